/*
 * Holds a video message's media id, thumbnail media id and duration, which is kept as a string.
 * The fields are written only through the setters and there are no getters.
 */
package com.lornetec.live800lib.live800sdk.request;

/**
 * Fields of a sendMsg request of msgType "video".
 */
public class LIVChatVideoRequest {
    private String mediaId;
    private String thumbMediaId;
    private String duration;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setThumbMediaId(String thumbMediaId) {
        this.thumbMediaId = thumbMediaId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
