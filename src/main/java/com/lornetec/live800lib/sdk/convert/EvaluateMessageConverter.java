/*
 * Turns a stored evaluation message into a UI evaluation item. Only the content's type is checked
 * and no field of it is copied, so the item carries just its item type plus the common fields that
 * MessageConverter.convert adds afterwards.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultEvaluateMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;

/**
 * 评价消息
 *
 */
class EvaluateMessageConverter extends MessageConverter {
    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        // Content of any other type, or null content, stops the conversion with an exception.
        if (!(liveMessageContent instanceof LIVChatEvaluateMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatSystemMessage.");
        }

        DefaultEvaluateMessage evaluateMessage = new DefaultEvaluateMessage();
        // The fixed type ITEM_EVALUATE_NEW is used whatever the direction or chat-window mode.
        evaluateMessage.setItemType(DefaultConfig.ITEM_EVALUATE_NEW);
        return evaluateMessage;
    }
}
