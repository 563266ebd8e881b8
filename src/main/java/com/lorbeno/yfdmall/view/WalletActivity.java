/*
 * Shows the balance string passed in the "balance" extra. Three taps open the balance history, the
 * coupon list and the discount card screen.
 */
package com.lorbeno.yfdmall.view;

import android.widget.TextView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.global.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Wallet page: shows the balance passed in "balance" and leads to the balance ledger, the
 * coupons and the discount card.
 */
public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void init() {
        tvTitle.setText("我的钱包");
        // The extra is shown exactly as passed. No number formatting is done here.
        tvBalance.setText(getIntent().getStringExtra("balance"));
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_balance_detail)
    public void onBalanceClicked() {
        // The balance string is not passed on. The target screen gets no extras from this one.
        go2Activity(BalanceActivity.class);
    }

    @OnClick(R.id.tv_coupon_list)
    public void onCouponClicked() {
        go2Activity(CouponListActivity.class);
    }

    @OnClick(R.id.tv_discount_card)
    public void onDiscountCardClicked() {
        go2Activity(VipPlusActivity.class);
    }
}
