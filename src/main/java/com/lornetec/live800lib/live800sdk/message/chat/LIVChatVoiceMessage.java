/*
 * Content of a voice message: the local recording path and length, fixed at construction, plus a
 * read flag.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;

/**
 * duration is in seconds.
 */
public class LIVChatVoiceMessage extends LIVChatMediaMessage {
    private int duration;
    /**
     * Starts false; only setRead changes it.
     */
    private boolean read;

    public LIVChatVoiceMessage(String filePath, int duration) {
        setFilePath(filePath);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
