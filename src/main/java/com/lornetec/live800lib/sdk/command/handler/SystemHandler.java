/*
 * Turns a system command's content into a system chat message stamped with the server time and
 * operator. It saves the message to the message table and then passes it to the receiver, in the
 * same order as the text handler.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.convert.MessageFactory;

import org.json.JSONObject;

/**
 * @描述 系统消息
 */
public class SystemHandler extends BaseHandler {

    @Override
    public void handle(JSONObject data) {
        String content = data.optString("content", "");
        String chatMsgId = data.optString("chatMsgId", "");
        LIVChatSystemMessage systemMessage = new LIVChatSystemMessage(content);
        String operatorId = data.optString("operatorId", "");
        long msgTime;
        // An absent or non-numeric msgTime is logged, reported and replaced by the current time.
        try {
            msgTime = Long.parseLong(data.optString("msgTime", ""));
        } catch (NumberFormatException e) {
            LogSDK.e("parseLong", "msgTime=" + data.optString("msgTime", ""));
            LogSDK.postException(e);
            msgTime = System.currentTimeMillis();
        }
        Message message = MessageFactory.createMessage(systemMessage,
                2,
                msgTime,
                operatorId);
        // chatMsgId is set before saveData runs, so the message passed to the save already has it.
        message.setChatMsgId(chatMsgId);
        SQLModule.getInstance().getMessageSQLModule().saveData(message);
        LIVReceiver.getInstance().setMessage(message);
    }

}
