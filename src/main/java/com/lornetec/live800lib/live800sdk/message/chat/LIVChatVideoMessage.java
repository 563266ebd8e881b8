/*
 * Content of a video message: the local video path from the media base, a local thumbnail path
 * with its own thumbnail media id, and the duration and frame size.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;

public class LIVChatVideoMessage extends LIVChatMediaMessage {
    private String thumbnailPath;
    private String thumbMediaId;
    /**
     * Duration is kept as a string, unlike the int seconds of a voice message.
     */
    private String duration;
    private int width;
    private int height;

    public LIVChatVideoMessage() {
    }

    /**
     * Sets the two local paths; the ids, duration and size stay unset until their setters run.
     */
    public LIVChatVideoMessage(String filePath, String thumbnailPath) {
        setFilePath(filePath);
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbMediaId() {
        return thumbMediaId;
    }

    public void setThumbMediaId(String thumbMediaId) {
        this.thumbMediaId = thumbMediaId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
