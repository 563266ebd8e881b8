/*
 * Callbacks for sending a message: start, then success or failure, each given the message, with no
 * progress step like the media listener has.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;

public interface LIVSendMessageListener {
    /**
     * EMPTY ignores all three callbacks, for callers that want no reply.
     */
    LIVSendMessageListener EMPTY = new LIVSendMessageListener() {
        @Override
        public void onSendMessageStart(Message message) {
        }

        @Override
        public void onSendMessageSuccess(Message message) {
        }

        @Override
        public void onSendMessageError(Message message, LIVError error) {
        }
    };

    void onSendMessageStart(Message message);

    void onSendMessageSuccess(Message message);

    void onSendMessageError(Message message, LIVError error);
}
