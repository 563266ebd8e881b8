/*
 * Coupon screen that hosts the coupon fragments in a ViewPager driven by a SlidingTabLayout; the
 * back button closes it.
 */
package com.lorbeno.yfdmall.view;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.CouponFragmentAdapter;
import com.lorbeno.yfdmall.customview.tablayout.SlidingTabLayout;
import com.lorbeno.yfdmall.global.BaseActivity;

/**
 * 优惠券
 */
public class CouponListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_tab)
    SlidingTabLayout tlTab;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profit;
    }

    @Override
    protected void init() {
        tvTitle.setText("优惠券");
        CouponFragmentAdapter adapter = new CouponFragmentAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so switching tabs does not
        // discard a fragment's loaded list.
        vpPager.setOffscreenPageLimit(2);
        tlTab.setViewPager(vpPager);

        tlTab.setIndicatorCornerRadius(10);
        // Two colors for the tab indicator, applied from the first to the second.
        int[] gradientColor = {Color.parseColor("#850082"), Color.parseColor("#FFFFFF")};
        tlTab.setIndicatorColors(gradientColor);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
}
