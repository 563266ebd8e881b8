/*
 * Single-method callback that reports success or failure as one boolean.
 */
package com.lornetec.live800lib.live800sdk.sdk;

public interface CompletionCallback {
    void onComplete(boolean success);
}
