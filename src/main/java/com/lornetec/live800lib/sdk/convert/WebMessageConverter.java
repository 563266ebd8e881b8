/*
 * Turns a stored web-page message into a DefaultWebMessage carrying only its url and the fixed
 * ITEM_WEB_NEW item type, whatever the direction or window mode. MessageConverter.convert then
 * adds the common fields.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultWebMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatWebMessage;

/**
 * 页面消息
 *
 */
class WebMessageConverter extends MessageConverter {

    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        // Null or differently typed content throws before the cast.
        if (!(liveMessageContent instanceof LIVChatWebMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatWebMessage.");
        }

        LIVChatWebMessage liveChatWebMessage = (LIVChatWebMessage) liveMessageContent;
        DefaultWebMessage webMessage = new DefaultWebMessage();
        webMessage.setUrl(liveChatWebMessage.getUrl());
        // The item type does not depend on chat-window mode, unlike the text, image, voice and
        // video converters.
        webMessage.setItemType(DefaultConfig.ITEM_WEB_NEW);
        return webMessage;
    }
}
