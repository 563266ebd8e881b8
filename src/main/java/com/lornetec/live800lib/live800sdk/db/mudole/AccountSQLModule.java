/*
 * Maps Account objects to rows of the account table over a database handle that SQLModule
 * supplies. saveData relies on queryDataForUserAccount to find an existing row for the same
 * userAccount. A repeat save therefore updates that row through SQLModule.save instead of
 * inserting a second one, and the row id is written back into the account.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornetec.live800lib.live800sdk.db.bean.Account;

public class AccountSQLModule {
    private final SQLiteDatabase db;

    AccountSQLModule(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Stores the account under its userAccount, replacing the token of a stored one; returns its row id.
     */
    public long saveData(Account account) {
        // A null userAccount makes this lookup return null, so the save becomes an insert.
        Account stored = queryDataForUserAccount(account.getUserAccount());
        ContentValues values = new ContentValues();
        values.put("userAccount", account.getUserAccount());
        values.put("token", account.getToken());
        long id = SQLModule.save(db, "account", stored == null ? null : stored.getId(), values);
        account.setId(id);
        return id;
    }

    public Account queryDataForUserAccount(String userAccount) {
        if (userAccount == null) {
            return null;
        }
        // userAccount is UNIQUE in the schema, so at most one row matches and only the first is
        // read.
        Cursor cursor = db.query("account", null, "userAccount = ?", new String[]{userAccount}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Account account = new Account();
            account.setId(SQLModule.getLong(cursor, "_id"));
            account.setUserAccount(SQLModule.getString(cursor, "userAccount"));
            account.setToken(SQLModule.getString(cursor, "token"));
            return account;
        } finally {
            cursor.close();
        }
    }
}
