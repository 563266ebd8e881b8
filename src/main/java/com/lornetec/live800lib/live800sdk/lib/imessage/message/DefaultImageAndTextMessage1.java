package com.lornetec.live800lib.live800sdk.lib.imessage.message;

/**
 * A robot answer shown as one card: picture and title; the card opens the tag url.
 */
public class DefaultImageAndTextMessage1 extends AnswerMessage {
    private final String path;
    private final String content;
    private String tagUrl;

    public DefaultImageAndTextMessage1(int itemType, String url, String path, String content) {
        super(itemType);
        this.path = path;
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public String getContent() {
        return content;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
}
