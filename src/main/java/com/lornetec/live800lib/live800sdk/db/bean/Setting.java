/*
 * Holds only the owning account's id. It is 0 until set.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

/**
 * Per-account chat settings row.
 */
public class Setting {
    private long accountId;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }
}
