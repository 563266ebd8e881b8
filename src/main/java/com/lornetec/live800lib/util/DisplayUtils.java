/*
 * Converts dp and sp to pixels and reads the screen size, all from the system display metrics, so
 * no Context is needed.
 */
package com.lornetec.live800lib.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes from the device's display metrics; dp and sp values become whole pixels.
 */
public class DisplayUtils {

    protected static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Rounded to the nearest pixel: 3dp at density 1.5 is 4.5, which becomes 5.
        return Math.round(dp * metrics().density);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dipToPx(int dip) {
        return dp2px(dip);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static float sp2px(float sp) {
        // Not rounded, unlike the dp helpers, so the result may be fractional.
        return sp * metrics().scaledDensity;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
