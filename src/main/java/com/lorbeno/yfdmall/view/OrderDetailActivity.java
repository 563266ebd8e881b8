/*
 * Shows one order's details, fetched from the API by the id passed in the Intent, and offers the
 * actions that fit its status: copy the order number, open delivery tracking, contact customer
 * service, cancel or rebuy, and repay. init reads the extras, starts the detail request and
 * registers with EventBus; onDestroy undoes both. updateData is the only place the loaded order is
 * stored, and every view is filled from that stored order. Repaying runs from tv_primary to
 * RepayDialog, then onTypeChosen, then the repay request, then PayUtils. The outcome comes back
 * through the Alipay Handler or through an EventBean, and both paths end by leaving this screen.
 */
package com.lorbeno.yfdmall.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.OrderDetailBean;
import com.lorbeno.yfdmall.bean.PreOrderBean;
import com.lorbeno.yfdmall.bean.RepayDataBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.dialog.RepayDialog;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.MyApp;
import com.lorbeno.yfdmall.global.PayResult;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.PayUtils;
import com.lorbeno.yfdmall.utils.ScreenUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity implements RepayDialog.OnTypeChosenListener {

    //订单状态
    public static final int STATUS_UNPAID = 0; //待付款
    public static final int STATUS_UNCOMMENT = 1;//已完成
    public static final int STATUS_RECEIVING = 2; //待收货

    /**
     * KEY and STATUS_CODE are the extra names init reads from the Intent; SPU_ID is the extra name
     * used when rebuy opens GoodsDetailActivity.
     */
    public static final String KEY = "orderId";
    public static final String STATUS_CODE = "order_state";
    public static final String SPU_ID = "spuId";

    /**
     * Indexed directly by the refund status in updateData. Only the refund branch reads it, and
     * that branch needs a non-zero refund status, so entry 0 is never shown there.
     */
    String[] refundState = {"未申请退款", "退款申请中未处理", "拒绝退款", "退款成功"};

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_state)
    RelativeLayout rlState;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_status_tips)
    TextView tvStatusTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_primary)
    TextView tvPrimary;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.ll_shop)
    RelativeLayout llShop;
    @BindView(R.id.tv_ship_type)
    TextView tvShipType;
    @BindView(R.id.tv_ship_des)
    TextView tvShipDes;
    @BindView(R.id.tv_payAmountTips)
    TextView tvPayAmountTips;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_ship_price)
    TextView tvShipPrice;
    @BindView(R.id.rl_payAmount)
    RelativeLayout rlPayAmount;
    @BindView(R.id.dtv_pay_type)
    DrawableTextView dtvPayType;
    @BindView(R.id.dtv_pay_balance)
    DrawableTextView dtvPayBalance;
    @BindView(R.id.rl_paytype)
    RelativeLayout rlPaytype;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_start)
    TextView tvOrderStart;
    @BindView(R.id.tv_order_end)
    TextView tvOrderEnd;
    @BindView(R.id.rl_super_vip)
    RelativeLayout rlSuperVip;
    @BindView(R.id.tv_supervip_discount)
    TextView tvSupervipDiscount;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.tv_balance_discount)
    TextView tvBalanceDiscount;
    @BindView(R.id.rl_coupon_discount)
    RelativeLayout rlCouponDiscount;
    @BindView(R.id.tv_coupon_discount)
    TextView tvCouponDiscount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.dtv_customer_service)
    DrawableTextView dtvCustomerService;
    @BindView(R.id.tv_rebuy)
    TextView tvRebuy;
    @BindView(R.id.dtv_order)
    DrawableTextView dtvOrder;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    /**
     * Null until the first successful load; each reload, such as the one after a cancel, replaces
     * it.
     */
    private OrderDetailBean bean;
    /**
     * Only the detail request is kept here, so only that request is disposed in onDestroy. The
     * cancel and repay requests are not tracked.
     */
    private Disposable detailDisposable;
    private String orderID;
    /**
     * Starts from the Intent extra and is overwritten by the server's order status once updateData
     * runs.
     */
    private int statusCode;

    @Override
    protected void init() {
        tvTitle.setText("订单详情");

        Intent intent = getIntent();
        orderID = intent.getStringExtra(KEY);
        // Falls back to 0 when the extra is missing.
        statusCode = intent.getIntExtra(STATUS_CODE,0);
        loadOrderDetailData();
        // Paired with the unregister in onDestroy; onEventReceived gets payment results as
        // EventBean.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (detailDisposable != null) {
            detailDisposable.dispose();
        }
        super.onDestroy();
    }

    private void loadOrderDetailData() {
        RetrofitHelper.getApiService().loadOrderDetail(orderID)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<OrderDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can cancel a load that is still running.
                        detailDisposable = d;
                    }

                    @Override
                    public void onNext(OrderDetailBean resultBean) {
                        // A null result is sent through onError, so the user gets the same error
                        // toast as for a network failure.
                        if (resultBean == null){
                            onError(new Exception("订单信息为空"));
                            return;
                        }
                        updateData(resultBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showErr(e.getMessage());
                        Log.e("OrderDetailActivity", "onError: "+Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateData(OrderDetailBean bean) {
        this.bean = bean;
        // The top area takes one of three cases. Order status 0 means unpaid. Any other status
        // with refund status 0 shows express info. Any other refund status shows the refund text.
        statusCode = bean.getOrder_status();
        //顶部状态
        if (statusCode == 0) {
            // Unpaid orders hide the payment-type row and show tv_primary, which is the only
            // button that opens the repay dialog.
            rlState.setVisibility(View.VISIBLE);
            ivState.setImageDrawable(getResources().getDrawable(R.mipmap.order_pay_detail));
            tvStatus.setText("等待买家付款");
            tvStatusTips.setText("请于24小时内付款");
            rlPaytype.setVisibility(View.GONE);
            tvPrimary.setText("确认付款");
            tvPrimary.setVisibility(View.VISIBLE);
        } else if (bean.getRefund_status() == 0) {
            rlState.setVisibility(View.VISIBLE);
            rlPaytype.setVisibility(View.VISIBLE);
            ivState.setImageDrawable(getResources().getDrawable(R.mipmap.order_delivery));
            tvStatus.setText(bean.getExpress_info());
            tvStatusTips.setText(bean.getExpress_time());
            tvPrimary.setVisibility(View.GONE);
            // Statuses above 5 keep the payment-type row visible. Status 9 hides the whole state
            // bar, which also removes the tap target bound to onExpressClicked.
            if (statusCode > 5) {
                rlPaytype.setVisibility(View.VISIBLE);
                tvPrimary.setVisibility(View.GONE);
                if (statusCode == 9){
                    rlState.setVisibility(View.GONE);
                }
            }
        } else {
            // This branch changes neither rlPaytype nor tvPrimary, so both keep whatever
            // visibility they had before.
            rlState.setVisibility(View.VISIBLE);
            ivState.setImageDrawable(getResources().getDrawable(R.mipmap.mine_refound));
            tvStatus.setText(refundState[bean.getRefund_status()]);
            tvStatusTips.setText(refundState[bean.getRefund_status()]);
        }
        //收货地址
        tvTips.setText(bean.getReceipt_name() + "　" + bean.getReceipt_phone());
        tvAddress.setText(bean.getAddress());
        //商品信息
        Glide.with(this).load(bean.getSku_img()).transform(new CenterCrop(), new RoundedCornersTransformation(ScreenUtil.dpToPx(this, 8), 0)).into(ivImg);
        tvName.setText(bean.getGoods_sell_name());
        tvSpecification.setText(bean.getSku_name());
        tvUnitPrice.setText("¥" + bean.getUnit_price());
        tvNum.setText("x" + bean.getSku_count());
        // The span starts at index 3, the space after the colon, and runs to the end. For example,
        // "合计: ¥12.5" has length 9, so indices 3 to 9 (" ¥12.5") turn red and the label stays in
        // its normal color.
        SpannableStringBuilder ssb = new SpannableStringBuilder("合计: ¥" + bean.getGoods_money());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF4444"));
        ssb.setSpan(colorSpan, 3, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPriceTotal.setText(ssb);
        //配送方式
        tvShipType.setText("三方配送");
        tvShipDes.setText("所开通会员超市取货");

        //支付信息
        tvPayAmount.setText("¥" + bean.getGoods_money());
        tvShipPrice.setText("+¥" + bean.getExpress_money());
        // Pay types group into WeChat (0, 3, 5) and Alipay (1, 4, 6). The base type (0 or 1) is
        // alone, 3 or 4 adds balance, and 5 or 6 adds the member card.
        int payType = bean.getPay_type();

        if (payType == 0 || payType == 3 || payType == 5) {
            dtvPayType.setLeftDrawable(getResources().getDrawable(R.mipmap.icon_wechat_pay));
            dtvPayType.setText("微信");
            dtvPayBalance.setVisibility(payType == 0 ? View.GONE : View.VISIBLE);
            // Reads back the visibility just set instead of repeating the payType test.
            if (dtvPayBalance.getVisibility() == View.VISIBLE) {
                dtvPayBalance.setLeftDrawable(payType == 3 ? getResources().getDrawable(R.mipmap.icon_balance) : getResources().getDrawable(R.mipmap.pay_card_vip));
                // The ternary binds before the concatenation, so the discount is appended only to
                // the member-card text. For example, payType 5 with discount "9.5" gives "会员卡9.5",
                // while payType 3 gives just "余额".
                dtvPayBalance.setText(payType == 3 ? "余额" : "会员卡" + bean.getDiscount());
            }
        } else if (payType == 1 || payType == 4 || payType == 6) {//支付宝
            dtvPayType.setText("支付宝");
            dtvPayType.setLeftDrawable(getResources().getDrawable(R.mipmap.icon_alipay));
            dtvPayBalance.setVisibility( payType == 1 ? View.GONE : View.VISIBLE);
            if (dtvPayBalance.getVisibility() == View.VISIBLE) {
                dtvPayBalance.setLeftDrawable(payType == 4 ? getResources().getDrawable(R.mipmap.icon_balance) : getResources().getDrawable(R.mipmap.pay_card_vip));
                dtvPayBalance.setText(payType == 4 ? "余额" : "会员卡" + bean.getDiscount());
            }
        } else {
            // Any other pay type hides the method label and shows only the second row. Its icon
            // and text are not set here, so they keep their earlier content.
            dtvPayBalance.setVisibility(View.VISIBLE);
            dtvPayType.setVisibility(View.GONE);
        }
        //订单信息
        tvOrderNum.setText("订单编号: " + bean.getOrder_sn());
        tvOrderStart.setText("创建时间: " + bean.getCreate_time());
        tvOrderEnd.setText("付款时间: " + bean.getPay_time());

        //待支付金额明细
        rlSuperVip.setVisibility(bean.getIs_show_discount_cut() == 1 ? View.VISIBLE : View.GONE);
        if (bean.getIs_show_discount_cut() == 1) {
            tvSupervipDiscount.setText("-¥" + bean.getDiscount_cut());
        }
        rlBalance.setVisibility(bean.getIs_show_user_balance() == 1 ? View.VISIBLE : View.GONE);
        if (bean.getIs_show_user_balance() == 1) {
            tvBalanceDiscount.setText("-¥" + bean.getUser_balance());
        }
        rlCouponDiscount.setVisibility(bean.getIs_show_coupon_cut() == 1 ? View.VISIBLE : View.GONE);
        if (bean.getIs_show_coupon_cut() == 1) {
            tvCouponDiscount.setText("-¥" + bean.getCoupon_cut());
        }
        tvAmount.setText("¥" + bean.getTotal_pay());

        // This label and the action in onTvRebuyClicked both depend on order status 0: cancel for
        // unpaid orders, rebuy otherwise.
        tvRebuy.setText(bean.getOrder_status() == 0 ? "取消订单" : "再来一单");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    @OnClick(R.id.rl_state)
    public void onExpressClicked() {
        // The tracking screen opens only for status above 3. bean is set only by updateData, so
        // this and the other click handlers do nothing until a load has succeeded.
        if (bean == null) {
            return;
        }
        // Tracking opens only for status above 3. It passes the numeric order id, not the order
        // number, as the "order_num" string.
        if (bean.getOrder_status() > 3) {
            Intent intent = new Intent(this, DeliveryStateActivity.class);
            intent.putExtra("order_num", bean.getId()+"");
            startActivity(intent);
        }

    }

    @OnClick(R.id.tv_copy)
    public void onTvCopyClicked() {
        if (bean == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the same order number that tvOrderNum displays.
        cm.setText(bean.getOrder_sn());
        ToastUtils.showSuccess("复制成功");
    }

    @OnClick(R.id.dtv_customer_service)
    public void onServiceClicked() {
        // Opens the customer-service screen with the current user's info; it does not depend on
        // the loaded order.
        LIVManager.startService(this, MyApp.getUserInfo());
    }

    @OnClick(R.id.tv_primary)
    public void onStatusBtnClicked() {
        // Only unpaid orders open the repay dialog, and tv_primary is made visible only in that
        // case.
        if (bean.getOrder_status() == 0) {
            showRePayDialog();
        }
    }


    private void showRePayDialog() {
        RepayDialog dialog = new RepayDialog(OrderDetailActivity.this);
        // The dialog content is built from the loaded order; the sku id is passed as a String.
        String order_sn = bean.getOrder_sn();
        int sku_count = bean.getSku_count();
        String goods_money = bean.getGoods_money();
        int sku_id = bean.getSku_id();
        int goods_id = bean.getGoods_id();
        dialog.addContent(new RepayDataBean(order_sn,goods_id,goods_money,sku_count, sku_id+""));
        // The dialog reports the chosen payment type back through onTypeChosen below.
        dialog.setOnTypeChosenListener(this);
        dialog.show();
    }

    @OnClick(R.id.tv_rebuy)
    public void onTvRebuyClicked() {
        if (bean == null) {
            return;
        }
        if (bean.getOrder_status() == 0) {
            // Cancel uses the numeric id. Success triggers a reload that switches this button to
            // the rebuy label.
            cancelOrder(bean.getId()+"");
        } else {
            go2Activity(GoodsDetailActivity.class,SPU_ID,bean.getGoods_id());
        }

    }

    private void cancelOrder(String orderId) {
        RetrofitHelper.getApiService().cancelOrder(orderId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List list) {
                        ToastUtils.showSuccess("取消成功");
                        // Reloads so the page shows the cancelled state. The posted event is a
                        // plain String, not an EventBean, so onEventReceived here does not receive
                        // it.
                        loadOrderDetailData();
                        EventBus.getDefault().post("CANCEL_ORDER");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showErr(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onTypeChosen(String orderSn,int type) {

        RetrofitHelper.getApiService().repayOrder(orderSn, type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<PreOrderBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PreOrderBean resultBean) {
                        // Balance-only payment is recognised by an exact match on the server
                        // message. It then opens the order list with KEY 2 and closes this screen,
                        // without calling PayUtils.
                        if (resultBean.getMsg() != null && resultBean.getMsg().equals("余额支付成功！")) {
                            ToastUtils.showSuccess("余额支付成功");
                            go2Activity(OrderListActivity.class,OrderListActivity.KEY,2);
                            finish();
                        } else if(type==0 || type==3 || type==5){
                            // The WeChat types match the grouping in updateData. No Handler is
                            // passed, so a WeChat result never reaches mHandler.
                            PayUtils.getInstance().pay(OrderDetailActivity.this, null, PayUtils.TYPE_WECHAT, resultBean);
                        }else {
                            // Every other type goes to Alipay with a fresh Handler, whose result
                            // is handled in initHandler.
                            PayUtils.getInstance().pay(OrderDetailActivity.this, initHandler(), PayUtils.TYPE_ALIPAY, resultBean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showErr(e.getMessage());
                        Log.e("OrderDetailActivity", "onError: " + Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    /**
     * Serve both as Handler message codes (only PAY_SUCCESS there) and as EventBean values in
     * onEventReceived.
     */
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_ERROR = -1;
    public static final int PAY_CANCEL = -2;

    /**
     * Replaced with a new instance each time initHandler runs.
     */
    private Handler mHandler;


    private Handler initHandler() {
        // The no-argument Handler constructor binds to the Looper of the thread that calls
        // initHandler.
        mHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                // Only messages whose what is PAY_SUCCESS are acted on. Inside that case, the
                // status in the result map decides between success, pending and failure.
                switch (msg.what) {
                    case PAY_SUCCESS: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为9000则代表支付成功
                        Log.e("PayResult", payResult.toString());
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            //跳转订单列表
                            go2Activity(OrderListActivity.class,OrderListActivity.KEY,2);
                            finish();

                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                            // Both the pending and the failed outcomes end on the same path: this
                            // screen closes and the order list opens.
                            onPayError();
                        }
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
     * Opens the order list with KEY 1, while the success paths use 2.
     */
    private void onPayError() {
        finish();
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra(OrderListActivity.KEY, 1);
        startActivity(intent);
    }

    /**
     * Acts only on events whose key is OrderConfirmActivity's class name. PAY_SUCCESS just closes
     * this screen, error or cancel also opens the order list, and any other value is ignored. The
     * parameter hides the bean field inside this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(EventBean bean) {
        if (bean.getKey().equals(OrderConfirmActivity.class.getName())) {
            int value = bean.getValue();
            if (value == PAY_ERROR || value == PAY_CANCEL) {
                onPayError();
            } else if (value == PAY_SUCCESS) finish();
        }
    }
}
