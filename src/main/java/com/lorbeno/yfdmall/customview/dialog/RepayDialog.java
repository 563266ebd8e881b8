/*
 * Asks the user how to pay for an existing order and reports the choice as a numeric pay type.
 * addContent supplies the order, and show then requests that order's payment options from the API
 * service. The response decides whether the balance and VIP rows are visible and selected, and
 * sets the styled total. The Alipay and WeChat rows act as a two-way toggle through their selected
 * state. The commit button turns the combination of rows into a pay type for OnTypeChosenListener.
 * addContent must come before show, because show reads the order number.
 */
package com.lorbeno.yfdmall.customview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.RepayDataBean;
import com.lorbeno.yfdmall.bean.RepayOrderDialogBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RepayDialog extends AlertDialog {

    private Context context;
    private OnTypeChosenListener listener;
    private ImageView ivDismiss;
    private LinearLayout llYfdCoin;
    private LinearLayout llVipDiscount;
    private DrawableTextView dtvVip;
    private LinearLayout llAlipay;
    private LinearLayout llWechatPay;
    private TextView tvAmountTotal;
    private TextView tvCommit;
    private TextView tvBalanceTips;
    private RepayDataBean repayDataBean;
    /**
     * Comes from onSubscribe and is disposed on detach, so a late response does not touch the
     * views of a dialog that is gone.
     */
    private Disposable disposable;

    public RepayDialog(@NonNull Context context) {
        this(context, R.style.SingleButtonDialog);
    }

    public RepayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public RepayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The layout is built on the first show, so the views and their click handlers exist only from
     * then on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_repay);

        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDetachedFromWindow();
    }

    private void initView() {
        ivDismiss = findViewById(R.id.iv_dismiss);
        llYfdCoin = findViewById(R.id.ll_yfd_coin);
        llVipDiscount = findViewById(R.id.ll_vip_discount);
        dtvVip = findViewById(R.id.dtv_vip);
        llAlipay = findViewById(R.id.ll_alipay);
        llWechatPay = findViewById(R.id.ll_wechat_pay);
        tvAmountTotal = findViewById(R.id.tv_amount_total);
        tvCommit = findViewById(R.id.tv_commit);
        tvBalanceTips = findViewById(R.id.tv_balance_tips);
        init();
    }

    public RepayDialog setOnTypeChosenListener(OnTypeChosenListener listener) {
        this.listener = listener;
        return this;
    }

    private RepayDialog init() {
        ivDismiss.setOnClickListener(v -> dismiss());
        // Selecting one payment row clears the other, so at most one of them is ever selected.
        llAlipay.setOnClickListener(v -> {
            if (llAlipay.isSelected()) {
                return;
            }
            llAlipay.setSelected(true);
            llWechatPay.setSelected(false);
        });
        llWechatPay.setOnClickListener(v -> {
            if (llWechatPay.isSelected()) {
                return;
            }
            llWechatPay.setSelected(true);
            llAlipay.setSelected(false);
        });
        // Maps the rows to a pay type. If the balance row is visible, WeChat gives 3, Alipay 4 and
        // neither 2. Otherwise, with VIP selected, WeChat gives 5 and Alipay 6. Without VIP,
        // WeChat gives 0 and Alipay 1. Outside the balance case, choosing neither shows a warning.
        tvCommit.setOnClickListener(v -> {
            int payType = 0;
            if (llYfdCoin.getVisibility() == View.VISIBLE) {
                if (llWechatPay.isSelected()) {
                    payType = 3;
                } else if (llAlipay.isSelected()) {
                    payType = 4;
                } else {
                    payType = 2;
                }
            } else {
                if (llVipDiscount.isSelected()) {
                    if (llWechatPay.isSelected()) {
                        payType = 5;
                    } else if (llAlipay.isSelected()) {
                        payType = 6;
                    } else {
                        ToastUtils.showWarn(false, "请选择支付方式");
                        return;
                    }
                } else if (llWechatPay.isSelected()) {
                    payType = 0;
                } else if (llAlipay.isSelected()) {
                    payType = 1;
                } else {
                    ToastUtils.showWarn(false, "请选择支付方式");
                    return;
                }
            }
            // Without a listener the tap has no effect and the dialog stays open.
            if (listener != null) {
                listener.onTypeChosen(repayDataBean.getOrder_sn(), payType);
                dismiss();
            }
        });
        return this;
    }

    public RepayDialog addContent(RepayDataBean repayDataBean) {
        this.repayDataBean = repayDataBean;
        return this;
    }

    /**
     * super.show() runs first so that onCreate has created the views and the window exists before
     * the layout is set and the response fills the views.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Fetches the payment options on every show. On an error a warning is shown and the dialog
        // is dismissed.
        RetrofitHelper.getApiService()
                .repayOrderDialog(repayDataBean.getOrder_sn())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<RepayOrderDialogBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(RepayOrderDialogBean repayOrderDialogBean) {
                        // Any non-zero is_show_balance both shows and selects the balance row; 0
                        // hides it and clears its selection.
                        llYfdCoin.setVisibility(repayOrderDialogBean.getIs_show_balance() == 0 ? View.GONE : View.VISIBLE);
                        llYfdCoin.setSelected(repayOrderDialogBean.getIs_show_balance() == 0 ? false : true);
                        llVipDiscount.setVisibility(repayOrderDialogBean.getIs_show_vip() == 0 ? View.GONE : View.VISIBLE);
                        // The VIP row is visible for any non-zero value but selected only for
                        // exactly 1, so a value of 2 shows it unselected.
                        llVipDiscount.setSelected(repayOrderDialogBean.getIs_show_vip() == 1);
                        if (llYfdCoin.isSelected()) {
                            tvBalanceTips.setText("(¥+" + repayOrderDialogBean.getBalance() + ")");
                        }
                        if (llVipDiscount.isSelected()) {

                        }
                        // The three-character label and a space fill indices 0–3, so the spans
                        // start at the currency sign. For a total of 12.5, "¥12.5" is drawn 1.4
                        // times larger and in the accent color.
                        SpannableStringBuilder ssb = new SpannableStringBuilder("总金额 ¥" + repayOrderDialogBean.getTotal_pay());
                        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.4f);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#DE60F7"));
                        ssb.setSpan(relativeSizeSpan, 4, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(foregroundColorSpan, 4, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAmountTotal.setText(ssb);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showWarn(false, "获取支付信息失败，请重试");
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * payType carries the codes set by the commit button, 0 through 6.
     */
    public interface OnTypeChosenListener {
        void onTypeChosen(String orderSn, int payType);
    }
}
