/*
 * Opens the SDK's single writable database and builds one module per table over that shared
 * handle, which the getters hand out. getInstance creates the instance on its first call from the
 * LiveSession context. Helper creates all five tables when the database file is new. The static
 * helpers args, save and the cursor readers are what the table modules use for binding,
 * insert-or-update and null-aware reads.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Operator;
import com.lornetec.live800lib.live800sdk.sdk.CompletionCallback;
import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * The chat store: one SQLite database (live800_sdk.db) with the tables account, conversation, message,
 * operator and setting. The device keeps one conversation, re-pointed at whichever account connects.
 */
public class SQLModule {
    /**
     * Set once by getInstance and never cleared in this class; every table module holds the same
     * db.
     */
    private static SQLModule instance;
    private final SQLiteDatabase db;
    private final AccountSQLModule accountSQLModule;
    private final ConversationSQLModule conversationSQLModule;
    private final MessageSQLModule messageSQLModule;
    private final OperatorSQLModule operatorSQLModule;
    private final SettingSQLModule settingSQLModule;

    private SQLModule(Context context) {
        // getWritableDatabase opens or creates the file, running Helper.onCreate the first time,
        // and may do disk I/O on the calling thread.
        db = new Helper(context).getWritableDatabase();
        accountSQLModule = new AccountSQLModule(db);
        conversationSQLModule = new ConversationSQLModule(db);
        messageSQLModule = new MessageSQLModule(db);
        operatorSQLModule = new OperatorSQLModule(db);
        settingSQLModule = new SettingSQLModule(db);
    }

    /**
     * Synchronized so that two first calls cannot build two instances; the LiveSession context is
     * read only on the first call.
     */
    public static synchronized SQLModule getInstance() {
        if (instance == null) {
            instance = new SQLModule(LiveSession.getInstance().getContext());
        }
        return instance;
    }

    public AccountSQLModule getAccountSQLModule() {
        return accountSQLModule;
    }

    public ConversationSQLModule getConversationSQLModule() {
        return conversationSQLModule;
    }

    public MessageSQLModule getMessageSQLModule() {
        return messageSQLModule;
    }

    public OperatorSQLModule getOperatorSQLModule() {
        return operatorSQLModule;
    }

    public SettingSQLModule getSettingSQLModule() {
        return settingSQLModule;
    }

    public Conversation getConversationForDB() {
        return conversationSQLModule.queryFirst();
    }

    public Long getConversationID() {
        Conversation conversation = getConversationForDB();
        // Returns null when the conversation table is empty.
        return conversation == null ? null : conversation.getId();
    }

    /**
     * The photo URL of the operator with this local id, or "" when there is none.
     */
    public String getOperatorAvatarByOperatorId(Long operatorId) {
        Operator operator = operatorId == null ? null : operatorSQLModule.queryDataById(operatorId);
        // A missing operator and an operator without a photo URL both give the empty string.
        return operator == null || operator.getPhotoRemoteUrl() == null ? "" : operator.getPhotoRemoteUrl();
    }

    /**
     * Deletes the messages of the conversations of the account userAccount.
     */
    public void deleteMessageForUser(String userAccount, CompletionCallback callback) {
        // The subquery finds the conversation ids linked to that account. An unknown userAccount
        // deletes nothing, and the callback is still told true.
        db.delete("message", "conversationId IN (SELECT c._id FROM conversation c JOIN account a ON c.accountId = a._id"
                + " WHERE a.userAccount = ?)", new String[]{userAccount});
        if (callback != null) {
            callback.onComplete(true);
        }
    }

    /**
     * Turns each value into a bind string with String.valueOf, so args(5L) gives {"5"}; a null
     * value becomes "null".
     */
    static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Updates the row with this id, or inserts one when id is null or no such row exists; returns the row id.
     */
    static long save(SQLiteDatabase db, String table, Long id, ContentValues values) {
        // update returns the number of changed rows, so 0 means no row had this id. Example: id 42
        // with no row 42 falls through to an insert, which returns a fresh id rather than 42.
        if (id != null && db.update(table, values, "_id = ?", args(id)) > 0) {
            return id;
        }
        // insert returns -1 when the row cannot be written, such as on a UNIQUE conflict, and
        // callers store that value as the id.
        return db.insert(table, null, values);
    }

    static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        // Checks isNull first so a NULL column gives null rather than 0.
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1; with the empty onUpgrade, the tables are only ever made by
            // onCreate for a new file.
            super(context, "live800_sdk.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE account (_id INTEGER PRIMARY KEY AUTOINCREMENT, userAccount TEXT UNIQUE, token TEXT)");
            db.execSQL("CREATE TABLE conversation (_id INTEGER PRIMARY KEY AUTOINCREMENT, accountId INTEGER, targetId TEXT,"
                    + " msgId TEXT, hasSendMsg INTEGER, hasEvaluated INTEGER)");
            db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversationId INTEGER, chatMsgId TEXT,"
                    + " direction INTEGER, sentStatus INTEGER, receivedStatus INTEGER, sendTime INTEGER, receivedTime INTEGER,"
                    + " operatorId INTEGER, contentType TEXT, content TEXT, robotEvaluationCode INTEGER)");
            db.execSQL("CREATE TABLE operator (_id INTEGER PRIMARY KEY AUTOINCREMENT, operatorServerId TEXT UNIQUE, photoRemoteUrl TEXT)");
            db.execSQL("CREATE TABLE setting (_id INTEGER PRIMARY KEY AUTOINCREMENT, accountId INTEGER UNIQUE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
