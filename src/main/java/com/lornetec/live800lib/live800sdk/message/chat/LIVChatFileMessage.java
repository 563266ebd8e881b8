/*
 * Content of a file message: its name, its mediaId and its size as text, set only through setters,
 * with no getters here.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

public class LIVChatFileMessage extends LIVMessageContent {
    private String name;
    private String mediaId;
    private String fileSize;

    public void setName(String name) {
        this.name = name;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
