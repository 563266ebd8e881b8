package com.lornetec.live800lib.live800sdk.listener;

/**
 * Starts and stops the polling of the receiver service.
 */
public interface LIVReceiverServiceListener {
    void startTimerTask(Long delay);

    void stopTimerTask();
}
