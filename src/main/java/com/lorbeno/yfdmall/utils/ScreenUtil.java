/*
 * Converts dp to pixels and reads the screen height from the context's display metrics.
 */
package com.lorbeno.yfdmall.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
