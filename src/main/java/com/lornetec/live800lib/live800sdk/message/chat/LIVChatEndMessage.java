package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * The chat ended, or the visitor ends or leaves it; reason is "" when none is given.
 */
public class LIVChatEndMessage extends LIVMessageContent {
    private String reason = "";

    public LIVChatEndMessage() {
    }

    public LIVChatEndMessage(String reason) {
        this.reason = reason;
    }
}
