/*
 * A row for a visitor info-collection form, item type 20: it holds the list of collection items
 * and an int status, both set from outside.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.ICollectionItemType;

import java.util.List;

public class DefaultInfoCollectionMessage extends IMessage {
    /**
     * Null until set; the caller's list is stored as given.
     */
    private List<ICollectionItemType> collectionItemList;
    /**
     * Starts at 0 until setStatus is called.
     */
    private int status;

    public DefaultInfoCollectionMessage() {
        super(20); // DefaultConfig.ITEM_INFO_COLLECTION
    }

    public List<ICollectionItemType> getCollectionItemList() {
        return collectionItemList;
    }

    public void setCollectionItemList(List<ICollectionItemType> collectionItemList) {
        this.collectionItemList = collectionItemList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
