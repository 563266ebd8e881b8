/*
 * A multi-card answer whose url, path, title and list of further cards are all fixed at
 * construction. The fields are final, but the list is the caller's own and is returned as is, so
 * adding to it through the getter changes this message.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import com.lornetec.live800lib.live800sdk.lib.imessage.data.ImageAndTextBean;

import java.util.ArrayList;

/**
 * A robot answer with several cards: the first as a header, the others as a list.
 */
public class DefaultMoreImageAndTextMessage1 extends AnswerMessage {
    private final String url;
    private final String path;
    private final String content;
    private final ArrayList<ImageAndTextBean> imageAndTextData;

    /**
     * The item type comes from the caller rather than being fixed here, unlike the single-purpose
     * rows.
     */
    public DefaultMoreImageAndTextMessage1(int itemType, String url, String path, String content, ArrayList<ImageAndTextBean> imageAndTextData) {
        super(itemType);
        this.url = url;
        this.path = path;
        this.content = content;
        this.imageAndTextData = imageAndTextData;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<ImageAndTextBean> getImageAndTextData() {
        return imageAndTextData;
    }
}
