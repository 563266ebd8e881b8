package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;

/**
 * The picture of a sent image or video row, with 8dp rounded corners.
 */
public class RoundImageView extends RoundRectImageView {
    public RoundImageView(Context context) {
        super(context);
        setRoundPx(SizeUtils.dp2px(context, 8));
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRoundPx(SizeUtils.dp2px(context, 8));
    }
}
