/*
 * Turns a stored visitor information-collection message into a DefaultInfoCollectionMessage that
 * carries the form's item list and status. It uses one fixed item type, regardless of direction or
 * window mode.
 */
package com.lornetec.live800lib.sdk.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultInfoCollectionMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.InfoCollectionMessage;

/**
 * 信息收集表消息
 */
public class InfoCollectionMessageConverter extends MessageConverter{

    @Override
    protected IMessage createIMessage(Message message) {
        LIVMessageContent liveMessageContent = message.getMessageContent();
        // Other content types, or null content, throw rather than produce an item.
        if (!(liveMessageContent instanceof InfoCollectionMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatSystemMessage.");
        }

        int itemType;
        InfoCollectionMessage collectionMessage = (InfoCollectionMessage) liveMessageContent;

        DefaultInfoCollectionMessage infoCollectionMessage = new DefaultInfoCollectionMessage();
        // The id is set here whatever its value; fillCommonFields later replaces it, and only with
        // a positive id.
        infoCollectionMessage.setId(message.getId());
        itemType = DefaultConfig.ITEM_INFO_COLLECTION;
        infoCollectionMessage.setItemType(itemType);
        infoCollectionMessage.setCollectionItemList(collectionMessage.getCollectionItemList());
        // The collection status is taken from the content, not from the database send or receive
        // status that fillCommonFields maps separately.
        infoCollectionMessage.setStatus(collectionMessage.getStatus());
        return infoCollectionMessage;
    }
}
