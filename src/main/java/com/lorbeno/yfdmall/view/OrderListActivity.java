/*
 * Shows the user's orders as swipeable pages under a sliding tab bar, starting on the page whose
 * index arrives in the launching intent. init reads that index and calls initTab, which wires the
 * pager, tab bar and page adapter together and styles the starting tab. Afterwards a page change
 * listener restyles the tabs, so the selected title is 16sp bold and the previously selected one
 * returns to 14sp regular. preTabIndex records which tab currently carries the bold style.
 */
package com.lorbeno.yfdmall.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.OrderListPagerAdapter;
import com.lorbeno.yfdmall.customview.tablayout.SlidingTabLayout;
import com.lorbeno.yfdmall.global.BaseActivity;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tl_tab_order)
    SlidingTabLayout tlTabOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    private OrderListPagerAdapter pagerAdapter;

    /**
     * Starting page index taken from the intent; only read in initTab.
     */
    private int pos;

    /**
     * -1 means no tab has been styled yet, so there is no previous title to reset.
     */
    private int preTabIndex = -1;

    /**
     * Intent extra name under which callers pass the starting page as an int.
     */
    public static final String KEY = "key_position";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void init() {
        tvTitle.setText("我的订单");
        // If the extra is absent the default 0 selects the first page.
        pos = getIntent().getIntExtra(KEY, 0);
        initTab();
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked(){
        finish();
    }

    public int getPreTabIndex() {
        return preTabIndex;
    }

    private void initTab() {
        pagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager());
        vpOrder.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive instead of destroying them
        // when they scroll off screen.
        vpOrder.setOffscreenPageLimit(4);
        // The pager must have its adapter before being attached, since the tab bar builds its
        // titles from the pager.
        tlTabOrder.setViewPager(vpOrder);
        vpOrder.setCurrentItem(pos);
        tlTabOrder.setCurrentTab(pos);
        // Styled directly because the page listener is added only below, so the selection made on
        // the line above is never reported to it.
        changeTabTextStyle(pos);
        tlTabOrder.setIndicatorCornerRadius(10);

        // Two colors handed to the tab indicator.
        int[] colors ={
                Color.parseColor("#850082"),
                Color.parseColor("#FFFFFF"),
        };
        tlTabOrder.setIndicatorColors(colors);
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTabTextStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void changeTabTextStyle(int position) {
        // Skips the work when the same page is reported again. Example: start at 2, swipe to 3:
        // tab 3 turns bold at 16sp, tab 2 goes back to 14sp regular, and preTabIndex becomes 3.
        if (preTabIndex == position) return;

        TextView currViewTitle = tlTabOrder.getTitleView(position);
        currViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        currViewTitle.setTypeface(Typeface.DEFAULT_BOLD);

        // Guards the first call, where -1 would not be a valid title index.
        if (preTabIndex != -1) {
            TextView preViewTitle = tlTabOrder.getTitleView(preTabIndex);
            preViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            preViewTitle.setTypeface(Typeface.DEFAULT);
        }
        preTabIndex = position;
    }

}
