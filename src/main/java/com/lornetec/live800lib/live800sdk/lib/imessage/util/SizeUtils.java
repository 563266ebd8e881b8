package com.lornetec.live800lib.live800sdk.lib.imessage.util;

import android.content.Context;
import android.view.View;

public class SizeUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reports the view's size once it has been laid out: the call is posted to the view's queue,
     * which runs after the pending layout pass.
     */
    public static void forceGetViewSize(final View view, final GetSizeListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetSize(view.getWidth(), view.getHeight());
            }
        });
    }

    public interface GetSizeListener {
        void onGetSize(int width, int height);
    }
}
