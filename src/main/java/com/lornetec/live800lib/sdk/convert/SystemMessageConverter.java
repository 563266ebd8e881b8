/*
 * Turns a stored system notice into a DefaultSystemMessage that holds its text as a
 * SpannableString. The layout is chosen only by the session's chat-window mode; direction plays no
 * part.
 */
package com.lornetec.live800lib.sdk.convert;

import android.text.SpannableString;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultSystemMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * 系统消息
 *
 */
class SystemMessageConverter extends MessageConverter {

    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        // Content of any other type, or null content, throws before the cast.
        if (!(liveMessageContent instanceof LIVChatSystemMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatSystemMessage.");
        }

        LIVChatSystemMessage liveChatSystemMessage = (LIVChatSystemMessage) liveMessageContent;

        DefaultSystemMessage systemMessage = new DefaultSystemMessage();
        // The text is wrapped as a SpannableString, so the item holds a CharSequence with no spans
        // yet.
        systemMessage.setMessageContent(new SpannableString(liveChatSystemMessage.getContent()));
        // With chat-window mode on the item gets ITEM_SYSTEM_2, and with it off it gets
        // ITEM_SYSTEM.
        int itemType = LiveSession.getConfig().isChatWindowMode() ? DefaultConfig.ITEM_SYSTEM_2 : DefaultConfig.ITEM_SYSTEM;
        systemMessage.setItemType(itemType);
        return systemMessage;
    }
}
