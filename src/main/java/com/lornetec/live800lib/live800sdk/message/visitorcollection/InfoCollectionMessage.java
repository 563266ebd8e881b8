package com.lornetec.live800lib.live800sdk.message.visitorcollection;

import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.ICollectionItemType;

import java.util.List;

/**
 * A form asking the visitor for details. collectionType 1 is shown in the chat, 2 opens the collection page;
 * status 101..104: not sent, sending, sent, failed.
 */
public class InfoCollectionMessage extends LIVMessageContent {
    private int collectionType;
    private int status;
    private List<ICollectionItemType> collectionItemList;

    public int getCollectionType() {
        return collectionType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ICollectionItemType> getCollectionItemList() {
        return collectionItemList;
    }
}
