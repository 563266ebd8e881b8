/*
 * Builds one TextView per page of a ViewPager's adapter in a horizontal LinearLayout and draws a
 * small rounded bar under the current tab. setViewPager must come first, because it registers the
 * page listener and creates the tabs. After that, taps call setCurrentTab and paging calls the
 * listener. onPageScrolled stores the page index and fraction that onDraw uses to slide the bar
 * between two tabs. onPageSelected and taps go through updateSelection, which recolors the titles,
 * scrolls the chosen tab toward the middle and resets the fraction.
 */
package com.lorbeno.yfdmall.customview.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorbeno.yfdmall.R;

/**
 * Scrollable strip of tab titles (the pager adapter's page titles) for a ViewPager, with an
 * indicator bar under the current tab that follows the paging.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    /**
     * Pixels per dp, used for the tab padding, the bar size and the corner radius.
     */
    private final float density;
    private ViewPager viewPager;
    /**
     * currentTab and pageOffset together place the bar: offset 0 puts it exactly under currentTab,
     * and 0.5 puts it halfway to the next tab.
     */
    private int currentTab;
    private float pageOffset;
    private float cornerRadius;
    /**
     * Two or more colors draw the bar as a left-to-right gradient. Null or a single entry falls
     * back to the paint's solid color.
     */
    private int[] indicatorColors;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging back toward the previous page, position is that page and the offset
            // falls from 1. The bar therefore still interpolates between position and position +
            // 1.
            currentTab = position;
            pageOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Fill viewport stretches the tab row to at least this view's width, so with few tabs the
        // weight of 1 on each tab spreads them evenly.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Lets this container's onDraw run so the indicator gets painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so that its page events no longer move this strip.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(pageListener);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gets no tabs, and onDraw then finds no child and draws no
        // bar.
        int count = adapter == null ? 0 : adapter.getCount();
        int pad = (int) (12 * density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setPadding(pad, 0, pad, 0);
            // Copied into a final local so that each click listener captures its own index.
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            // A wrap_content width with weight 1 shares any spare width of the row equally among
            // the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateSelection(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        // When the page actually changes, setCurrentItem also fires onPageSelected, which runs
        // updateSelection with the same position. The direct call below covers a strip with no
        // pager.
        if (viewPager != null) viewPager.setCurrentItem(position);
        updateSelection(position);
    }

    public TextView getTitleView(int position) {
        // Returns null for an index outside the tab range. The cast relies on every child being a
        // TextView, as setViewPager builds them.
        return (TextView) tabsContainer.getChildAt(position);
    }

    public void setIndicatorCornerRadius(float cornerRadiusDp) {
        // Stored in pixels. The same radius is used for both x and y.
        cornerRadius = cornerRadiusDp * density;
        invalidate();
    }

    public void setIndicatorColors(int[] colors) {
        indicatorColors = colors;
        invalidate();
    }

    private void updateSelection(int position) {
        currentTab = position;
        pageOffset = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.font_33));
        }
        View tab = tabsContainer.getChildAt(position);
        // Centers the tab. A tab at left 300, width 100, in a 400-wide strip gives 300 - (400 -
        // 100) / 2 = 150. smoothScrollTo clamps the target to the scroll range.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) return;
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && pageOffset > 0) {
            // Linear interpolation between the two tab centers. Centers 50 and 150 with offset
            // 0.25 give 50 + 0.25 * 100 = 75.
            center += pageOffset * ((next.getLeft() + next.getRight()) / 2f - center);
        }
        // The bar is 20 dp wide and 4 dp tall and sits on the bottom edge of this view.
        float half = 10 * density;
        float height = 4 * density;
        indicatorRect.set(center - half, getHeight() - height, center + half, getHeight());
        if (indicatorColors != null && indicatorColors.length > 1) {
            // The gradient spans exactly the bar's width and is rebuilt on each frame because the
            // bar moves. The null positions spread the colors evenly.
            indicatorPaint.setShader(new LinearGradient(indicatorRect.left, 0, indicatorRect.right, 0, indicatorColors, null, Shader.TileMode.CLAMP));
        } else {
            indicatorPaint.setShader(null);
        }
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
    }
}
