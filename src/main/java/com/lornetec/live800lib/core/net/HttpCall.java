package com.lornetec.live800lib.core.net;

/**
 * The answer to one of the library's HTTP exchanges (RequestManager runs them); errorCode is the HTTP status, or -1
 * when no answer came.
 */
public class HttpCall {
    public interface ResponseCallback {
        void onSuccess(String response);

        void onError(int errorCode, Exception exception);
    }
}
