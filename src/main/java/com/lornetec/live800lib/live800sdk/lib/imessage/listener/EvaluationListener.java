/*
 * Callbacks for a row's resolved or unresolved rating, keyed by message id.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

public interface EvaluationListener {
    void onResolved(long messageId);

    void onUnresolved(long messageId);
}
