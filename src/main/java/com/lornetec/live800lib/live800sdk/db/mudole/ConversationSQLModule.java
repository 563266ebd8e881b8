/*
 * Writes Conversation objects to the conversation table and reads back the row with the lowest id.
 * saveData updates the row named by the conversation's id, or inserts when that id is null or no
 * longer present, and stores the resulting id on the object. SQLModule reads the device's
 * conversation through queryFirst.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lornetec.live800lib.live800sdk.db.bean.Conversation;

public class ConversationSQLModule {
    private final SQLiteDatabase db;

    ConversationSQLModule(SQLiteDatabase db) {
        this.db = db;
    }

    public void saveData(Conversation conversation) {
        ContentValues values = new ContentValues();
        values.put("accountId", conversation.getAccountId());
        values.put("targetId", conversation.getTargetId());
        values.put("msgId", conversation.getMsgId());
        // Booleans are stored as 1 or 0; queryFirst turns them back by comparing with 1, so any
        // other stored value reads as false.
        values.put("hasSendMsg", conversation.getHasSendMsg() ? 1 : 0);
        values.put("hasEvaluated", conversation.getHasEvaluated() ? 1 : 0);
        conversation.setId(SQLModule.save(db, "conversation", conversation.getId(), values));
    }

    Conversation queryFirst() {
        // Ascending _id with limit "1" picks the earliest inserted row; for example, rows 3 and 7
        // give row 3.
        Cursor cursor = db.query("conversation", null, null, null, null, null, "_id", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Conversation conversation = new Conversation();
            conversation.setId(SQLModule.getLong(cursor, "_id"));
            conversation.setAccountId(cursor.getLong(cursor.getColumnIndexOrThrow("accountId")));
            conversation.setTargetId(SQLModule.getString(cursor, "targetId"));
            conversation.setMsgId(SQLModule.getString(cursor, "msgId"));
            conversation.setHasSendMsg(SQLModule.getInt(cursor, "hasSendMsg") == 1);
            conversation.setHasEvaluated(SQLModule.getInt(cursor, "hasEvaluated") == 1);
            return conversation;
        } finally {
            cursor.close();
        }
    }
}
