/*
 * Builds its title and badge views in code: the title's text comes from the android:text attribute
 * in XML, and the badge sits hidden near the top until a positive count is set.
 */
package com.lorbeno.yfdmall.customview.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.utils.ScreenUtil;

/**
 * One tab of a BottomBarLayout: its title (android:text) and a badge with an unread count.
 */
public class BottomBarItem extends FrameLayout {
    private final TextView tvBadge;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one attribute is requested, so index 0 is android:text; recycle frees the array
        // after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView tvTitle = new TextView(context);
        tvTitle.setText(a.getText(0));
        a.recycle();
        tvTitle.setTextSize(13);
        tvTitle.setTextColor(getResources().getColorStateList(R.color.text_selected));
        // The title takes on the item's pressed and selected states, so its colour state list
        // follows BottomBarLayout's setSelected calls.
        tvTitle.setDuplicateParentStateEnabled(true);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvBadge = new TextView(context);
        tvBadge.setTextSize(10);
        tvBadge.setTextColor(getResources().getColor(R.color.white_fff));
        tvBadge.setBackgroundColor(getResources().getColor(R.color.badge_ff2e2e));
        int pad = ScreenUtil.dpToPx(context, 4);
        tvBadge.setPadding(pad, 0, pad, 0);
        tvBadge.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Gravity centres the badge horizontally, and this margin then moves it 24dp right of
        // centre.
        lp.leftMargin = ScreenUtil.dpToPx(context, 24);
        lp.topMargin = pad;
        addView(tvBadge, lp);
    }

    public void setUnreadNum(int num) {
        tvBadge.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // Hidden for 0 or less; above 99 it shows "99+", so 150 gives "99+" and 7 gives "7".
        tvBadge.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
