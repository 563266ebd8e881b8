/*
 * Stores chat messages in the message table and rebuilds their typed content objects. On save, a
 * content object is turned into JSON with Gson and written to the content column beside the
 * contentType string. On read, query maps each cursor row to a Message, and parseContent looks up
 * the class registered under contentType and parses the JSON back into it. CONTENT_TYPES is filled
 * once in the static block, keyed by class simple name. The Gson instance carries
 * CollectionItemAdapter so that interface-typed collection items survive the round trip.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatGoodsMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatWebMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVCSRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotSwitchToOperatorMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextAndImageMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.InfoCollectionMessage;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.CollectionDeclareItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.CollectionEditTextItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.CollectionGenderItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.CollectionTitleItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.ICollectionItemType;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.QuestionItem;
import com.lornetec.live800lib.live800sdk.message.visitorcollection.item.QuestionSelectionList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSQLModule {
    /**
     * Keyed by class simple name; a contentType not in this map leaves a read message without a
     * content object.
     */
    private static final Map<String, Class<? extends LIVMessageContent>> CONTENT_TYPES = new HashMap<>();
    /**
     * Indexed by itemType: slot 0 is null and rejected by the deserializer, and 1 to 6 map to
     * these classes in order, so itemType 3 reads as CollectionGenderItem. The range check uses
     * this array's length, so a new item class goes at the end.
     */
    private static final Class<?>[] COLLECTION_ITEMS = {null, CollectionTitleItem.class, CollectionEditTextItem.class,
            CollectionGenderItem.class, CollectionDeclareItem.class, QuestionSelectionList.class, QuestionItem.class};

    static {
        for (Class<? extends LIVMessageContent> type : Arrays.asList(LIVChatEndMessage.class, LIVChatEvaluateMessage.class,
                LIVChatFileMessage.class, LIVChatGoodsMessage.class, LIVChatImageMessage.class, LIVChatSystemMessage.class,
                LIVChatTextMessage.class, LIVChatVideoMessage.class, LIVChatVoiceMessage.class, LIVChatWebMessage.class,
                LIVCSRobotPredictionMessage.class, LIVRobotEvaluateMessage.class, LIVRobotPredictionMessage.class,
                LIVRobotSwitchToOperatorMessage.class, LIVRobotTextAndImageMessage.class, LIVRobotTextMessage.class,
                InfoCollectionMessage.class)) {
            // Stored contentType strings must equal these names exactly, for example
            // "LIVChatTextMessage".
            CONTENT_TYPES.put(type.getSimpleName(), type);
        }
    }

    private final SQLiteDatabase db;
    /**
     * The adapter is needed because collection items are typed by the ICollectionItemType
     * interface, which Gson cannot instantiate on its own when reading.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(ICollectionItemType.class, new CollectionItemAdapter()).create();

    MessageSQLModule(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Inserts a new message, or updates a stored one (id set); the content column is written from the
     * message content object when there is one.
     */
    public void saveData(Message message) {
        // Without a content object, the content string already on the message is written
        // unchanged.
        if (message.getMessageContent() != null) {
            message.setContent(gson.toJson(message.getMessageContent()));
        }
        ContentValues values = new ContentValues();
        values.put("conversationId", message.getConversationId());
        values.put("chatMsgId", message.getChatMsgId());
        values.put("direction", message.getDirection());
        values.put("sentStatus", message.getSentStatus());
        values.put("receivedStatus", message.getReceivedStatus());
        values.put("sendTime", message.getSendTime());
        values.put("receivedTime", message.getReceivedTime());
        values.put("operatorId", message.getOperatorId());
        values.put("contentType", message.getContentType());
        values.put("content", message.getContent());
        values.put("robotEvaluationCode", message.getRobotEvaluationCode());
        // A null id inserts. Otherwise the row with that id is updated, or a new row is inserted
        // if it is gone, and the message's id is replaced with the result.
        message.setId(SQLModule.save(db, "message", message.getId(), values));
    }

    public Message queryDataById(long id) {
        List<Message> messages = query("_id = ?", SQLModule.args(id), null);
        // _id is the primary key, so the list holds at most one message.
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * Up to length messages stored before the message id (the newest ones when id is negative), oldest first.
     */
    public List<Message> queryMessagesById(int id, int length) {
        // Example: with stored ids 1 to 10, id 6 and length 3 make the query return 5, 4, 3, which
        // becomes 3, 4, 5 after reversing.
        List<Message> messages = id < 0 ? query(null, null, String.valueOf(length))
                : query("_id < ?", SQLModule.args(id), String.valueOf(length));
        // query returns newest first so that the limit keeps the latest rows; reversing puts them
        // in ascending id order.
        Collections.reverse(messages);
        return messages;
    }

    public void deleteDataById(long id) {
        db.delete("message", "_id = ?", SQLModule.args(id));
    }

    private List<Message> query(String selection, String[] args, String limit) {
        List<Message> messages = new ArrayList<>();
        // Descending _id is what makes every limit keep the newest matching rows.
        Cursor cursor = db.query("message", null, selection, args, null, null, "_id DESC", limit);
        try {
            while (cursor.moveToNext()) {
                Message message = new Message();
                message.setId(SQLModule.getLong(cursor, "_id"));
                message.setConversationId(SQLModule.getLong(cursor, "conversationId"));
                message.setChatMsgId(SQLModule.getString(cursor, "chatMsgId"));
                message.setDirection(SQLModule.getInt(cursor, "direction"));
                message.setSentStatus(SQLModule.getInt(cursor, "sentStatus"));
                message.setReceivedStatus(SQLModule.getInt(cursor, "receivedStatus"));
                message.setSendTime(cursor.getLong(cursor.getColumnIndexOrThrow("sendTime")));
                message.setReceivedTime(cursor.getLong(cursor.getColumnIndexOrThrow("receivedTime")));
                // The helper maps a NULL column to null, while the two times above are read as
                // plain longs.
                message.setOperatorId(SQLModule.getLong(cursor, "operatorId"));
                message.setContentType(SQLModule.getString(cursor, "contentType"));
                message.setContent(SQLModule.getString(cursor, "content"));
                message.setRobotEvaluationCode(SQLModule.getInt(cursor, "robotEvaluationCode"));
                // Content is parsed on every read; when parsing fails, the raw content string is
                // still set.
                message.setMessageContent(parseContent(message.getContentType(), message.getContent()));
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * null for an unknown type or content that does not parse.
     */
    private LIVMessageContent parseContent(String contentType, String content) {
        Class<? extends LIVMessageContent> type = CONTENT_TYPES.get(contentType);
        // Returns before Gson runs when there is no registered class or no JSON.
        if (type == null || content == null) {
            return null;
        }
        try {
            return gson.fromJson(content, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Collection items are written with their own fields and read back by their itemType (1..6).
     */
    private static class CollectionItemAdapter implements JsonSerializer<ICollectionItemType>, JsonDeserializer<ICollectionItemType> {
        @Override
        public JsonElement serialize(ICollectionItemType item, Type type, JsonSerializationContext context) {
            // Serializing with the runtime class writes the concrete item's fields. The adapter is
            // registered for the interface type only, so this call does not come back into it.
            return context.serialize(item, item.getClass());
        }

        @Override
        public ICollectionItemType deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonElement itemType = json.getAsJsonObject().get("itemType");
            // An object without itemType is read as slot 6, QuestionItem.
            int index = itemType == null ? 6 : itemType.getAsInt();
            // Example: itemType 7 fails here with the message "itemType=7", which parseContent
            // turns into null content; itemType 0 fails the same way.
            if (index < 1 || index >= COLLECTION_ITEMS.length) {
                throw new JsonParseException("itemType=" + index);
            }
            // The concrete class taken from the table decides which fields are read.
            return context.deserialize(json, COLLECTION_ITEMS[index]);
        }
    }
}
