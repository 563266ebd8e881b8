package com.lornetec.live800lib.live800sdk.ui.view;

/**
 * A quick label: its text, its type (FlowLayout.LABELTYPE_*) and, for jump labels, the link.
 */
public class FlowLayoutBean {
    private final String content;
    private final int type;
    private final String link;

    public FlowLayoutBean(String content, int type, String link) {
        this.content = content;
        this.type = type;
        this.link = link;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
