/*
 * Builds a video chat message from the payload's media id and stamps it with the server time and
 * operator. It then saves the message to the message table and passes it to the receiver.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.convert.MessageFactory;

import org.json.JSONObject;

/**
 * @描述 视频消息
 */

public class VideoHandler extends BaseHandler {

    @Override
    public void handle(JSONObject data) {
        String stime = data.optString("msgTime", "");
        String mediaId = data.optString("mediaId", "");
        String chatMsgId = data.optString("chatMsgId", "");
        LIVChatVideoMessage videomessage = new LIVChatVideoMessage();
        videomessage.setMediaId(mediaId);
        String operatorId = data.optString("operatorId", "");
        long msgTime;
        // The time is parsed from a fresh read of msgTime. An empty or non-numeric value is
        // logged, reported and replaced by the current time, e.g. "12x" becomes
        // System.currentTimeMillis().
        try {
            msgTime = Long.parseLong(data.optString("msgTime", ""));
        } catch (NumberFormatException e) {
            LogSDK.e("parseLong", "msgTime=" + data.optString("msgTime", ""));
            LogSDK.postException(e);
            msgTime = System.currentTimeMillis();
        }
        Message message = MessageFactory.createMessage(
                videomessage,
                2,
                msgTime
                ,
                operatorId
        );
        // chatMsgId is set on the same object that is then saved and delivered.
        message.setChatMsgId(chatMsgId);
        SQLModule.getInstance().getMessageSQLModule().saveData(message);
        LIVReceiver.getInstance().setMessage(message);
    }

}
