/*
 * Clips an image view's drawing to a rounded rectangle that covers the whole view. setRoundPx
 * stores the corner radius and asks for a redraw. Each onDraw then rebuilds the clip path from the
 * view's current size before the normal image drawing runs.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is clipped to a rectangle with rounded corners of roundPx pixels.
 */
public class RoundRectImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private int roundPx;

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundPx(int roundPx) {
        this.roundPx = roundPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips clipping, and zero is the field's starting value until
        // setRoundPx is called.
        if (roundPx > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, roundPx, roundPx, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        // The clip has to be set before this call, so the image drawing falls inside it.
        super.onDraw(canvas);
    }
}
