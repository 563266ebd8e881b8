/*
 * Wraps HttpRequest with fixed 8000 ms connect and read timeouts and moves each result onto the
 * main thread through one shared Handler. The three public methods differ only in Content-Type and
 * body: request sets neither, postJson sends UTF-8 JSON text, and upload sends raw bytes.
 */
package com.lornetec.live800lib.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.lornetec.live800lib.core.net.HttpCall;
import com.lornetec.live800lib.utils.http.HttpRequest;

/**
 * Entry point for the library's own HTTP calls (polling, sending, uploads); callbacks run on the main thread.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();
    /**
     * The Handler is bound to the main Looper when the class loads, so posts land on the UI thread
     * whichever thread HttpRequest calls back on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void request(String url, HttpCall.ResponseCallback callback) {
        send(HttpRequest.create(url), callback);
    }

    public void postJson(String url, String json, HttpCall.ResponseCallback callback) {
        send(HttpRequest.create(url).header("Content-Type", "application/json; charset=utf-8").body(json), callback);
    }

    public void upload(String url, byte[] data, HttpCall.ResponseCallback callback) {
        send(HttpRequest.create(url).header("Content-Type", "application/octet-stream").body(data), callback);
    }

    private static void send(HttpRequest request, final HttpCall.ResponseCallback callback) {
        request.connectTimeout(8000).readTimeout(8000).execute(new HttpRequest.Callback() {
            @Override
            public void onSuccess(final String response) {
                MAIN.post(() -> callback.onSuccess(response));
            }

            @Override
            public void onError(final int errorCode, final Exception e) {
                // errorCode and the exception are passed on unchanged; callers such as
                // MessageSender decide what they mean.
                MAIN.post(() -> callback.onError(errorCode, e));
            }
        });
    }
}
