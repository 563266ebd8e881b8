/*
 * Callbacks for closing a chat, one on success and one with the error. EMPTY does nothing on
 * either, for callers that need no reply.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.error.LIVError;

public interface LIVCloseChattingListener {
    LIVCloseChattingListener EMPTY = new LIVCloseChattingListener() {
        @Override
        public void onCloseChattingSuccess() {
        }

        @Override
        public void onCloseChattingError(LIVError error) {
        }
    };

    void onCloseChattingSuccess();

    void onCloseChattingError(LIVError error);
}
