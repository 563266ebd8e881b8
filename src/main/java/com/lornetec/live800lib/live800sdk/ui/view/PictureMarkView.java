/*
 * Draws a round badge that shows a positive number on a theme-colored disc, or for zero and below
 * an empty translucent circle with a light ring. setNumber stores the value and redraws only when
 * it changes, while playAnimation separately runs a 400 ms scale from 0.6 to 1 on both axes with a
 * spring-like overshoot. All three constructors build the same paint, animator and text bounds.
 */
package com.lornetec.live800lib.live800sdk.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;

import com.lornetec.live800lib.sdk.session.LiveSession;

public class PictureMarkView extends View {
    private Paint paint;
    private int number;
    private AnimatorSet animatorSet;
    private Rect textRect;

    public PictureMarkView(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        number = 0;
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1f);
        animatorSet.setDuration(400);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new SpringScaleInterpolator(0.5f));

        textRect = new Rect();
    }

    public PictureMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        number = 0;
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1f);
        animatorSet.setDuration(400);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new SpringScaleInterpolator(0.5f));

        textRect = new Rect();
    }

    public PictureMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        number = 0;
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1f);
        animatorSet.setDuration(400);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setInterpolator(new SpringScaleInterpolator(0.5f));

        textRect = new Rect();
    }

    /**
     * Uses the system display density rather than this view's context; 1 dp at density 2 gives 2
     * px.
     */
    public static float dp2px(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float sp2px(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics());
    }

    public int getNumber() {
        return number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        // The view must be laid out square; any other size throws IllegalArgumentException on
        // every draw.
        if (w != h) {
            throw new java.lang.IllegalArgumentException();
        }
        if (number > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(LiveSession.getConfig().getTheme().getLIVThemeColor());
            canvas.drawCircle(w / 2f, h / 2f, w / 2f, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(sp2px(18));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.FILL);
            String numString = String.valueOf(number);
            paint.getTextBounds(numString, 0, numString.length(), textRect);
            // Half the measured text height is added to the center so the glyphs sit vertically
            // centered: with h = 40 and bounds from -13 to 0, the baseline is 20 + 6.5 = 26.5.
            float baseline = h / 2f + (textRect.bottom - textRect.top) / 2.0f;
            canvas.drawText(numString, w / 2f, baseline, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#f8f8f8"));
            float strokeWidth = dp2px(1);
            paint.setStrokeWidth(strokeWidth);
            // The ring's radius is pulled in by half the stroke so the whole stroke stays inside
            // the view: with w = 40 and a 2 px stroke it is drawn at radius 19 and reaches 20, and
            // the fill below uses radius 18, the ring's inner edge.
            canvas.drawCircle(w / 2f, h / 2f, w / 2f - strokeWidth / 2f, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#33000000"));
            canvas.drawCircle(w / 2f, h / 2f, w / 2f - strokeWidth, paint);
        }
    }

    public void playAnimation() {
        animatorSet.start();
    }

    public void setNumber(int number) {
        // Skips the redraw when the value is unchanged; it never starts the animation.
        if (this.number == number) {
            return;
        }
        this.number = number;
        invalidate();
    }

    private static class SpringScaleInterpolator implements Interpolator {
        private float factor;

        private SpringScaleInterpolator(float factor) {
            this.factor = factor;
        }

        @Override
        public float getInterpolation(float input) {
            // Returns 2 to the power of -10t, times sin((t - factor/4) * 2π / factor), plus 1: a
            // sine with period factor whose swing decays. With factor 0.5, t = 0 gives sin(-π/2) +
            // 1 = 0, t = 0.25 gives about 0.177 + 1 = 1.177, a scale of 0.6 + 0.4 * 1.177 ≈ 1.07,
            // and t = 1 gives 1 - 1/1024.
            return (float)(Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
        }
    }
}
