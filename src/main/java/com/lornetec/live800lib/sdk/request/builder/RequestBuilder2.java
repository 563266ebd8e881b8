package com.lornetec.live800lib.sdk.request.builder;

import com.google.gson.Gson;

/**
 * Builds the JSON fields of a send request from a message; MessageSender adds token, chatMsgId and msgType.
 */
public abstract class RequestBuilder2<M> {
    public abstract String buildRequest(M message);

    protected String encodeRequest(Object request) {
        return new Gson().toJson(request);
    }
}
