/*
 * A type 3 gender choice, stored as a string value.
 */
package com.lornetec.live800lib.live800sdk.message.visitorcollection.item;

import android.text.TextUtils;

public class CollectionGenderItem extends BaseCollectionItem {
    private String recordValue;

    public CollectionGenderItem(String name, String desc, boolean req) {
        super(3, name, desc, req);
    }

    public String getRecordValue() {
        return recordValue;
    }

    public void setRecordValue(String recordValue) {
        this.recordValue = recordValue;
    }

    @Override
    public boolean isRight() {
        // Optional items always pass; required ones need a value that is neither null nor empty.
        return !isReq() || !TextUtils.isEmpty(recordValue);
    }
}
