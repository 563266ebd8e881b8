/*
 * Keeps operator rows keyed by server id and reads them by server id or by local row id. saveData
 * looks up the server id first, so a known operator's row is updated rather than inserted, then
 * stores the row id on the operator. Both readers go through query, which builds an Operator from
 * the first matching row or returns null.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornetec.live800lib.live800sdk.db.bean.Operator;

public class OperatorSQLModule {
    private final SQLiteDatabase db;

    OperatorSQLModule(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Stores the operator under its server id, updating the photo of a stored one, and sets its row id.
     */
    public void saveData(Operator operator) {
        Operator stored = queryDataByOId(operator.getOperatorServerId());
        ContentValues values = new ContentValues();
        values.put("operatorServerId", operator.getOperatorServerId());
        values.put("photoRemoteUrl", operator.getPhotoRemoteUrl());
        // A lookup that found nothing, including one for a null server id, leads to an insert.
        operator.setId(SQLModule.save(db, "operator", stored == null ? null : stored.getId(), values));
    }

    public Operator queryDataByOId(String operatorServerId) {
        return operatorServerId == null ? null : query("operatorServerId = ?", operatorServerId);
    }

    Operator queryDataById(long id) {
        return query("_id = ?", String.valueOf(id));
    }

    private Operator query(String selection, String arg) {
        // operatorServerId is UNIQUE and _id is the primary key, so either selection matches at
        // most one row.
        Cursor cursor = db.query("operator", null, selection, new String[]{arg}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Operator operator = new Operator();
            operator.setId(SQLModule.getLong(cursor, "_id"));
            operator.setOperatorServerId(SQLModule.getString(cursor, "operatorServerId"));
            operator.setPhotoRemoteUrl(SQLModule.getString(cursor, "photoRemoteUrl"));
            return operator;
        } finally {
            cursor.close();
        }
    }
}
