package com.lornetec.live800lib.live800sdk.lib.imessage.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lornetec.live800lib.sdk.session.LiveSession;

/**
 * Tints a drawable with one colour. The drawable is mutated first, so other users of the same
 * resource keep their colour.
 */
public class DrawableCompatUtil {
    public static Drawable tintColor(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tintColor(int drawableRes, int color) {
        return tintColor(ContextCompat.getDrawable(LiveSession.getInstance().getContext(), drawableRes), color);
    }
}
