/*
 * Confirms an order and starts its payment, for either a single goods item (spu, sku and count
 * taken from the Intent) or the whole cart. init loads a confirmation bean from the API, and
 * updateData renders the address, goods thumbnails, fees and total. Toggling balance or VIP
 * discount calls changeDiscountType, which re-prices from the server. The commit button builds a
 * PrePayBean from the selected rows, sends it encrypted, and hands the response to PayUtils.
 * Results come back through mHandler or as EventBus events, and onEventReceived moves on to the
 * result screen or to the order list.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.GoodsListAdapter;
import com.lorbeno.yfdmall.adapter.OrderPicAdapter;
import com.lorbeno.yfdmall.adapter.SingleChoiceAdapter;
import com.lorbeno.yfdmall.bean.AddressListBean;
import com.lorbeno.yfdmall.bean.DiscountTypeBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.OrderConfirmBean;
import com.lorbeno.yfdmall.bean.PreOrderBean;
import com.lorbeno.yfdmall.bean.PrePayBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.dialog.GoodsListDialog;
import com.lorbeno.yfdmall.customview.dialog.SingleChoiceDialog;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.PayResult;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.exception.ServerResponseException;
import com.lorbeno.yfdmall.network.utils.EncryptUtils;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.GsonUtil;
import com.lorbeno.yfdmall.utils.PayUtils;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseActivity implements SingleChoiceAdapter.OnSingleChoiceListener{

    //region view
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.rv_order)
    RecyclerView rvOrders;
    @BindView(R.id.tv_balance_tips)
    TextView tvBalanceTips;
    @BindView(R.id.ll_yfd_coin)
    LinearLayout llYfdCoin;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_wechat_pay)
    LinearLayout llWechatPay;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_goods_amount)
    TextView tvGoodsAmount;
    @BindView(R.id.tv_ship_price)
    TextView tvShipPrice;
    @BindView(R.id.tv_coupon_discount)
    TextView tvCouponDiscount;
    @BindView(R.id.tv_amount_total)
    TextView tvAmountTotal;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.dtv_more)
    DrawableTextView dtvMore;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.tv_balance_discount)
    TextView tvBalanceDiscount;
    @BindView(R.id.ll_vip_discount)
    LinearLayout llVipDiscount;
    @BindView(R.id.rl_super_vip)
    RelativeLayout rlSuperVip;
    @BindView(R.id.tv_vip_tips)
    TextView tvVipTips;
    @BindView(R.id.tv_supervip_discount)
    TextView tvSupervipDiscount;
    @BindView(R.id.dtv_coupon)
    DrawableTextView dtvCoupon;
    @BindView(R.id.tv_payAmountTips)
    TextView tvPayAmountTips;
    @BindView(R.id.rl_payAmount)
    RelativeLayout rlPayAmount;
    //endregion

    private List<OrderConfirmBean.GoodsBean> orderData;
    /**
     * Wraps orderData, so refreshing the grid means mutating that same list in place and then
     * notifying this adapter.
     */
    private OrderPicAdapter adapter;
    private SingleChoiceDialog dialog;
    /**
     * Last confirmation response; stays null until a load succeeds, and onDtvMoreClicked reads its
     * goods list.
     */
    OrderConfirmBean bean;

    @BindView(R.id.rl_coupon_discount)
    RelativeLayout rlCouponDiscount;
    @BindView(R.id.ll_coupon_selector)
    LinearLayout llCouponSelector;

    /**
     * Intent extra keys; KEY_CART carries an int, not a boolean, and only the value CART_SIGN
     * switches to cart mode.
     */
    public static final String KEY_SPUID = "spuId";
    public static final String KEY_SKUID = "skuId";
    public static final String KEY_QUANTITY = "count";
    public static final String KEY_CART= "isCart";
    private int spuId;
    private int skuId;
    private int count;
    /**
     * In cart mode spuId, skuId and count keep their default 0, and those zeros are still sent to
     * changeDiscountType2 and in the PrePayBean.
     */
    private boolean isCart;
    /**
     * True when the response's is_show_limit is 1; updateData then disables the commit button.
     */
    private boolean isLimit;


    public static final int ADDRESS_CHANGE = 3;

    /**
     * Values carried by EventBean events keyed with this class's name and dispatched in
     * onEventReceived(EventBean).
     */
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_ERROR = -1;
    public static final int PAY_CANCEL = -2;
    public static final int CART_SIGN = 8;

    /**
     * Replaced on every initHandler call, so only the latest payment's handler is kept.
     */
    private Handler mHandler;

    /**
     * Reads the mode from the Intent before initData, because initData chooses the cart or
     * single-item endpoint from isCart and the ids. For example, KEY_CART = 8 selects cart mode,
     * while a missing extra (default 0) selects single-item mode with the three extras.
     */
    @Override
    protected void init() {
        tvTitle.setText("确认订单");
        Intent intent = getIntent();
        if (intent.getIntExtra(KEY_CART, 0) == CART_SIGN){
            isCart = true;
        }else {
            spuId = intent.getIntExtra(KEY_SPUID, 0);
            skuId = intent.getIntExtra(KEY_SKUID, 0);
            count = intent.getIntExtra(KEY_QUANTITY, 0);
        }
        // Three-column grid of goods pictures, backed by orderData.
        rvOrders.setLayoutManager(new GridLayoutManager(this, 3));
        orderData = new ArrayList<>();
        adapter = new OrderPicAdapter(this, orderData);
        rvOrders.setAdapter(adapter);
        initData();

        // Registered after the load request is issued; onDestroy undoes this so the bus holds no
        // reference to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Issues one request, cart or single item, and stores the result in bean. On failure it only
     * shows a toast, so bean can stay null.
     */
    private void initData(){
        if (isCart){
            RetrofitHelper.getApiService().loadConfirmOrderCart()
                    .compose(RxUtil.rxSchedulerHelper()).subscribe(new Observer<OrderConfirmBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OrderConfirmBean orderBean) {
                    bean = orderBean;
                    // isLimit must be set before updateData, which reads it to lock the commit
                    // button.
                    isLimit = bean.getIs_show_limit() == 1;
                    updateData();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showWarn("订单加载失败，请重试");
                }

                @Override
                public void onComplete() {

                }
            });
        }else {
            RetrofitHelper.getApiService().loadConfirmOrder2(spuId, skuId, count)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Observer<OrderConfirmBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(OrderConfirmBean orderBean) {
                            bean = orderBean;
                            isLimit = bean.getIs_show_limit() == 1;
                            updateData();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showWarn("订单加载失败，请重试");
                            Log.e("OrderConfirmActivity", "onError: " + Log.getStackTraceString(e));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Renders a full confirmation response. It runs only after a successful load, and
     * changeDiscountType later overwrites the money fields it sets.
     */
    private void updateData(){
        OrderConfirmBean.AddressBean address = bean.getAddress();
        // purchase limit reached: forbid paying
        if (isLimit) {
            tvCommit.setText("已限购");
            tvCommit.setEnabled(false);
        }
        // With an address the header shows the receiver's name and phone; without one it shows a
        // generic heading.
        if (bean.getAddress() != null){
            tvTips.setText(bean.getAddress().getReceipt_name() + "　" + bean.getAddress().getReceipt_phone());
        }else{
            tvTips.setText("收货地址");
        }
        // The "please add address" placeholder text is what onTvCommitClicked compares against to
        // block submitting without an address.
        tvAddress.setText(bean.getIs_have_address() == 0 ? "请添加地址" : address.getAddress());
        // Mutated in place rather than reassigned, because the adapter holds this list instance.
        orderData.clear();
        orderData.addAll(bean.getGoods());
        adapter.notifyDataSetChanged();
        dtvMore.setText("共" + bean.getGoods().size() + "个");
        // The balance row's visibility comes from the server flag, and the available balance is
        // written only when the row is shown.
        llYfdCoin.setVisibility(bean.getIs_show_balance() == 1 ? View.VISIBLE : View.GONE);
        if (llYfdCoin.getVisibility() == View.VISIBLE){
            tvBalanceTips.setText("(¥" + bean.getUser_balance()+")");
        }
        llVipDiscount.setVisibility(bean.getIs_show_vip() == 1 ? View.VISIBLE : View.GONE);
        tvGoodsAmount.setText("¥" + bean.getGoods_total_money() + "");
        tvShipPrice.setText("¥" + bean.getExpress_fee());
        // The super-VIP cut amount is read from the nested user_vip object, and only when the flag
        // is 1.
        if (bean.getIs_show_vip_cut() == 1){
            rlSuperVip.setVisibility(View.VISIBLE);
            tvSupervipDiscount.setText("-¥" + bean.getUser_vip().getVip_cut_money());
        }else{
            rlSuperVip.setVisibility(View.GONE);
        }
        tvCouponDiscount.setText("-¥" + bean.getCoupon_total_cut());
        tvAmount.setText("¥" + bean.getTotal_money());
        // The first four characters are the label; the span starts at index 4, the space, and
        // styles the rest. For example, total 12.5 gives a 10-character string, and indices 4 to
        // 10 cover " ¥12.5".
        String allAmount = "实付金额 ¥" + bean.getTotal_money();
        SpannableStringBuilder ssb = new SpannableStringBuilder(allAmount);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFDE60F7"));
        ssb.setSpan(sizeSpan, 4, allAmount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan, 4, allAmount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(styleSpan, 4, allAmount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAmountTotal.setText(ssb);
        // The coupon selector and the coupon discount row are shown or hidden together; when
        // shown, both display the same coupon_total_cut.
        if (bean.getIs_show_coupon_cut() == 0){
            llCouponSelector.setVisibility(View.GONE);
            rlCouponDiscount.setVisibility(View.GONE);
        }else{
            llCouponSelector.setVisibility(View.VISIBLE);
            rlCouponDiscount.setVisibility(View.VISIBLE);
            dtvCoupon.setText("-¥" + bean.getCoupon_total_cut());
            tvCouponDiscount.setText("-¥" + bean.getCoupon_total_cut());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderconfirm;
    }


    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    /**
     * Set on each commit attempt that passes validation, and read later by onEventReceived to
     * label the pay type.
     */
    private PrePayBean prePayBean;
    /**
     * Encodes the combination of selected rows as a pay_type code. Balance row: 4 with Alipay, 3
     * with WeChat, 2 alone. VIP row (balance off): 6 with Alipay, 5 with WeChat. Neither row: 1
     * Alipay, 0 WeChat. A combination without a required channel shows a warning and sends
     * nothing.
     */
    @OnClick(R.id.tv_commit)
    public void onTvCommitClicked() {
        // Compares displayed text, so an address event that replaces tvAddress is enough to pass
        // this check.
        if (tvAddress.getText().equals("请添加地址")){
            Toast.makeText(OrderConfirmActivity.this, "请添加地址", Toast.LENGTH_SHORT).show();
            return;
        }
        prePayBean = new PrePayBean();
        prePayBean.setGoods_id("" + spuId);
        prePayBean.setSku_id("" + skuId);
        prePayBean.setCount(""+count);
        // The balance row is checked first, so when both discount rows happen to be selected, the
        // balance codes win.
        if (llYfdCoin.isSelected()){
            if (llAlipay.isSelected()) {
                prePayBean.setPay_type("4");
            }else if (llWechatPay.isSelected()){
                prePayBean.setPay_type("3");
            }else {
                prePayBean.setPay_type("2");
            }
        }else {
            if (llVipDiscount.isSelected()) {
                if (llAlipay.isSelected()) {
                    prePayBean.setPay_type("6");
                }else if (llWechatPay.isSelected()){
                    prePayBean.setPay_type("5");
                } else {
                    ToastUtils.showWarn("请选择支付方式!");
                    return;
                }
            }else if (llAlipay.isSelected()) {
                prePayBean.setPay_type("1");
            }else if (llWechatPay.isSelected()){
                prePayBean.setPay_type("0");
            } else {
                ToastUtils.showWarn("请选择支付方式!");
                return;
            }
        }

        // The pay bean is serialised to JSON and encrypted; the order source (2 cart, 1 single
        // item) and pay_type travel beside it as plain arguments.
        String payJson = GsonUtil.GsonString(prePayBean);
        Log.e("OrderConfirmActivity", "onTvCommitClicked: " + payJson);
        String orderParamStr = EncryptUtils.encryptParams(payJson);
        Log.e("OrderConfirmActivity", "decrypt: " + EncryptUtils.decryptParams("", orderParamStr));
        RetrofitHelper.getApiService().prePayOrder2(orderParamStr, isCart ? "2" : "1", prePayBean.getPay_type())
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Observer<PreOrderBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PreOrderBean resultBean) {
                Log.e("OrderConfirmActivity", "onNext: prepayorder");
                String resultJson = GsonUtil.GsonString(resultBean);
                Log.e("OrderConfirmActivity", "onNext: " + resultJson);
                // paid in full from the balance
                if (resultBean.getMsg() != null && resultBean.getMsg().equals("余额支付成功！")) {
                    // A full balance payment skips PayUtils and posts PAY_SUCCESS straight to the
                    // bus, which onEventReceived then handles like any other success.
                    ToastUtils.showSuccess("余额支付成功");
                    EventBus.getDefault().post(new EventBean(OrderConfirmActivity.class.getName(), PAY_SUCCESS));
                } else {
                    // WeChat is started with TYPE_WECHAT and no handler, so its outcome never
                    // reaches mHandler. Every other selection, including balance alone, uses
                    // TYPE_ALIPAY with the handler.
                    if (llWechatPay.isSelected()) {
                        PayUtils.getInstance().pay(OrderConfirmActivity.this, null, PayUtils.TYPE_WECHAT, resultBean);
                    } else {
                        PayUtils.getInstance().pay(OrderConfirmActivity.this, initHandler(), PayUtils.TYPE_ALIPAY, resultBean);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("OrderConfirmActivity", "onError: prepayorder");
                // Server-side errors show their own message; any other failure shows a generic
                // retry prompt.
                ToastUtils.showWarn(e instanceof ServerResponseException ? e.getMessage() : "下单失败，请重试");
                Log.e("OrderConfirmActivity", "onError: " + Log.getStackTraceString(e));
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Builds the callback handler for PayUtils. Only messages with what == 1 are handled, and
     * msg.obj must be a Map<String, String> for PayResult.
     */
    private Handler initHandler(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        Log.e("PayResult", payResult.toString());

                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // Success is not handled here directly; it is posted as an event so
                            // that success from any payment path goes through onEventReceived.
                            Toast.makeText(OrderConfirmActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new EventBean(OrderConfirmActivity.class.getName(), PAY_SUCCESS));
                        } else {
                            // Both the "8000" status and every other non-success status end in
                            // onPayError, after different toasts.
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(OrderConfirmActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                            } else {
                                // 其他值就可以判断为支付失败
                                Toast.makeText(OrderConfirmActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                            onPayError();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        return mHandler;
    }

    /**
     * Closes this screen and opens the order list with KEY = 1, so an unpaid or unresolved order
     * can be found there.
     */
    private void onPayError() {
        finish();
        Intent intent = new Intent(OrderConfirmActivity.this, OrderListActivity.class);
        intent.putExtra(OrderListActivity.KEY, 1);
        startActivity(intent);
    }

    /**
     * Reacts only to EventBean events keyed with this class's name and ignores other keys and any
     * unlisted values. PAY_ERROR and PAY_CANCEL share the error path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(EventBean bean) {
        if (bean.getKey().equals(OrderConfirmActivity.class.getName())) {
            int value = bean.getValue();
            switch (value) {
                case PAY_SUCCESS: {
                    Intent intent = new Intent(this, OrderPayResultActivity.class);
                    // Passes the whole styled label text, including the "实付金额" prefix, not just
                    // the number.
                    intent.putExtra("PayAMOUNT", tvAmountTotal.getText().toString());
                    // Depends on prePayBean having been set by a commit before the success event
                    // arrives.
                    intent.putExtra("paytype", getPayTypeByCode(prePayBean.getPay_type()));
                    startActivity(intent);
                    finish();
                    break;
                }
                case PAY_ERROR:
                case PAY_CANCEL: {
                    onPayError();
                    break;
                }
            }
        }
    }

    /**
     * Turns a pay_type code into a display label; an unknown code returns an empty string. For
     * example, "4" gives the Alipay-plus-balance label.
     */
    private String getPayTypeByCode(String code) {
        String payType = "";
        switch (code) {
            case "0":
                payType = "微信";
                break;
            case "1":
                payType = "支付宝";
                break;
            case "2":
                payType = "余额";
                break;
            case "3":
                payType = "微信加余额";
                break;
            case "4":
                payType = "支付宝加余额";
                break;
            case "5":
                payType = "微信加打折卡";
                break;
            case "6":
                payType = "支付宝加打折卡";
                break;
        }
        return payType;
    }

    /**
     * Distinguished from the other onEventReceived by its parameter type: an AddressListBean on
     * the bus replaces the header and address text but does not reload bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(AddressListBean bean) {
        tvTips.setText(bean.getReceipt_name() + "　" + bean.getReceipt_phone());
        tvAddress.setText(bean.getAddress());
    }


    /**
     * Toggles the balance row. When the VIP row is visible, it is kept opposite, so at most one
     * discount is selected and turning balance off selects VIP. Prices are then fetched again.
     */
    @OnClick(R.id.ll_yfd_coin)
    public void onViewClicked() {
        llYfdCoin.setSelected(llYfdCoin.isSelected() ? false : true);
        if (llVipDiscount.getVisibility() == View.VISIBLE) {
            llVipDiscount.setSelected(false == llYfdCoin.isSelected());
        }
        changeDiscountType();
    }

    @Override
    public void onSingleChoice(int type, int pos, String data) {

    }


    /**
     * Selecting Alipay clears WeChat; tapping an already selected channel does nothing, so a
     * channel can't be deselected this way.
     */
    @OnClick(R.id.ll_alipay)
    public void onLlAlipayClicked() {
        if (llAlipay.isSelected()) return;
        llAlipay.setSelected(true);
        llWechatPay.setSelected(false);

    }

    /**
     * Shows every goods item in a dialog, with the same count text as dtvMore.
     */
    @OnClick(R.id.dtv_more)
    public void onDtvMoreClicked() {
        new GoodsListDialog(this)
                .addContent(new GoodsListAdapter(this, bean.getGoods()))
                .setTitle("商品清单")
                .setTitleTips("共" + bean.getGoods().size() + "个")
                .show();
    }

    /**
     * Mirror of the Alipay handler: selects WeChat and clears Alipay.
     */
    @OnClick(R.id.ll_wechat_pay)
    public void onLlWechatPayClicked() {
        if (llWechatPay.isSelected()) return;
        llWechatPay.setSelected(true);
        llAlipay.setSelected(false);
    }


    /**
     * Opens the address list; the chosen address returns as an AddressListBean event.
     */
    @OnClick(R.id.rl_address)
    public void onAddressClicked() {
        go2Activity(MyAddressActivity.class, "Router", 1);
    }

    /**
     * Only acts when the VIP row is visible and not yet selected; selecting it clears the balance
     * row and re-prices. Deselecting happens only via the balance toggle.
     */
    @OnClick(R.id.ll_vip_discount)
    public void onVipClickedClicked() {
        if (llVipDiscount.getVisibility() != View.VISIBLE || llVipDiscount.isSelected()){
            return;
        }
        llVipDiscount.setSelected(true);
        llYfdCoin.setSelected(false);
        changeDiscountType();
    }

    /**
     * Asks the server to re-price with the current balance/VIP selection, sending source 2 for
     * cart and 1 for single item plus 1/0 flags. The response updates only the fee, discount and
     * total views, not the address or goods.
     */
    private void changeDiscountType(){
        RetrofitHelper.getApiService().changeDiscountType2(spuId, skuId, count, isCart ? 2 : 1, llYfdCoin.isSelected() ? 1 : 0, llVipDiscount.isSelected() ? 1 : 0)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Observer<DiscountTypeBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DiscountTypeBean bean) {
                // Each discount row's amount text is written only when its flag is 1, but
                // visibility is always set, so rows hide when the flag is 0.
                if (bean.getIs_show_balance_cut() == 1){
                    tvBalanceDiscount.setText("-¥" + bean.getBalance_cut());
                }
                rlBalance.setVisibility(bean.getIs_show_balance_cut() == 1 ? View.VISIBLE : View.GONE);
                if (bean.getIs_show_vip_cut() == 1){
                    tvSupervipDiscount.setText("-¥" + bean.getVip_cut());
                    tvVipTips.setText("超级会员折扣(" + bean.getDiscount() + ")");
                }
                rlSuperVip.setVisibility(bean.getIs_show_vip_cut() == 1 ? View.VISIBLE : View.GONE);
                if (bean.getIs_show_coupon_cut() == 1){
                    tvCouponDiscount.setText("-¥" + bean.getCoupon_cut());
                }
                rlCouponDiscount.setVisibility(bean.getIs_show_coupon_cut() == 1 ? View.VISIBLE : View.GONE);
                tvShipPrice.setText("¥" + bean.getExpress_fee());
                tvAmount.setText("¥" + bean.getTotal_money());
                // Same styling as updateData: styled from index 4 so the label stays plain and the
                // amount is enlarged, bold and coloured.
                String allAmount = "实付金额 ¥" + bean.getTotal_money();
                SpannableStringBuilder ssb = new SpannableStringBuilder(allAmount);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFDE60F7"));
                ssb.setSpan(sizeSpan, 4, allAmount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(colorSpan, 4, allAmount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(styleSpan, 4, allAmount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvAmountTotal.setText(ssb);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showWarn("金额计算失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Nothing is reloaded on restart; the screen keeps its last rendered values until an event or
     * a discount toggle updates them.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

    }
}
