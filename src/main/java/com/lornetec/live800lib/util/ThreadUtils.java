/*
 * One main-thread Handler and one shared cached thread pool, both created when the class loads,
 * for moving work between threads.
 */
package com.lornetec.live800lib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Makes threads as needed and reuses idle ones, so tasks do not wait for each other.
     */
    static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static Handler getHandler() {
        return MAIN;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread, the runnable runs at once before this method returns; from any other
        // thread it is queued.
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postDelayed(long delayMillis, Runnable runnable) {
        // The argument order is delay first, then the runnable.
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
