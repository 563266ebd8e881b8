package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * A notice line in the chat; success is false for failure notices.
 */
public class LIVChatSystemMessage extends LIVMessageContent {
    private boolean success = true;
    private String content;

    public LIVChatSystemMessage(String content) {
        this.content = content;
    }

    public LIVChatSystemMessage(boolean success, String content) {
        this.success = success;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
