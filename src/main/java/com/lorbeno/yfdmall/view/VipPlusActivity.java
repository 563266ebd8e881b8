/*
 * Shows the user's discount card. init sets the title and requests the card info from the API
 * service. When a VipPlusCardBean arrives, updateData writes its tag, message and expiry time into
 * three views. Only onNext does any work, so the views change only when a card is delivered.
 */
package com.lorbeno.yfdmall.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.VipPlusCardBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VipPlusActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dtv_tag)
    DrawableTextView dtvTag;
    @BindView(R.id.tv_discount_tips)
    TextView tvDiscountTips;
    @BindView(R.id.tv_date_tips)
    TextView tvDateTips;

    @Override
    protected void init() {
        tvTitle.setText("折扣卡");
        // The request starts on subscribe; composing RxUtil.rxSchedulerHelper applies that
        // helper's scheduling before results reach the observer below.
        RetrofitHelper.getApiService()
                .loadVipCardInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<VipPlusCardBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VipPlusCardBean vipPlusCardBean) {
                        updateData(vipPlusCardBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Puts the tag and message in as they are, and shows the expiry time after a fixed prefix by
     * plain string concatenation.
     */
    private void updateData(VipPlusCardBean vipPlusCardBean) {
        dtvTag.setText(vipPlusCardBean.getVip());
        tvDiscountTips.setText(vipPlusCardBean.getMsg());
        tvDateTips.setText("截止日期" + vipPlusCardBean.getTime());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_plus;
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    @OnClick(R.id.rl_card)
    public void onRlCardClicked() {
    }
}
