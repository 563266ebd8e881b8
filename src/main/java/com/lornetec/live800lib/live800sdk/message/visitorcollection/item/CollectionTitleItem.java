/*
 * A type 1 item that shows only text, is never required, and whose isRight always returns true.
 */
package com.lornetec.live800lib.live800sdk.message.visitorcollection.item;

public class CollectionTitleItem extends BaseCollectionItem {

    public CollectionTitleItem(String desc) {
        super(1, null, desc, false);
    }

    @Override
    public boolean isRight() {
        return true;
    }
}
