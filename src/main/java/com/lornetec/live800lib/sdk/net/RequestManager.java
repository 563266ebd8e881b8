package com.lornetec.live800lib.sdk.net;

import com.lornetec.live800lib.core.net.HttpCall;

import java.nio.charset.StandardCharsets;

/**
 * Entry point for the library's own HTTP calls (polling, sending, uploads).
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void request(String url, HttpCall.ResponseCallback callback) {
        new HttpCall(url, null, null).enqueue(callback);
    }

    public void postJson(String url, String json, HttpCall.ResponseCallback callback) {
        new HttpCall(url, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8)).enqueue(callback);
    }

    public void upload(String url, byte[] data, HttpCall.ResponseCallback callback) {
        new HttpCall(url, "application/octet-stream", data).enqueue(callback);
    }
}
