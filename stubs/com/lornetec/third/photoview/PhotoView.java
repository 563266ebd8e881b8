/*
 * Unlike PhotoView, zoom here keeps the current pan instead of moving toward the tap or pinch
 * point. It jumps without animation and has no fling. Scale types other than CENTER_INSIDE all fit
 * as FIT_CENTER.
 */
package com.lornetec.third.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for Chris Banes' PhotoView 2.x, which no registry serves: an image view that fits its
 * picture by its scale type (FIT_CENTER or CENTER_INSIDE) and then zooms it by a scale relative
 * to that fit. Pinch zooms between the minimum and maximum level, double tap steps through the
 * three levels, dragging pans a zoomed picture, a single tap goes to the OnViewTapListener.
 */
public class PhotoView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private ScaleType fitType;
    private float minScale = 1f, midScale = 1.75f, maxScale = 3f;
    private float scale = 1f;
    private float panX, panY;
    private OnViewTapListener onViewTapListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (fitType == null) {
            fitType = ScaleType.FIT_CENTER;
        }
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(scale < midScale ? midScale : scale < maxScale ? maxScale : minScale);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                panX -= dx;
                panY -= dy;
                updateMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                updateMatrix();
                return true;
            }
        });
    }

    /**
     * PhotoView throws IllegalArgumentException for levels that are not in rising order, but no
     * check is made here.
     */
    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        minScale = minimumScale;
        midScale = mediumScale;
        maxScale = maximumScale;
    }

    /**
     * PhotoView throws when the scale lies outside the minimum and maximum levels, but here any
     * value is kept as given.
     */
    public void setScale(float scale) {
        this.scale = scale;
        panX = 0;
        panY = 0;
        updateMatrix();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // PhotoView throws for MATRIX, but here the call is silently ignored.
        if (scaleType == ScaleType.MATRIX) {
            return;
        }
        fitType = scaleType;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth(), viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float fit = Math.min((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
        if (fitType == ScaleType.CENTER_INSIDE) {
            fit = Math.min(fit, 1f);
        }
        float total = fit * scale;
        float width = drawable.getIntrinsicWidth() * total, height = drawable.getIntrinsicHeight() * total;
        float maxPanX = Math.max(0, (width - viewWidth) / 2), maxPanY = Math.max(0, (height - viewHeight) / 2);
        panX = Math.max(-maxPanX, Math.min(maxPanX, panX));
        panY = Math.max(-maxPanY, Math.min(maxPanY, panY));
        matrix.setScale(total, total);
        matrix.postTranslate((viewWidth - width) / 2 + panX, (viewHeight - height) / 2 + panY);
        setImageMatrix(matrix);
    }
}
