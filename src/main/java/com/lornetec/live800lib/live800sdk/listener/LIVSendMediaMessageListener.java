/*
 * Callbacks for sending a message with a file: start, progress, success and failure, each given
 * the message concerned.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;

public interface LIVSendMediaMessageListener {
    void onSendMessageStart(Message message);

    void onSendMessageProgress(Message message, int progress);

    void onSendMessageSuccess(Message message);

    void onSendMessageError(Message message, LIVError error);
}
