/*
 * Handles the resolved and unresolved buttons on a robot answer. It loads the rated message by id
 * and pulls one field out of the JSON in the message's other value. It then stores the rating code
 * on the message and sends a robot evaluate message built from the answer's chat-detail and answer
 * ids. onResolved and onUnresolved differ only in the code and JSON key they pass. The chat view
 * refreshes right after sending, and again with the reply message once the send succeeds; success
 * also notifies LiveSession that the robot was rated.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.MessageSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextAndImageMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.sdk.LIVHelper;
import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.convert.MessageFactory;
import com.lornetec.live800lib.sdk.session.LiveSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机器人评价用
 */

public class EvaluationListenerImpl implements EvaluationListener {

    /**
     * Taken from the singleton once, when this listener is constructed.
     */
    MessageSQLModule messageSQLModule = SQLModule.getInstance().getMessageSQLModule();
    IChattingView iChattingView;

    public EvaluationListenerImpl(IChattingView iChattingView) {
        this.iChattingView = iChattingView;
    }

    /**
     * 获取robot消息的other值，解析失败时会上报异常并返回null
     */
    private String getOther(Message message, String key) {
        // A null message or null content is a hard error, not a silent skip. Content of any type
        // other than the two robot kinds leaves other as null.
        if (message == null) {
            throw new RuntimeException("EvaluationListenerImpl:message is null");
        }
        LIVMessageContent livMessageContent = message.getMessageContent();
        if (livMessageContent == null) {
            throw new RuntimeException("EvaluationListenerImpl:messageContent is null");
        }
        String other = null;
        if (livMessageContent instanceof LIVRobotTextMessage) {
            LIVRobotTextMessage livRobotTextMessage = (LIVRobotTextMessage) livMessageContent;
            other = livRobotTextMessage.getOther();
        } else if (livMessageContent instanceof LIVRobotTextAndImageMessage) {
            LIVRobotTextAndImageMessage livRobotTextAndImageMessage = (LIVRobotTextAndImageMessage) livMessageContent;
            other = livRobotTextAndImageMessage.getOther();
        }
        JSONObject jsonObject = null;
        try {
            // A JSONException is logged and the method returns null. A parsed object without the
            // key gives an empty string instead.
            jsonObject = new JSONObject(other);
        } catch (JSONException e) {
            LogSDK.postException(e);
        }
        if (jsonObject == null) {
            return null;
        }
        return jsonObject.optString(key, "");
    }

    /**
     * 获取other值，并请求服务器，修改UI
     */
    private void requestServerAndRefreshUI(long messageId, int robotEvaluationCode, String key) {
        Message message = messageSQLModule.queryDataById(messageId);
        String otherString = getOther(message, key);
        // Nothing is saved, sent or refreshed when the other value cannot be parsed.
        if (otherString == null) {
            return;
        }
        evaluate(otherString, robotEvaluationCode, message);
        // 直接刷新ui
        iChattingView.notifyDataSetChanged();
    }

    /**
     * 提交评价
     */
    public void evaluate(String otherString, int robotEvaluationCode, Message message) {

        // The rating is saved on the rated message before sending, so it stays stored whatever the
        // send outcome; onSendMessageError does nothing.
        message.setRobotEvaluationCode(robotEvaluationCode);
        messageSQLModule.saveData(message);

        LIVRobotEvaluateMessage livRobotEvaluateMessage = new LIVRobotEvaluateMessage();
        // 方法提供的
        livRobotEvaluateMessage.setOther(otherString);
        //被评价消息的内容
        LIVMessageContent lastMessageContent = message.getMessageContent();
        //robot消息id和答案id
        String lastRobotChatDetailId = "";
        // Both ids stay empty strings when the rated content is neither robot message type.
        String lastAnswerId = "";
        if (lastMessageContent instanceof LIVRobotTextMessage) {
            LIVRobotTextMessage livRobotTextMessage = (LIVRobotTextMessage) lastMessageContent;
            lastRobotChatDetailId = livRobotTextMessage.getRobotChatDetailId();
            lastAnswerId = livRobotTextMessage.getAnswerId();
        } else if (lastMessageContent instanceof LIVRobotTextAndImageMessage) {
            LIVRobotTextAndImageMessage livRobotTextAndImageMessage = (LIVRobotTextAndImageMessage) lastMessageContent;
            lastRobotChatDetailId = livRobotTextAndImageMessage.getRobotChatDetailId();
            lastAnswerId = livRobotTextAndImageMessage.getAnswerId();
        }

        livRobotEvaluateMessage.setRobotChatDetailId(lastRobotChatDetailId);
        String value = "1";
        // Code 2 (from onResolved) sends value 0. Any other code, such as 3 from onUnresolved,
        // sends 1.
        if (robotEvaluationCode == 2) {
            value = "0";
        }
        livRobotEvaluateMessage.setValue(value);
        livRobotEvaluateMessage.setAnswerId(lastAnswerId);
        //发送消息
        LIVHelper.sendRobotMessage(MessageFactory.createMessage(livRobotEvaluateMessage, 2, System.currentTimeMillis(), ""), new LIVSendRobotMessageListener() {
            @Override
            public void onSendMessageSuccess(Message messageOrginal, Message messageFinal) {
                LiveSession.getInstance().onRobotEvaluated();
                // When present, the final message is converted and added to the chat list, with -1
                // passed as the voice-file status.
                if (messageFinal != null) {
                    IMessage iMessage = MessageFactory.toIMessage(messageFinal);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
                }
            }

            @Override
            public void onSendMessageError(Message messageOrginal, LIVError livError) {
            }

            @Override
            public void onSendMessageStart(Message messageOrginal) {
            }
        });
    }

    @Override
    public void onResolved(long mid) {
        // Example: onResolved(7) loads message 7, reads key solved from its other JSON, saves code
        // 2 and sends value 0.
        requestServerAndRefreshUI(mid, 2, "solved");
    }

    @Override
    public void onUnresolved(long mid) {
        // Same path with code 3 and key unsolved, which sends value 1.
        requestServerAndRefreshUI(mid, 3, "unsolved");
    }
}
