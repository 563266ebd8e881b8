/*
 * Content of an image message: the local file path from the media base, plus the image's URL and
 * the thumbnail's width and height.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;

public class LIVChatImageMessage extends LIVChatMediaMessage {
    private String imageUrl;
    private int thumbnailWidth;
    private int thumbnailHeight;

    /**
     * Leaves every field unset: null strings and zero sizes.
     */
    public LIVChatImageMessage() {
    }

    /**
     * Sets only the local path; the URL and thumbnail size stay unset.
     */
    public LIVChatImageMessage(String filePath) {
        setFilePath(filePath);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }
}
