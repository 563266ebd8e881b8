package com.lornetec.live800lib.live800sdk.request;

/**
 * Fields of a sendMsg request of msgType "voice"; duration in seconds.
 */
public class LIVChatVoiceRequest {
    private String mediaId;
    private int duration;
    private String format;

    public LIVChatVoiceRequest(String mediaId, int duration) {
        this.mediaId = mediaId;
        this.duration = duration;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
