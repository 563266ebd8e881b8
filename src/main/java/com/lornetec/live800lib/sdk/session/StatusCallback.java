/*
 * LiveSession keeps a single instance of this through setCallback and getCallback.
 */
package com.lornetec.live800lib.sdk.session;

/**
 * 状态成功与否的回调接口
 */
public interface StatusCallback {
    void onSuccessStatus();

    void onFailedStatus(String errMsg);
}
