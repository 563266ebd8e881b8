/*
 * Turns a pushed voice-message command into a stored operator message. It parses the time, builds
 * voice content with no local file yet, saves the message and passes it to the receiver.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.convert.MessageFactory;

import org.json.JSONObject;

/**
 * @描述 语音消息
 */
public class VoiceHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
        String sMsgTime = data.optString("msgTime", "");
        long msgTime;
        try {
            msgTime = Long.parseLong(sMsgTime);
        } catch (NumberFormatException e) {
            LogSDK.e("parseLong", "msgTime=" + sMsgTime);
            LogSDK.postException(e);
            // A missing or non-numeric msgTime, such as "", falls back to the device's current
            // time instead of dropping the message.
            msgTime = System.currentTimeMillis();
        }
        // The file path starts as null and only the mediaId is kept; LIVMediaUtil later downloads
        // the file from it.
        LIVChatVoiceMessage voiceMessage = new LIVChatVoiceMessage(null, data.optInt("duration", 0));
        voiceMessage.setMediaId(data.optString("mediaId", ""));
        Message message = MessageFactory.createMessage(voiceMessage, 2, msgTime, data.optString("operatorId", ""));
        message.setChatMsgId(data.optString("chatMsgId", ""));
        // The message is saved before it is handed to the receiver, so the stored row already
        // exists when listeners get it.
        SQLModule.getInstance().getMessageSQLModule().saveData(message);
        LIVReceiver.getInstance().setMessage(message);
    }
}
