/*
 * Paged emoji panel: a `ViewPager` of emoji grids with a row of dot indicators beneath it.
 * `setConfig` must be called before the first layout, because `onSizeChanged` runs `init`, which
 * throws without a config. On every size change, `init` recomputes the page count and installs a
 * fresh `EmotionViewPagerAdapter` sized to the view. It inflates the layout and attaches the page
 * listener only the first time. The dots are drawn by `setCurPage`, tinted with the indicator
 * colours from the session UI config.
 */
package com.lornetec.live800lib.live800sdk.lib.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.lornetec.live800lib.utils.DisplayUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

/**
 * 表情界面
 */
public class EmoticonView extends RelativeLayout {
    private int mMeasuredHeight;
    private int mMeasuredWidth;
    private EmotionViewPagerAdapter adapter;
    private EmojiConfig config;
    private int pageCount;//页数
    private ViewPager mVpEmoticon;
    private LinearLayout mLlPageNumber;


    public EmoticonView(Context context) {
        super(context);
    }

    public EmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * `mutate()` gives the tinted drawable its own state, so each dot's colour can differ without
     * affecting drawables loaded from the same resource.
     */
    private Drawable getIndicatorDrawable(boolean isSelected) {
        int color = isSelected ? LiveSession.getConfig()
                .getUIConfig()
                .getLIVCurrentPageIndicatorColor() : LiveSession.getConfig()
                .getUIConfig()
                .getLIVPageIndicatorColor();
        Drawable drawable = DrawableCompatUtil.tintColor(SdkResources.DrawableIds.pageIndicator, color)
                .mutate();
        return drawable;
    }

    private void init() {
        if (config == null) {
            throw new RuntimeException("ILoadDraw!=null&&IEmojiConfig!=null&&IEmotionSelectedListener!=null");
        }
        // The divisor excludes the delete cell; for example, 50 emoji with 20 per page gives
        // ceil(2.5) = 3 pages.
        pageCount = (int) Math.ceil(this.config.getEmojiCount() / ((float) this.config.getColumns() * this.config.getRows() - 1));
        // A null pager means the layout has not been inflated yet, so later size changes skip both
        // the inflation and the listener registration.
        boolean firstInit = mVpEmoticon == null;
        if (firstInit) {
            LayoutInflater.from(getContext()).inflate(SdkResources.LayoutIds.emoticonView, this);
            mVpEmoticon = findViewById(SdkResources.ViewIds.vpEmoticon);
            mLlPageNumber = findViewById(SdkResources.ViewIds.llPageNumber);
        }
        // A new adapter is built on every size change, so cell sizes follow the current measured
        // width and height, and paging restarts at page 0.
        adapter = new EmotionViewPagerAdapter(mMeasuredWidth, mMeasuredHeight, this.config);
        mVpEmoticon.setAdapter(adapter);
        setCurPage(0, pageCount);
        // Apps targeting API 23 or higher register through `addOnPageChangeListener`; older
        // targets use `setOnPageChangeListener`. Either way, it happens only on the first `init`.
        if (firstInit && this.getContext()
                .getApplicationInfo().targetSdkVersion >= 23) {
            mVpEmoticon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // `position` is the leftmost page currently shown, so while swiping the
                    // highlighted dot follows that page. The `pageCount` field is read at call
                    // time, so the listener uses the latest value.
                    setCurPage(position, pageCount);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (firstInit) {
            mVpEmoticon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    setCurPage(position, pageCount);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    public EmotionViewPagerAdapter getAdapter() {
        return adapter;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The measured size is captured here, so the pager adapter is built only once the view has
        // real dimensions.
        this.mMeasuredWidth = getMeasuredWidth();
        this.mMeasuredHeight = getMeasuredHeight();
        init();
    }

    public void setConfig(EmojiConfig config) {
        this.config = config;
    }

    /**
     * Each call restyles `count` dots and highlights the one whose index equals `curPage`.
     */
    public void setCurPage(int curPage, int count) {
        int childCount = mLlPageNumber.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView point = null;
            // Existing dots are reused only when their number already matches `count`. Otherwise a
            // new 8dp dot with 4dp margins is created and appended for each page.
            if (count == childCount) {
                point = (ImageView) mLlPageNumber.getChildAt(i);
            } else {
                Context context = getContext();
                point = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(8f),
                        DisplayUtils.dpToPx(8f));
                layoutParams.setMarginStart(DisplayUtils.dpToPx(4f));
                layoutParams.setMarginEnd(DisplayUtils.dpToPx(4f));
                point.setLayoutParams(layoutParams);
                mLlPageNumber.addView(point);
            }

            point.setId(i);
            point.setSelected((i == curPage) ? true : false);
            point.setVisibility(View.VISIBLE);
            point.setImageDrawable(getIndicatorDrawable(i == curPage));
        }
    }

}
