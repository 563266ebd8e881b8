package com.lorbeno.yfdmall.global;

/**
 * Result of a model call; onSuccess may get null when the server sent no data.
 */
public interface CallBack<T> {
    void onSuccess(T result);

    void onErr(String msg);
}
