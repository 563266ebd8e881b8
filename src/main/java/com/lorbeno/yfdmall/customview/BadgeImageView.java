/*
 * Image view that paints a filled circle in the badge color over its top-right corner after the
 * normal image is drawn. showBadge and clearBadge set a flag and request a redraw, and onDraw
 * reads that flag. The radius and margin are converted from dp once, at construction.
 */
package com.lorbeno.yfdmall.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.utils.ScreenUtil;

public class BadgeImageView extends AppCompatImageView {
    /**
     * Package-private and false by default, so a new view draws no badge until showBadge is
     * called.
     */
    boolean isShowBadge;
    private Paint paint;
    private int badgeRadius;
    private int marginDistance;


    public BadgeImageView(Context context) {
        // Each shorter constructor delegates down to the three-argument one, so the paint and
        // sizes are set up whichever constructor the layout inflater or code uses.
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Paint and sizes are built once here, so onDraw allocates nothing per frame.
        initBadgePaint();
        initBadge(context);
    }

    private void initBadge(Context context) {
        badgeRadius = ScreenUtil.dpToPx(context, 4);
        marginDistance = ScreenUtil.dpToPx(context, 2);
    }

    private void initBadgePaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.badge_ff2e2e));
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the image first keeps the dot on top of it.
        super.onDraw(canvas);
        if(isShowBadge){
            // badge dot in the top-right corner
            canvas.drawCircle(getWidth() - badgeRadius - marginDistance, marginDistance + badgeRadius, badgeRadius, paint);
        }
    }

    public void showBadge() {
        isShowBadge = true;
        // invalidate schedules a redraw, so onDraw sees the new flag; without it the dot would
        // change only on the next unrelated redraw.
        invalidate();
    }
    public void clearBadge(){
        isShowBadge = false;
        invalidate();
    }

    public boolean isShowBadge(){
        return isShowBadge;
    }

    public void onlyForTest(){
        double value = 0.07;
        Math.rint(value);
    }
}
