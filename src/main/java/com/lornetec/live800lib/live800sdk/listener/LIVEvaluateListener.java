/*
 * Reports whether a rating was sent: success, or failure with its error.
 */
package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.error.LIVError;

public interface LIVEvaluateListener {
    void onEvaluateSuccess();

    void onEvaluateError(LIVError error);
}
