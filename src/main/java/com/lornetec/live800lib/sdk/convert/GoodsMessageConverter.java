/*
 * Builds a DefaultGoodsMessage for the chat UI by copying the goods fields of the stored content
 * one to one. Shared fields such as id, status and time are added by MessageConverter.convert
 * after createIMessage returns.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultGoodsMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatGoodsMessage;

/**
 * 商品消息转换
 *
 */
public class GoodsMessageConverter extends MessageConverter {

    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        // Any content other than a LIVChatGoodsMessage, including null, throws here, before the
        // cast below could fail.
        if (!(liveMessageContent instanceof LIVChatGoodsMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatSystemMessage.");
        }

        LIVChatGoodsMessage liveChatGoodsMessage = (LIVChatGoodsMessage) liveMessageContent;

        // No item type is set in this converter; the item relies on DefaultGoodsMessage for it.
        DefaultGoodsMessage goodsMessage = new DefaultGoodsMessage();
        goodsMessage.setCode(liveChatGoodsMessage.getCode());
        goodsMessage.setPreviewImageUrl(liveChatGoodsMessage.getPreviewImageUrl());
        goodsMessage.setTargetUrl(liveChatGoodsMessage.getTargetUrl());
        goodsMessage.setDescription(liveChatGoodsMessage.getDescription());
        goodsMessage.setPrice(liveChatGoodsMessage.getPrice());
        goodsMessage.setOriginalPrice(liveChatGoodsMessage.getOriginalPrice());
        goodsMessage.setDeepLinkUrl(liveChatGoodsMessage.getDeepLinkUrl());

        return goodsMessage;
    }
}
