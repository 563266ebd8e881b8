package com.lornetec.live800lib.live800sdk.lib.imessage.data;

/**
 * One entry of a multi-card robot answer: picture, link and title.
 */
public class ImageAndTextBean {
    private final String path;
    private final String url;
    private final String content;

    public ImageAndTextBean(String path, String url, String content) {
        this.path = path;
        this.url = url;
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
