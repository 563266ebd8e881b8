/*
 * Shows the rebate screen as a tabbed pager whose pages come from ProfitAdapter, with a two-color
 * tab indicator and a back button that closes the activity.
 */
package com.lorbeno.yfdmall.view;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.ProfitAdapter;
import com.lorbeno.yfdmall.customview.tablayout.SlidingTabLayout;
import com.lorbeno.yfdmall.global.BaseActivity;

public class ProfitActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_tab)
    SlidingTabLayout tlTab;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;

    @Override
    protected void init() {
        tvTitle.setText("商家返利");
        vpPager.setAdapter(new ProfitAdapter(getSupportFragmentManager()));
        // Keeps up to two pages on each side of the current one alive, so switching among them
        // does not recreate their fragments.
        vpPager.setOffscreenPageLimit(2);
        tlTab.setViewPager(vpPager);
        tlTab.setIndicatorCornerRadius(10);
        int[] gradientColors = new int[2];
        // parseColor accepts these #RRGGBB strings and throws IllegalArgumentException on a
        // malformed one; both colors go to the indicator together.
        gradientColors[0] = Color.parseColor("#850082");
        gradientColors[1] = Color.parseColor("#FFFFFF");
        tlTab.setIndicatorColors(gradientColors);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profit;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
