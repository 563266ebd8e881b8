package com.lornetec.live800lib.live800sdk.util;

import android.util.Log;

/**
 * The library's log. postException logs an exception that the code caught and carried on from.
 */
public class LogSDK {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void postException(Exception e) {
        Log.e("LogSDK", "caught exception", e);
    }
}
