/*
 * A type 2 text-field item holding the visitor's entry and a display status.
 */
package com.lornetec.live800lib.live800sdk.message.visitorcollection.item;

import android.text.TextUtils;

/**
 * status 100 shows the field normally, 101 marks it wrong.
 */
public class CollectionEditTextItem extends BaseCollectionItem {
    private String recordValue;
    /**
     * Starts at 100; isRight does not read it, so callers set 101 themselves.
     */
    private int status = 100;

    public CollectionEditTextItem(String name, String desc, boolean req) {
        super(2, name, desc, req);
    }

    public String getRecordValue() {
        return recordValue;
    }

    public void setRecordValue(String recordValue) {
        this.recordValue = recordValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean isRight() {
        // An optional item always passes; a required one passes only with a non-empty value, so
        // null or "" fails.
        return !isReq() || !TextUtils.isEmpty(recordValue);
    }
}
