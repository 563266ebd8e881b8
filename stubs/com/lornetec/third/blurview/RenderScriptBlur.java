package com.lornetec.third.blurview;

import android.content.Context;

/**
 * Part of the BlurView stand-in (BlurView 1.x is not served by any registry): the blur choice
 * handed to BlurView. RenderScript is gone from current Android, so the stand-in BlurView frosts
 * with a translucent layer instead and needs nothing from this object.
 */
public class RenderScriptBlur {
    public RenderScriptBlur(Context context) {
    }
}
