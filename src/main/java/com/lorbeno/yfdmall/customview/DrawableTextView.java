/*
 * Replaces one compound drawable while keeping the other three.
 */
package com.lorbeno.yfdmall.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose left and right compound drawables can be swapped at run time.
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftDrawable(Drawable drawable) {
        // The array is in start, top, end, bottom order, so index 0 is the start slot, which is
        // the left side only in left-to-right layouts.
        Drawable[] d = getCompoundDrawablesRelative();
        // Intrinsic bounds size the drawable to its own width and height, and null empties the
        // slot.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, d[1], d[2], d[3]);
    }

    public void setRightDrawable(Drawable drawable) {
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], drawable, d[3]);
    }
}
