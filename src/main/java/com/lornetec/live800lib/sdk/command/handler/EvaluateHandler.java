/*
 * Turns an evaluate command into an evaluate chat message stamped with the server time and
 * operator, and passes it to the receiver. Unlike most handlers here, it does not save the message
 * to the message table.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.convert.MessageFactory;

import org.json.JSONObject;

/**
 * @描述 评价
 */

public class EvaluateHandler extends BaseHandler {

    @Override
    public void handle(JSONObject data) {
        // An empty or non-numeric msgTime is logged, reported and replaced by the current time,
        // e.g. "abc" yields System.currentTimeMillis().
        String sMsgTime = data.optString("msgTime", "");
        long msgTime;
        try {
            msgTime = Long.parseLong(sMsgTime);
        } catch (NumberFormatException e) {
            LogSDK.e("parseLong", "msgTime=" + sMsgTime);
            LogSDK.postException(e);
            msgTime = System.currentTimeMillis();
        }
        String operatorId = data.optString("operatorId", "");
        String chatMsgId = data.optString("chatMsgId", "");
        Message message = MessageFactory.createMessage(new LIVChatEvaluateMessage(), 2, msgTime, operatorId);
        message.setChatMsgId(chatMsgId);
        LIVReceiver.getInstance().setMessage(message);
    }
}
