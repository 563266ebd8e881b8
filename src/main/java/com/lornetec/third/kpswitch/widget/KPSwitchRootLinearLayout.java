/*
 * A LinearLayout that passes its available width and height to a KPSwitchRootLayoutHandler on
 * every measure pass, then measures its children in the usual way. All four constructors call
 * init, so the handler exists before the first measure.
 */
package com.lornetec.third.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.dreamtobe.kpswitch.handler.KPSwitchRootLayoutHandler;

/**
 * Root LinearLayout that passes its measured size to a {@link KPSwitchRootLayoutHandler}
 * before every measure pass.
 */
public class KPSwitchRootLinearLayout extends LinearLayout {

    private KPSwitchRootLayoutHandler conflictHandler;

    public KPSwitchRootLinearLayout(final Context context) {
        super(context);
        init();
    }

    public KPSwitchRootLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KPSwitchRootLinearLayout(final Context context, final AttributeSet attrs,
                                    final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public KPSwitchRootLinearLayout(final Context context, final AttributeSet attrs,
                                    final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls init, so conflictHandler is never null by the time onMeasure runs.
     */
    private void init() {
        conflictHandler = new KPSwitchRootLayoutHandler(this);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // MeasureSpec.getSize strips the mode bits; for example, an EXACTLY spec of 1080 gives
        // 1080. The handler runs before super.onMeasure, so it sees the new size before any child
        // is measured.
        conflictHandler.handleBeforeMeasure(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
