/*
 * Single callback, called with a message that has been received.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.db.bean.Message;

public interface LIVReceiverListener {
    void onReceiver(Message message);
}
