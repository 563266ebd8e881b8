/*
 * While loading is on, draws a 270-degree arc near the button's right edge in the current text
 * color and redraws every frame to spin it.
 */
package com.lornetec.live800lib.sdk.visitorcollection.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A submit button that shows a turning arc beside its text while its request runs.
 */
public class LoadingButton extends AppCompatButton {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private boolean loading;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        // The arc's stroke is 2dp wide.
        arcPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading) {
            return;
        }
        // The arc sits in a square one third of the height, centered vertically. For example, a
        // height of 48px gives a 16px square from y 16 to 32, with its right edge half a square
        // inside the right padding.
        float size = getHeight() / 3f;
        float right = getWidth() - getPaddingRight() - size / 2;
        float top = (getHeight() - size) / 2;
        arcBounds.set(right - size, top, right, top + size);
        arcPaint.setColor(getCurrentTextColor());
        // The angle follows the clock at one turn per second: a millisecond remainder of 250 gives
        // 90 degrees.
        float start = (System.currentTimeMillis() % 1000) * 360f / 1000;
        canvas.drawArc(arcBounds, start, 270, false, arcPaint);
        // Asks for the next frame; the loop ends once setLoading(false) makes onDraw return early.
        postInvalidateOnAnimation();
    }
}
