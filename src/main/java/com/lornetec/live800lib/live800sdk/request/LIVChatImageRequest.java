package com.lornetec.live800lib.live800sdk.request;

/**
 * Fields of a sendMsg request of msgType "image".
 */
public class LIVChatImageRequest {
    private String mediaId;

    public LIVChatImageRequest(String mediaId) {
        this.mediaId = mediaId;
    }
}
