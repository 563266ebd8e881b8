/*
 * Turns a text command into a text chat message, marks it as a robot message in one case, saves it
 * and passes it to the receiver. The message time comes from msgTime, or the current time when
 * that is absent or not a number, e.g. "" logs and falls back.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.convert.MessageFactory;
import com.lornetec.live800lib.sdk.session.LiveSession;

import org.json.JSONObject;

/**
 * @描述 文本消息
 */
public class TextHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
        String content = data.optString("content", "");
        String time = data.optString("msgTime", "");
        long msgTime;
        try {
            msgTime = Long.parseLong(time);
        } catch (NumberFormatException e) {
            LogSDK.e("parseLong", "time=" + time);
            LogSDK.postException(e);
            msgTime = System.currentTimeMillis();
        }
        String chatMsgId = data.optString("chatMsgId", "");
        LIVChatTextMessage textMessage = new LIVChatTextMessage(content);
        // The robot flag is set only when the config is robot-only and the status helper's reply
        // mode is 1; in every other case it keeps its default.
        if (LiveSession.getConfig().isRobotOnly()) {
            if (LiveSession.getStatusHelper().getReplyMode() == 1) {
                textMessage.setRobotMsg(true);
            }
        }
        Message message = MessageFactory.createMessage(textMessage,
                2,
                msgTime,
                data.optString("operatorId", ""));
        message.setChatMsgId(chatMsgId);
        SQLModule.getInstance().getMessageSQLModule().saveData(message);
        LIVReceiver.getInstance().setMessage(message);
    }
}
