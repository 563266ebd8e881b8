/*
 * An image row whose file path and pixel size are fixed at construction, while the url can be set
 * afterwards. It meets IFileMessage through its own getPath and the getId inherited from IMessage.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import com.lornetec.live800lib.live800sdk.lib.imessage.listener.ImageMessageClickListener;

public class DefaultImageMessage1 extends IMessage implements IFileMessage {
    private final String path;
    /**
     * Width and height are stored as given; no check rejects zero or negative sizes.
     */
    private final int width;
    private final int height;
    private String url;
    private ImageMessageClickListener imageMessageClickListener;

    public DefaultImageMessage1(int itemType, String path, int width, int height) {
        super(itemType);
        this.path = path;
        this.width = width;
        this.height = height;
    }

    @Override
    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Always true for this type, whereas DefaultTextMessage1 lets the flag be switched.
     */
    public boolean isChat() {
        return true;
    }

    public ImageMessageClickListener getImageMessageClickListener() {
        return imageMessageClickListener;
    }
}
