/*
 * Text input that removes its background and instead paints a gray label in the top padding, an
 * optional red dot after the label, and a light gray line near the bottom. The setters only change
 * paints or flags and then invalidate, so onDraw picks up the change on the next draw.
 */
package com.lornetec.live800lib.sdk.visitorcollection.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input of the visitor form: its label is drawn above the text, with a red dot after it when
 * the field is required, and a coloured line below the text.
 */
public class MaterialEditText extends AppCompatEditText {
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String labelText = "";
    private boolean showRedPoint;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // The label is 12sp, so it scales with the user's font size.
        labelPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setColor(Color.GRAY);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        dotPaint.setColor(Color.RED);
        setBackground(null);
        // The top padding makes room for the label: label size plus 8dp, so at density 2 that is
        // 24px + 16px = 40px. The bottom keeps 8dp for the line.
        setPadding(getPaddingLeft(), (int) (labelPaint.getTextSize() + 8 * density), getPaddingRight(), (int) (8 * density));
    }

    public void setLabelText(String labelText) {
        // Null is stored as empty so that drawText and measureText always get a string.
        this.labelText = labelText == null ? "" : labelText;
        invalidate();
    }

    public void setLabelTextColor(int color) {
        labelPaint.setColor(color);
        invalidate();
    }

    public void setUnderlineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scroll offsets are added because the canvas scrolls with the text; this keeps the label
        // and line fixed in the view.
        float left = getScrollX() + getPaddingLeft();
        float baseline = getScrollY() + labelPaint.getTextSize() + 2 * density;
        canvas.drawText(labelText, left, baseline, labelPaint);
        if (showRedPoint) {
            float radius = 2 * density;
            // The dot has a 2dp radius and is centered two radii past the label's end, half a
            // label size above the baseline. At density 2, a label 100px wide puts the dot's
            // center at left + 108.
            canvas.drawCircle(left + labelPaint.measureText(labelText) + 2 * radius, baseline - labelPaint.getTextSize() / 2, radius, dotPaint);
        }
        // The line sits 4dp above the bottom edge and spans the full width, ignoring padding.
        float lineY = getScrollY() + getHeight() - 4 * density;
        canvas.drawLine(getScrollX(), lineY, getScrollX() + getWidth(), lineY, linePaint);
    }
}
