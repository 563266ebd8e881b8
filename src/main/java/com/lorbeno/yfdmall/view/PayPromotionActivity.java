/*
 * Shows the confirmation page for buying a promotion prize and runs its payment. On start it reads
 * the promotion id from the intent, requests the prize details, and fills in the image, name,
 * price and optional balance row. The user picks WeChat, Alipay or balance, which sets payType,
 * and the commit button sends the order with that type. Success or failure from the order reply or
 * the Alipay Handler is posted on EventBus under this class's name. onEventReceived receives it,
 * forwards it to CommonH5Activity with the promotion id, and the page then finishes.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.PreOrderBean;
import com.lorbeno.yfdmall.bean.PromotionPayInfoBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.PayResult;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.GsonUtil;
import com.lorbeno.yfdmall.utils.LogUtils;
import com.lorbeno.yfdmall.utils.PayUtils;
import com.lorbeno.yfdmall.utils.ScreenUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayPromotionActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_coupon_selector)
    LinearLayout llCouponSelector;
    @BindView(R.id.dtv_coupon)
    DrawableTextView dtvCoupon;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_wechat_pay)
    LinearLayout llWechatPay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_balance_tips)
    TextView tvBalanceTips;
    @BindView(R.id.ll_yfd_coin)
    LinearLayout llYfdCoin;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Intent extra key under which the launcher puts the promotion id; that id is sent with both
     * server requests and returned in the final result event.
     */
    public static String PROMOTION_ID = "promotion_id";
    /**
     * Stays null until the detail request delivers, and updateData is only called from that
     * onNext, so the views read it only after it is set.
     */
    private PromotionPayInfoBean orderBean;
    private Handler mHandler;
    private String promotionId;
    /**
     * Kept from onSubscribe so onDestroy can dispose the detail request and stop onNext from
     * updating views of a destroyed page.
     */
    private Disposable infoDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_promotion;
    }

    @Override
    protected void init() {
        tvTitle.setText("确认订单");
        Intent intent = getIntent();
        promotionId = intent.getStringExtra(PROMOTION_ID);
        initData();
        // Needed for onEventReceived; without it the result events this class posts would not
        // reach this activity and it would not close after paying.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        if (infoDisposable != null) {
            infoDisposable.dispose();
        }
        // Pairs with the register call in init so EventBus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }


    private void initData() {
        RetrofitHelper.getApiService().loadPayPromotionInfo(promotionId).
                compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PromotionPayInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        infoDisposable = d;
                    }

                    @Override
                    public void onNext(PromotionPayInfoBean orderBean) {
                        // Qualified with the outer class because the parameter shadows the field
                        // of the same name; an unqualified assignment would only reassign the
                        // parameter.
                        PayPromotionActivity.this.orderBean = orderBean;
                        updateData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // LogUtils.e outputs nothing, so a toast tells the user the load failed.
                        LogUtils.e("OrderConfirmActivity", "onError: " + Log.getStackTraceString(e));
                        Toast.makeText(PayPromotionActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateData() {

        // CenterCrop runs before the corner transform, so the corners are rounded on the cropped
        // image; the 8 dp radius is converted to pixels for the current screen, with a margin of
        // 0.
        Glide.with(this)
                .load(orderBean.getPrize_img())
                .transform(new CenterCrop(),
                        new RoundedCornersTransformation(ScreenUtil.dpToPx(this, 8), 0))
                .into(ivPic);

        tvName.setText(orderBean.getPrize_name());
        SpannableStringBuilder ssb = new SpannableStringBuilder(
                "¥" + orderBean.getPrize_price());
        // Shrinks only the currency sign: the span covers index 0 to 1, so a price of 19.9 shows
        // as ¥19.9 with ¥ at 60% size and the digits at full size.
        RelativeSizeSpan priceSizeSpan = new RelativeSizeSpan(0.6f);
        ssb.setSpan(priceSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(ssb);

        // Only a flag of exactly 1 shows the balance row; otherwise it is GONE and also takes no
        // layout space.
        llYfdCoin.setVisibility(orderBean.isShowBalanceLayout() ? View.VISIBLE : View.GONE);

        // Reads back the visibility just set, so tvBalanceTips is filled only when the row is
        // shown; a balance of 25 reads (¥25).
        if(llYfdCoin.getVisibility() == View.VISIBLE) {
            String balance = orderBean.getUser_balance();
            tvBalanceTips.setText("(¥" + balance + ")");
        }
    }



    // 支付方式：-1 未选择，0 微信，1 支付宝，2 余额
    private int payType = -1;

    /**
     * Result codes carried as the EventBean value; onEventReceived treats PAY_CANCEL and PAY_ERROR
     * as failure and PAY_SUCCESS as success, and ignores any other value.
     */
    public static final int PAY_ERROR = -1;
    public static final int PAY_CANCEL = -2;
    public static final int PAY_SUCCESS = 1;
    /**
     * Sends the order for promotionId with the chosen payType and branches on the reply; while no
     * method is picked, nothing is sent and a toast asks for one.
     */
    public void payOrderPromotion() {
        if (payType == -1) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        RetrofitHelper.getApiService().promotionPayOrder(promotionId, payType)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PreOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PreOrderBean resultBean) {
                        String s = GsonUtil.GsonString(resultBean);
                        LogUtils.e("prepayorder",
                                "onNext: " + s);
                        // The reply counts as already paid only when its message contains 支付成功; a
                        // null message skips this check and falls through to the payment branches
                        // below.
                        if (resultBean.getMsg() != null && resultBean.getMsg().contains("支付成功")) {
                            ToastUtils.showSuccess(resultBean.getMsg());
                            // Posted under this class's own key so onEventReceived forwards the
                            // outcome and closes the page.
                            EventBus.getDefault().post(new EventBean(PayPromotionActivity.class.getName(), PAY_SUCCESS));
                        } else {
                            // When the WeChat row is selected, TYPE_WECHAT is used with no Handler.
                            // Balance pay only shows the message. Otherwise TYPE_ALIPAY is used with
                            // a Handler that receives the result.
                            if (llWechatPay.isSelected()) {
                                PayUtils.getInstance().pay(PayPromotionActivity.this, null, PayUtils.TYPE_WECHAT, resultBean);
                            } else if (payType == 2) {
                                Toast.makeText(PayPromotionActivity.this, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                PayUtils.getInstance().pay(PayPromotionActivity.this
                                        , initHandler(), PayUtils.TYPE_ALIPAY, resultBean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("OrderConfirmActivity", "onError: " + "prepayorder");
                        LogUtils.e("OrderConfirmActivity", "onError: " + Log.getStackTraceString(e));
                        Toast.makeText(PayPromotionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Creates a fresh Handler for each Alipay payment and keeps it in mHandler; only messages
     * whose what is 1 are handled, and any other value is ignored.
     */
    private Handler initHandler() {
        mHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Wraps the result map in PayResult to read its status code; the cast
                        // expects msg.obj to be a map of strings.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        @SuppressWarnings("unused")
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        LogUtils.e("PayResult", payResult.toString());
                        // TextUtils.equals returns false for a null status instead of throwing, so
                        // a missing status falls into the failure branch.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要服务器端的验证。
                            Toast.makeText(PayPromotionActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventBean(PayPromotionActivity.class.getName(), PAY_SUCCESS));
                        } else {
                            // 判断resultStatus 为非9000则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(PayPromotionActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                Toast.makeText(PayPromotionActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                            // Posted for 8000 as well as real failures, so a payment still
                            // awaiting confirmation also ends in onPayResult(false) and closes the
                            // page.
                            EventBus.getDefault().post(new EventBean(PayPromotionActivity.class.getName(), PAY_ERROR));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        return mHandler;
    }

    /**
     * Runs on the main thread so onPayResult can finish the activity; events keyed with any other
     * class name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(EventBean bean) {

        if (bean.getKey().equals(PayPromotionActivity.class.getName())) {
            switch (bean.getValue()) {
                case PAY_CANCEL:
                case PAY_ERROR:
                    onPayResult(false);
                    break;
                case PAY_SUCCESS:
                    onPayResult(true);
                    break;
            }


        }

    }

    /**
     * Forwards the outcome under CommonH5Activity's key as 1 for success or 0 for failure,
     * together with promotionId, then closes this page; a cancel therefore reports 0, just like an
     * error.
     */
    private void onPayResult(boolean isPaySuccess) {
        EventBus.getDefault().post(new EventBean(CommonH5Activity.class.getName(),
                isPaySuccess ? 1 : 0, promotionId));
        finish();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @OnClick({R.id.iv_back, R.id.ll_alipay, R.id.ll_wechat_pay, R.id.ll_yfd_coin, R.id.tv_commit, R.id.iv_customer})
    public void onViewClicked(View view) {
        // Each payment row click goes through changePayType with its code, and tv_commit starts
        // payOrderPromotion.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_alipay:
                changePayType(1);
                break;
            case R.id.ll_wechat_pay:
                changePayType(0);
                break;
            case R.id.ll_yfd_coin:
                changePayType(2);
                break;
            case R.id.tv_commit:
                payOrderPromotion();
                break;
            case R.id.iv_customer:
                break;
            default:
                break;
        }
    }


    /**
     * Picking the current method again returns early; otherwise exactly one of the three rows is
     * marked selected, keeping row state in step with payType, which the WeChat check in
     * payOrderPromotion relies on.
     */
    private void changePayType(int changeType) {

        if (payType == changeType) {
            return;
        }

        payType = changeType;
        llWechatPay.setSelected(changeType == 0);
        llAlipay.setSelected(changeType == 1);
        llYfdCoin.setSelected(changeType == 2);
    }


}
