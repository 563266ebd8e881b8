/*
 * Exposes the chat operations as static calls that each hand off to one engine object. Connecting
 * goes to a fresh ConnectManager. Polling and closing go through the MessageLooper singleton, and
 * sending and rating through the MessageSender singleton. Incoming messages reach the page through
 * listeners registered on LIVReceiver. These methods add no state of their own.
 */
package com.lornetec.live800lib.live800sdk.sdk;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.listener.LIVCloseChattingListener;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.listener.LIVEvaluateListener;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.sdk.manager.ConnectManager;
import com.lornetec.live800lib.sdk.sender.MessageSender;
import com.lornetec.live800lib.sdk.session.MessageLooper;

/**
 * The chat operations the library's pages call: connect, polling, sending, closing and rating.
 */
public class LIVHelper {

    /**
     * A new ConnectManager is created on each call, so two connects do not share manager state.
     */
    public static void connect(LIVUserInfo userInfo, LIVConnectListener listener) {
        new ConnectManager().connect(userInfo, listener);
    }

    /**
     * Starting, stopping and the running check all act on the same looper singleton.
     */
    public static void startReceiverService() {
        MessageLooper.getInstance().startLooper();
    }

    public static void stopReceiverService() {
        MessageLooper.getInstance().stopLooper();
    }

    public static boolean isReceiverServiceRunning() {
        return MessageLooper.getInstance().isLooperRunning();
    }

    /**
     * A listener registered here is called whenever something passes a message to
     * LIVReceiver.setMessage. Registering the same listener twice has no extra effect.
     */
    public static void addReceiverListener(LIVReceiverListener listener) {
        LIVReceiver.getInstance().addListener(listener);
    }

    public static void removeReceiverListener(LIVReceiverListener listener) {
        LIVReceiver.getInstance().removeListener(listener);
    }

    /**
     * Plain, media and robot messages all go to the same MessageSender instance and differ only by
     * the method called.
     */
    public static void sendMessage(Message message, LIVSendMessageListener listener) {
        MessageSender.getInstance().send(message, listener);
    }

    public static void sendMediaMessage(Message message, LIVSendMediaMessageListener listener) {
        MessageSender.getInstance().sendMedia(message, listener);
    }

    public static void sendRobotMessage(Message message, LIVSendRobotMessageListener listener) {
        MessageSender.getInstance().sendRobot(message, listener);
    }

    public static void evaluate(String score, String remark, String solveStatus, LIVEvaluateListener listener) {
        MessageSender.getInstance().evaluate(score, remark, solveStatus, listener);
    }

    /**
     * Closing goes through the looper, not the sender.
     */
    public static void closeChatting(LIVCloseChattingListener listener) {
        MessageLooper.getInstance().closeChatting(listener);
    }

    /**
     * The request sent when the visitor leaves the chat pages while an operator serves them.
     */
    public static Message getLeaveChatMessage() {
        // Builds a fresh Message whose content is an end message with the reason "leave". It is
        // only returned, not sent.
        Message message = new Message();
        message.setMessageContent(new LIVChatEndMessage("leave"));
        return message;
    }
}
