/*
 * Draws its children and then, when topShow is on, a gradient strip 4dp tall over their top edge.
 */
package com.lorbeno.yfdmall.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorbeno.yfdmall.utils.ScreenUtil;

/**
 * FrameLayout that can draw a soft shadow along its top edge.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint();
    private final int shadowSize;
    private boolean topShow;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp is converted to pixels once, for this context's density.
        shadowSize = ScreenUtil.dpToPx(context, 4);
        setWillNotDraw(false);
    }

    public void setTopShow(boolean topShow) {
        this.topShow = topShow;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so that the strip lies over them.
        super.dispatchDraw(canvas);
        if (topShow) {
            // The gradient runs from black at alpha 0x33 at y 0 to fully transparent at
            // shadowSize; CLAMP keeps the end colours beyond the ends.
            paint.setShader(new LinearGradient(0, 0, 0, shadowSize, 0x33000000, 0x00000000, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), shadowSize, paint);
        }
    }
}
