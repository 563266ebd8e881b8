/*
 * A BaseFragment subclass that can be registered both as the click listener for a banner of
 * ReversionHomeBean.BannersBean items and as a FlashSaleAdapter's countdown-finish listener,
 * through the two interfaces it implements.
 */
package com.lorbeno.yfdmall.main.home;

import com.lorbeno.yfdmall.adapter.FlashSaleAdapter;
import com.lorbeno.yfdmall.bean.ReversionHomeBean;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.youth.banner.listener.OnBannerListener;

public class HomePageFragment2 extends BaseFragment implements OnBannerListener<ReversionHomeBean.BannersBean>, FlashSaleAdapter.CountDownFinishListener {


    @Override
    public void OnBannerClick(ReversionHomeBean.BannersBean data, int position) {

    }

    @Override
    public void onCountDownFinish() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
