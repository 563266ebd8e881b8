/*
 * Writes setting rows that hold only an account id, over SQLModule's shared database.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lornetec.live800lib.live800sdk.db.bean.Setting;

public class SettingSQLModule {
    private final SQLiteDatabase db;

    SettingSQLModule(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * One settings row per account.
     */
    public void saveData(Setting setting) {
        ContentValues values = new ContentValues();
        values.put("accountId", setting.getAccountId());
        // The UNIQUE accountId with CONFLICT_IGNORE leaves an existing row as it is; the returned
        // id is discarded.
        db.insertWithOnConflict("setting", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
