/*
 * Handles a session end: it may drop a stale end command, builds an end message with the reason,
 * updates the session status and hands the message to the receiver without saving it.
 */
package com.lornetec.live800lib.sdk.command.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.convert.MessageFactory;
import com.lornetec.live800lib.sdk.session.LiveSession;

import org.json.JSONObject;

/**
 * @描述 会话结束
 */
public class EndHandler extends BaseHandler {
    @Override
    public void handle(JSONObject data) {
        // "nullValue" marks an absent msgId, so the stale check below is skipped when the key is
        // missing.
        String msgId = data.optString("msgId", "nullValue");
        if (!"nullValue".equals(msgId)
                && !"-2".equals(msgId)
                && LiveSession.getConfig().isRobotOnly()) {
            // The stale check runs only in robot-only mode with a msgId other than "-2", and "-1"
            // then drops the command outright.
            if ("-1".equals(msgId)) {
                return;
            }
            Conversation conversation = SQLModule.getInstance().getConversationForDB();
            // With no stored conversation the end is processed; otherwise the ids must match, e.g.
            // stored "abc" with incoming "xyz" is ignored.
            if (conversation != null) {
                //如果end消息的msgId和当前conversation的msgId不同，则不处理当前end命令
                if (!msgId.equals(conversation.getMsgId())) {
                    return;
                }
            }
        }
        String reason = data.optString("reason", "");
        String operatorId = data.optString("operatorId", "");
        String sMsgTime = data.optString("msgTime", "");
        // A missing or non-numeric msgTime is logged, reported and replaced by the current time.
        long msgTime;
        try {
            msgTime = Long.parseLong(sMsgTime);
        } catch (NumberFormatException e) {
            LogSDK.e("parseLong", "msgTime=" + sMsgTime);
            LogSDK.postException(e);
            msgTime = System.currentTimeMillis();
        }
        String chatMsgId = data.optString("chatMsgId", "");
        Message message = MessageFactory.createMessage(new LIVChatEndMessage(reason), 2, msgTime, operatorId);
        message.setChatMsgId(chatMsgId);
        // When not robot-only and the robot is enabled, status 3 or 1 becomes 1 and any other
        // status becomes 0. With the robot disabled the status is left as is. Robot-only always
        // resets it to 0.
        if (!LiveSession.getConfig().isRobotOnly()) {
            if (LiveSession.getConfig().isRobotEnabled()){
                int status = LiveSession.getStatusHelper().getStatus();
                if (3 == status || 1 == status) {
                    LiveSession.getStatusHelper().setStatus(1);
                } else {
                    LiveSession.getStatusHelper().setStatus(0);
                }
            }
        } else {
            LiveSession.getStatusHelper().setStatus(0);
        }
        LIVReceiver.getInstance().setMessage(message);
    }
}
