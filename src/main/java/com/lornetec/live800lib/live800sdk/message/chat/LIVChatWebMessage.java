package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * A web page (the product the chat is about) shown as a card in the chat.
 */
public class LIVChatWebMessage extends LIVMessageContent {
    private String url;

    public LIVChatWebMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
