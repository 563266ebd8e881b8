package com.lornetec.live800lib.utils;

public class DisplayUtils extends com.lornetec.live800lib.util.DisplayUtils {

    public static float pxToDp(float px) {
        return px / metrics().density;
    }

    /**
     * An emoticon's size for text of this pixel size, in dp.
     */
    public static float toEmoticonSize(float textSizePx) {
        return pxToDp(textSizePx);
    }
}
