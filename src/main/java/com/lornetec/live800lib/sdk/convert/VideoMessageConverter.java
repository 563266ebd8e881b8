/*
 * Turns a stored chat video message into a DefaultVideoMessage1. It picks one of four layouts from
 * direction and chat-window mode, and passes the file path, thumbnail path, width, height and
 * duration through unchanged.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * 视频消息转换
 *
 */
class VideoMessageConverter extends MessageConverter {

    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        // Null or non-video content throws an IllegalArgumentException.
        if (!(liveMessageContent instanceof LIVChatVideoMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatVideoMessage.");
        }

        LIVChatVideoMessage liveChatVideoMessage = (LIVChatVideoMessage) liveMessageContent;

        // Direction 1 is a video the visitor sent; any other value is treated as received.
        boolean isVisitorMsg = message.getDirection() == 1;
        boolean isChatWindowMode = LiveSession.getConfig().isChatWindowMode();

        int itemType;
        // For example, a visitor video in chat-window mode uses ITEM_SEND_VIDEO_NEW_2, and a
        // received one outside that mode uses ITEM_RECEIVE_VIDEO_NEW.
        if (isVisitorMsg) {
            itemType = isChatWindowMode ? DefaultConfig.ITEM_SEND_VIDEO_NEW_2 : DefaultConfig.ITEM_SEND_VIDEO_NEW;
        } else {
            itemType = isChatWindowMode ? DefaultConfig.ITEM_RECEIVE_VIDEO_NEW_2 : DefaultConfig.ITEM_RECEIVE_VIDEO_NEW;
        }
        // Unlike the image converter, no size is looked up here, so a missing width or height
        // reaches the item as stored.
        DefaultVideoMessage1 videoMessage = new DefaultVideoMessage1(itemType,
                liveChatVideoMessage.getFilePath(), liveChatVideoMessage.getThumbnailPath(),
                liveChatVideoMessage.getWidth(), liveChatVideoMessage.getHeight(),
                liveChatVideoMessage.getDuration());
        return videoMessage;
    }
}
