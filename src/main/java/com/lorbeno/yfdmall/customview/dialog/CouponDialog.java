/*
 * Shows a bottom sheet for paying an order. show() sizes the window to full width at the bottom,
 * then requests repay options through RetrofitHelper's API service, with threading applied by
 * RxUtil.rxSchedulerHelper. The response decides whether the balance row shows. The total line is
 * built from the RepayDataBean's goods money, with the amount styled. The request's Disposable is
 * kept in a field and released in onDetachedFromWindow.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.RepayDataBean;
import com.lorbeno.yfdmall.bean.RepayOrderDialogBean;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A bottom payment dialog. Every show() repeats the request for the order's repay options, keyed
 * by the order number of the RepayDataBean that addContent gave it, so addContent comes first.
 */
public class CouponDialog extends AlertDialog {

    private Context context;

    private ImageView     ivDismiss;
    private RecyclerView  rvCoupon;
    private LinearLayout  llWechatPay;
    private LinearLayout  llAlipay;
    private LinearLayout  llYfdCoin;
    private TextView      tvBalanceTips;
    private TextView      tvAmountTotal;
    private TextView      tvCommit;
    private RepayDataBean repayDataBean;
    /**
     * Set in onSubscribe of the request that show() starts.
     */
    private Disposable    disposable;

    public CouponDialog(Context context) {
        this(context, R.style.SingleButtonDialog);
    }

    public CouponDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CouponDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.dialog_goods_coupon);

        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling here stops a response that arrives after the dialog has left the window from
        // touching its views. The field is cleared so a later detach does nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDetachedFromWindow();
    }

    private void initView() {
        ivDismiss = findViewById(R.id.iv_dismiss);
        rvCoupon = findViewById(R.id.rv_coupon);
        llYfdCoin = findViewById(R.id.ll_yfd_coin);
        tvAmountTotal = findViewById(R.id.tv_amount_total);

        init();
    }

    private CouponDialog init() {

        // Only the close icon is wired, and it dismisses without any callback.
        ivDismiss.setOnClickListener(v -> {
            dismiss();
        });
        return this;
    }

    /**
     * show() reads the order number and the goods money from this bean without a null check, so it
     * must be set before show().
     */
    public CouponDialog addContent(RepayDataBean repayDataBean) {
        this.repayDataBean = repayDataBean;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show(), which on the first call has already run
        // onCreate and inflated the layout.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RetrofitHelper.getApiService().repayOrderDialog(repayDataBean.getOrder_sn())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<RepayOrderDialogBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(RepayOrderDialogBean bean) {
                        // An is_show_balance of 0 hides the balance row and leaves it unselected.
                        // Any other value, such as 1, makes it VISIBLE and marks it selected.
                        llYfdCoin.setVisibility(bean.getIs_show_balance() == 0 ? View.GONE : View.VISIBLE);
                        llYfdCoin.setSelected(bean.getIs_show_balance() != 0 ? true : false);

                        // The prefix is five characters with the currency sign at index 4, so both
                        // spans start at the sign. For goods money 99.00 the text is 总金额 ¥99.00,
                        // length 10, and indexes 4 to 10, ¥99.00, are drawn 1.4 times larger in
                        // the parsed color.
                        SpannableStringBuilder ssb = new SpannableStringBuilder("总金额 ¥" + repayDataBean.getGoods_money());
                        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.4f);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#DE60F7"));
                        // INCLUSIVE_EXCLUSIVE lets the spans grow with text inserted at their
                        // start but not with text inserted at their end.
                        ssb.setSpan(relativeSizeSpan, 4, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(colorSpan, 4, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        tvAmountTotal.setText(ssb);
                    }

                    // A failed request is ignored, leaving the balance row and the total as the
                    // layout defines them.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
