/*
 * Draws a grey disc with a primary-colour wedge for the share on top of it.
 */
package com.lorbeno.yfdmall.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorbeno.yfdmall.R;

/**
 * Pie of one share (0..1) in the primary colour over a grey full circle.
 */
public class PieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float share;

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPieData(float share) {
        // The share is clamped to 0..1 (1.4 becomes 1) and the view then redraws.
        this.share = Math.max(0f, Math.min(1f, share));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is the side of the largest square inside the padding, so the pie stays round; e.g.
        // 200x120 with 10 padding gives min(180, 100) = 100.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        oval.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + size, getPaddingTop() + size);
        paint.setColor(getResources().getColor(R.color.line_ee));
        canvas.drawOval(oval, paint);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        // -90 degrees is 12 o'clock and the sweep runs clockwise, so share 0.25 sweeps 90 degrees;
        // useCenter true closes the arc into a wedge.
        canvas.drawArc(oval, -90, 360 * share, true, paint);
    }
}
