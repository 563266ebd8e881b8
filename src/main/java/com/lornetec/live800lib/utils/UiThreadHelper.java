/*
 * One shared instance hands each runnable straight to the library's handler; nothing is queued or
 * kept here.
 */
package com.lornetec.live800lib.utils;

import com.lornetec.live800lib.util.ThreadUtils;

/**
 * Posts work to the main thread.
 */
public class UiThreadHelper {
    private static final UiThreadHelper INSTANCE = new UiThreadHelper();

    public static UiThreadHelper getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        ThreadUtils.getHandler().post(runnable);
    }
}
