/*
 * Draws a round record button in three states. READY shows a filled red rounded shape inside a
 * gray ring, RECORDING adds a blue progress arc and a red shape that shrinks over time, and END
 * shows only the red shape. show stores the state and, for RECORDING, derives the arc angle and
 * shape size from the time passed to setTaskTime, then invalidate triggers onDraw, which
 * recomputes the center and radius from the view width. Clicking the view reruns show with the
 * current state.
 */
package com.lornetec.live800lib.live800sdk.ui.view.mediaprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lornetec.live800lib.util.DisplayUtil;

public class MediaProgressbar extends View {

    /**
     * 画笔对象
     */
    private Paint mPaint;

    /**
     * padding
     */
    private int padding = DisplayUtil.dpToPx(8f);

    /**
     * 圆半径
     */
    private float radius;
    /**
     * 外部圆初始半径
     */
    private float initialRadius;
    /**
     * 圆弧扫过的角度
     */
    private float angle;



    /**
     * One of READY, RECORDING or END; any other value still gets stored by show, and onDraw then
     * draws nothing.
     */
    private int type = 0;
    /**
     * 圆环缩放的动画时间毫秒
     */
    private final long zoomAnimationMillisecond = 200;
    /**
     * 圆环转动的动画时间毫秒
     */
    private final long circleAnimationMillisecond = 8000;

    /**
     * 圆角矩形的缩放系数
     */
    private float coefficient = 0.6f;
    /**
     * 圆环的中心x轴坐标
     */
    private int center;
    /**
     * 圆的颜色
     */
    private int circularColor = 0xFFFF4A4A;

    /**
     * 圆角矩形的宽度
     */
    private float rectangleLength;
    /**
     * 弧形的宽度
     */
    private float AngleLength;
    /**
     * 圆角矩形Y轴最小缩放px
     */
    private int ArcPx = 20;
    /**
     * 圆环的宽度
     */
    private int mCircleWidth;

    /**
     * 圆环的颜色
     */
    private int mFirstColor = 0xFFEDEDED;
    private int mSecondColor = 0xFF29AAFF;
    /**
     * 当前图标类型·待命
     */
    public static final int READY = 0;
    /**
     * 当前图标类型·录制中
     */
    public static final int RECORDING = 1;
    /**
     * 当前图标类型·已录完
     */
    public static final int END = 2;

    /**
     * 圆环布置任务时间
     */
    private Long circularTaskTime = 0L;
    /**
     * Both task times are set together by setTaskTime, and show clamps each one to its own
     * animation length.
     */
    private long rectangleTaskTime = 0L;

    public MediaProgressbar(Context context) {
        this(context, null);
        // Redundant with the three-argument constructor it chains to, which sets the same width.
        mCircleWidth = DisplayUtil.dpToPx(3f);
    }

    public MediaProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stroke width is 3 dp, the padding is 8 dp, and the colors are fixed, so XML attributes
     * passed here are not read.
     */
    public MediaProgressbar(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCircleWidth = DisplayUtil.dpToPx(3f);
        mPaint = new Paint();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No state changes here; this redraws the current state using the stored times.
                show(type);
            }
        });
    }


    /**
     * 画圆弧
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        // The box is centered on (center, center) and uses the ring radius, so the arc lies
        // exactly over the gray circle.
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        // 设置画笔的特性
        mPaint.setStrokeWidth(mCircleWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mPaint.setColor(mSecondColor); // 设置圆环的颜色
        // 根据进度画圆弧
        canvas.drawArc(oval, -90, angle, false, mPaint);
    }

    /**
     * 画圆
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        // 设置画笔的特性
        mPaint.setStrokeWidth(mCircleWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        // 第一层
        mPaint.setColor(mFirstColor); // 设置圆环的颜色
        canvas.drawCircle(center, center, radius, mPaint); // 画出圆环
    }

    /**
     * 画圆角矩形
     *
     * @param canvas
     */
    private void drawRoundedRectangle(Canvas canvas, float length, float rx) {
        // Half-length minus padding on each side; with length 100 and 8 dp padding, the half-side
        // is 100 - padding.
        RectF rectF = new RectF(center - length + padding, center - length + padding,
                center + length - padding, center + length - padding);
        mPaint.setColor(circularColor); // 设置圆环的颜色
        mPaint.setStrokeWidth(mCircleWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setStyle(Paint.Style.FILL); // 设置实心
        //第一个参数rect为要绘制的矩形区域
        //第二个参数rx和第三个参数ry分别是圆角的x方向半径和y方向半径
        //第四个参数paint为绘制时所使用的画笔
        canvas.drawRoundRect(rectF, rx, rx, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width is used as both the x and the y of the center, so the drawing is centered
        // only when the view is square.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        center = centre;
        /**
         * 大圆的半径
         */
        radius = centre - mCircleWidth / 2;// 圆环的半径

            // Set only once, so a later width change does not update the base size that show uses.
            if (initialRadius == 0) {
                /**
                 * 初始化外部圆初始半径
                 */
                initialRadius = radius;
            }

            // Paint order sets layering: in READY the ring is drawn over the red shape, while in
            // RECORDING the red shape is drawn on top of the ring and arc.
            if (type == READY) {
                drawRoundedRectangle(canvas, radius, radius);
                drawCircle(canvas); // 画出圆
            } else if (type == RECORDING) {
                drawCircle(canvas); // 画出圆
                drawArc(canvas);
                drawRoundedRectangle(canvas, rectangleLength, AngleLength);
            }else if (type == END){
                drawRoundedRectangle(canvas, radius, radius);
            }


    }

    public void setTaskTime(Long time) {
        // Both timers get the same value, and it is unboxed into a primitive long, so time must
        // not be null.
        circularTaskTime = rectangleTaskTime = time;
    }

    public void show(int type) {
        this.type = type;

        // In RECORDING, the circle time is clamped to 8000 ms and stored back, then angle is set
        // to time / 8000 * 360; for example, 4000 ms gives 180 degrees, and anything at or above
        // 8000 ms gives a full 360.
        if (this.type == READY) {


        } else if (this.type == RECORDING) {

            /**
             * 矩形初始长度
             */
            rectangleLength = initialRadius - padding;
            /**
             * 弧形初始长度
             */
            AngleLength = initialRadius - padding;

            /**
             * 时间超过最大时间 设定为默认最大时间
             */
            if (circularTaskTime >= circleAnimationMillisecond)
                circularTaskTime = circleAnimationMillisecond;
            /**
             * 弧形转动结束角度
             */
         angle =(float)(circularTaskTime * 1.0 / circleAnimationMillisecond * 360);


            /**
             * 时间超过最大时间 设定为默认最大时间
             */
            if (rectangleTaskTime >= zoomAnimationMillisecond)
                rectangleTaskTime = zoomAnimationMillisecond;

            // 按已用时间计算矩形长度与圆角缩放长度
            rectangleLength = (float) (initialRadius - ((double) initialRadius - (double) initialRadius * 1.0 * coefficient) * rectangleTaskTime / 200.0);
            // The time is clamped to 200 ms first. With initialRadius 100 and a time of 100 ms,
            // rectangleLength is 100 - (100 - 60) * 100 / 200 = 80 and AngleLength is 100 - (100 -
            // 20) * 100 / 200 = 60; at 200 ms they reach 60 and 20.
            AngleLength = initialRadius -  (initialRadius - ArcPx) * rectangleTaskTime / zoomAnimationMillisecond;
        } else if (this.type == END) {


        } else {
            // An unknown type returns before invalidate, but the type stored above still stops
            // onDraw from drawing any shape on the next redraw.
            return;
        }

        invalidate();
    }


}
