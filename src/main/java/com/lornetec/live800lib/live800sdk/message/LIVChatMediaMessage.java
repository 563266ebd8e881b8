package com.lornetec.live800lib.live800sdk.message;

/**
 * A message whose file goes through the file server: mediaId names it there, filePath is the local copy.
 */
public abstract class LIVChatMediaMessage extends LIVMessageContent {
    private String mediaId;
    private String filePath;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
