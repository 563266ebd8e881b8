/*
 * Builds a file chat message from the payload's name, fileId and fileSize, saves it to the message
 * table and then passes it to the receiver.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.convert.MessageFactory;

import org.json.JSONObject;

/**
 * @描述 文件
 */

public class FileHandler extends BaseHandler {

    @Override
    public void handle(JSONObject data) {
        // Same time rule as the other handlers: an absent or unparsable msgTime falls back to the
        // current time after logging.
        String sMsgTime = data.optString("msgTime", "");
        long msgTime;
        try {
            msgTime = Long.parseLong(sMsgTime);
        } catch (NumberFormatException e) {
            LogSDK.e("parseLong", "msgTime=" + sMsgTime);
            LogSDK.postException(e);
            msgTime = System.currentTimeMillis();
        }

        String name = data.optString("name", "");
        // The payload's fileId key is stored as the message's media id, and fileSize is kept as
        // the raw string without parsing.
        String mediaId = data.optString("fileId", "");
        String fileSize = data.optString("fileSize", "");
        String operatorId = data.optString("operatorId", "");
        String chatMsgId = data.optString("chatMsgId", "");

        LIVChatFileMessage fileMessage = new LIVChatFileMessage();
        fileMessage.setMediaId(mediaId);
        fileMessage.setName(name);
        fileMessage.setFileSize(fileSize);
        // The second argument here is 0, where the text, image, system and video handlers pass 2.
        Message message = MessageFactory.createMessage(
                fileMessage,
                0,
                msgTime,
                operatorId);

        message.setChatMsgId(chatMsgId);

        SQLModule.getInstance().getMessageSQLModule().saveData(message);
        LIVReceiver.getInstance().setMessage(message);
    }

}
