/*
 * Fans incoming messages out to every registered LIVReceiverListener through one shared instance.
 * Listeners are added and removed on the singleton, and setMessage calls each of them in turn.
 */
package com.lornetec.live800lib.live800sdk.receiver;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each message the command handlers make to the registered receiver listeners.
 */
public class LIVReceiver {
    private static final LIVReceiver INSTANCE = new LIVReceiver();
    /**
     * A copy-on-write list lets a listener add or remove listeners inside onReceiver without
     * breaking the loop in setMessage.
     */
    private final List<LIVReceiverListener> listeners = new CopyOnWriteArrayList<>();

    public static LIVReceiver getInstance() {
        return INSTANCE;
    }

    public void addListener(LIVReceiverListener listener) {
        // A null is ignored and a duplicate is skipped, so each listener hears every message once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LIVReceiverListener listener) {
        listeners.remove(listener);
    }

    /**
     * Delivery runs on the caller's thread, in registration order.
     */
    public void setMessage(Message message) {
        for (LIVReceiverListener listener : listeners) {
            listener.onReceiver(message);
        }
    }
}
