/*
 * Turns a stored chat voice message into a DefaultVoiceMessage1. The layout comes from direction
 * and chat-window mode, and the item carries the file path, the read flag and a duration scaled by
 * 1000.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVoiceMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * 语音消息
 *
 */
class VoiceMessageConverter extends MessageConverter {
    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        // Other content types, or null content, throw.
        if (!(liveMessageContent instanceof LIVChatVoiceMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatVoiceMessage.");
        }

        LIVChatVoiceMessage liveChatVoiceMessage = (LIVChatVoiceMessage) liveMessageContent;

        boolean isVisitorMsg = message.getDirection() == 1;

        int itemType;
        boolean isChatWindowMode = LiveSession.getConfig().isChatWindowMode();
        // For example, a received voice message in chat-window mode uses ITEM_RECEIVE_VOICE_NEW_2,
        // and a visitor one outside that mode uses ITEM_SEND_VOICE_NEW.
        if (isVisitorMsg) {
            itemType = isChatWindowMode ? DefaultConfig.ITEM_SEND_VOICE_NEW_2 : DefaultConfig.ITEM_SEND_VOICE_NEW;
        } else {
            itemType = isChatWindowMode ? DefaultConfig.ITEM_RECEIVE_VOICE_NEW_2 : DefaultConfig.ITEM_RECEIVE_VOICE_NEW;
        }
        // The stored duration is multiplied by 1000, so a stored 3 reaches the item as 3000.
        DefaultVoiceMessage1 voiceMessage = new DefaultVoiceMessage1(itemType, liveChatVoiceMessage.getFilePath(), liveChatVoiceMessage.getDuration() * 1000, liveChatVoiceMessage.isRead());

        return voiceMessage;
    }
}
