/*
 * Holds one emoticon's key, asset path, optional title, file format and board visibility;
 * visibility starts as true.
 */
package com.lornetec.live800lib.sdk.emoticon;

public class EmoticonBean {
    private String key;
    private String path;
    private String title;
    private String format;
    private boolean visible = true;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Compares the stored format with gif ignoring case, so GIF and gif both count.
     */
    @SuppressWarnings("unused")
    public boolean isGif() {
        return "gif".equalsIgnoreCase(format);
    }

}
