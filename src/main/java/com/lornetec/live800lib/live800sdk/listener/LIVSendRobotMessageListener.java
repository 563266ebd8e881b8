package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;

public interface LIVSendRobotMessageListener {
    void onSendMessageStart(Message message);

    /**
     * receiveMessage is the robot's reply, or null when there is none.
     */
    void onSendMessageSuccess(Message sendMessage, Message receiveMessage);

    void onSendMessageError(Message message, LIVError error);
}
