package com.lornetec.third.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Dimezis' BlurView 1.x, which no registry serves: a frame that frosts what lies
 * under it with a translucent white layer, denser for a larger blur radius. setupWith(..) returns
 * the view itself as the settings facade.
 */
public class BlurView extends FrameLayout {
    private float blurRadius = 16f;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup rootView) {
        return this;
    }

    public BlurView setBlurAlgorithm(RenderScriptBlur algorithm) {
        return this;
    }

    public BlurView setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int alpha = (int) Math.min(230, 120 + blurRadius * 6);
        canvas.drawColor(Color.argb(alpha, 255, 255, 255));
        super.dispatchDraw(canvas);
    }
}
