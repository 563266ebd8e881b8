package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.error.LIVError;

public interface LIVConnectListener {
    /**
     * code 0: robot or queue, 1: an operator serves the visitor.
     */
    void onConnectSuccess(int code);

    void onConnectError(LIVError error);
}
