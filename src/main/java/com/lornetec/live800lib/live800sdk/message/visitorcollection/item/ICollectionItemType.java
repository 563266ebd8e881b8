package com.lornetec.live800lib.live800sdk.message.visitorcollection.item;

/**
 * Item types: 1 text/title, 2 input field, 3 gender, 4 declaration, 5 question group list, 6 question group.
 */
public interface ICollectionItemType {
    int getItemType();
}
