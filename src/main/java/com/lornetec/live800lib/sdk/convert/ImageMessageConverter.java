/*
 * Turns a stored image message into a DefaultImageMessage1 list item. The layout comes from the
 * message direction and the session's chat-window mode. When the stored thumbnail size is missing,
 * it is filled in from the local file. Common fields are added afterwards by
 * MessageConverter.convert.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.util.FileUtils2;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.sdk.session.LiveSession;

class ImageMessageConverter extends MessageConverter {

    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        if (!(liveMessageContent instanceof LIVChatImageMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatImageMessage.");
        }
        LIVChatImageMessage imageMessage = (LIVChatImageMessage) liveMessageContent;

        // Direction 1 marks a message the visitor sent; every other value is treated as received.
        boolean isVisitorMsg = message.getDirection() == 1;

        int itemType;

        boolean isChatWindowMode = LiveSession.getConfig().isChatWindowMode();
        // There are four layouts: a visitor image in chat-window mode gets ITEM_SEND_IMAGE_NEW_2,
        // and a received one outside that mode gets ITEM_RECEIVE_IMAGE_NEW.
        if (isVisitorMsg) {
            itemType = isChatWindowMode ? DefaultConfig.ITEM_SEND_IMAGE_NEW_2 : DefaultConfig.ITEM_SEND_IMAGE_NEW;
        } else {
            itemType = isChatWindowMode ? DefaultConfig.ITEM_RECEIVE_IMAGE_NEW_2 : DefaultConfig.ITEM_RECEIVE_IMAGE_NEW;
        }
        FileUtils2.ImageSize imageSize;
        // A width or height of 0 or less counts as unknown. The size is then read from the file
        // path and written back into the content object itself. If getImageSize returns null, the
        // non-positive values pass through unchanged.
        if (imageMessage.getThumbnailWidth() <= 0 || imageMessage.getThumbnailHeight() <= 0) {
            imageSize = FileUtils2.getImageSize(imageMessage.getFilePath());
            if (imageSize != null) {
                imageMessage.setThumbnailWidth(imageSize.getWidth());
                imageMessage.setThumbnailHeight(imageSize.getHeight());
            }
        }
        DefaultImageMessage1 imageMessage1 = new DefaultImageMessage1(itemType, imageMessage.getFilePath(),
                imageMessage.getThumbnailWidth(), imageMessage.getThumbnailHeight());
        imageMessage1.setUrl(imageMessage.getImageUrl());
        imageMessage1.setId(message.getId());
        return imageMessage1;
    }
}
