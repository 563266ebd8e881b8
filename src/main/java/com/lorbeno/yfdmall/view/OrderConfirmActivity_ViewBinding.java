/*
 * Binds the order-confirmation screen's views from a root view into the fields of an
 * OrderConfirmActivity and routes clicks on eight of them to the activity's handler methods. The
 * constructor looks up each view by id, checks its type and stores it on the activity. For each
 * clickable view it also keeps the view in a field of its own. unbind() is meant to run once,
 * after binding, and is the reverse step. It clears every activity field, detaches each listener
 * and drops the saved references, so nothing here keeps the activity or its views alive.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.DrawableTextView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Serves as both the bound activity and a once-only flag: unbind() sets it to null, and a
     * second call then fails its null check instead of clearing things twice.
     */
    private OrderConfirmActivity target;

    /**
     * Each field holds a view that received a click listener, so that unbind() can remove that
     * listener later; views bound without a listener are not kept here.
     */
    private View view2131296513;
    private View view2131296872;
    private View view2131296544;
    private View view2131296719;
    private View view2131296723;


    private View view2131296727;
    private View view2131296704;
    private View view2131297186;


    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs, or the required lookups below throw.
     */
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so a missing id or a view of an unexpected class throws at once,
     * and the quoted description names the field in that error; binding stops part way, leaving
     * earlier fields already assigned.
     */
    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are fetched untyped first, then cast for the typed field, so the same
        // untyped reference can be stored for listener removal and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296513 = view;
        // The library's debouncing listener filters out rapid repeat taps before the activity's
        // handler runs; the anonymous class captures target, which is why unbind() must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvBackClicked();
            }
        });

        // Display-only views get just a typed lookup: no listener is attached and no extra
        // reference is kept.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onAddressClicked'");
        target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        view2131296872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddressClicked();
            }
        });

        // The RecyclerView is only bound here; its adapter and contents are left to the activity.
        target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrders'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.dtv_more, "field 'dtvMore' and method 'onDtvMoreClicked'");
        target.dtvMore = Utils.castView(view, R.id.dtv_more, "field 'dtvMore'", DrawableTextView.class);
        view2131296544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDtvMoreClicked();
            }
        });

        target.dtvCoupon = Utils.findRequiredViewAsType(source, R.id.dtv_coupon, "field 'dtvCoupon'", DrawableTextView.class);
        target.llCouponSelector = Utils.findRequiredViewAsType(source, R.id.ll_coupon_selector, "field 'llCouponSelector'", LinearLayout.class);
        target.tvBalanceTips = Utils.findRequiredViewAsType(source, R.id.tv_balance_tips, "field 'tvBalanceTips'", TextView.class);
        // This view routes to the activity's generic onViewClicked handler rather than a handler
        // named after the view.
        view = Utils.findRequiredView(source, R.id.ll_yfd_coin, "field 'llYfdCoin' and method 'onViewClicked'");
        target.llYfdCoin = Utils.castView(view, R.id.ll_yfd_coin, "field 'llYfdCoin'", LinearLayout.class);
        view2131296719 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_vip_discount, "field 'llVipDiscount' and method 'onVipClickedClicked'");
        target.llVipDiscount = Utils.castView(view, R.id.ll_vip_discount, "field 'llVipDiscount'", LinearLayout.class);
        view2131296723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVipClickedClicked();
            }
        });

        // The two payment-method rows have separate handlers, so the activity receives a distinct
        // call for each choice.
        view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onLlAlipayClicked'");
        target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
        view2131296727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlAlipayClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "field 'llWechatPay' and method 'onLlWechatPayClicked'");
        target.llWechatPay = Utils.castView(view, R.id.ll_wechat_pay, "field 'llWechatPay'", LinearLayout.class);
        view2131296704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlWechatPayClicked();
            }
        });

        target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
        target.tvShipPrice = Utils.findRequiredViewAsType(source, R.id.tv_ship_price, "field 'tvShipPrice'", TextView.class);
        target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
        target.tvSupervipDiscount = Utils.findRequiredViewAsType(source, R.id.tv_supervip_discount, "field 'tvSupervipDiscount'", TextView.class);
        target.rlSuperVip = Utils.findRequiredViewAsType(source, R.id.rl_super_vip, "field 'rlSuperVip'", RelativeLayout.class);
        target.tvBalanceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_balance_discount, "field 'tvBalanceDiscount'", TextView.class);
        target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
        target.tvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'", TextView.class);
        target.rlCouponDiscount = Utils.findRequiredViewAsType(source, R.id.rl_coupon_discount, "field 'rlCouponDiscount'", RelativeLayout.class);
        target.tvPayAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_payAmountTips, "field 'tvPayAmountTips'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.rlPayAmount = Utils.findRequiredViewAsType(source, R.id.rl_payAmount, "field 'rlPayAmount'", RelativeLayout.class);
        target.tvAmountTotal = Utils.findRequiredViewAsType(source, R.id.tv_amount_total, "field 'tvAmountTotal'", TextView.class);
        // The commit view is bound last; its handler runs only after every earlier required lookup
        // has succeeded, since any failure above aborts the constructor.
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onTvCommitClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        view2131297186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvCommitClicked();
            }
        });

    }

    @Override
    public void unbind() {
        // The field is copied to a local and set to null before any clearing, so the method keeps
        // working on the copy while any later call sees null and throws.
        OrderConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be released even if the activity object
        // stays reachable; the fields set in the constructor are cleared here in the same order.
        target.ivBack = null;
        target.tvTitle = null;
        target.logo = null;
        target.tvTips = null;
        target.tvAddress = null;
        target.rlAddress = null;
        target.rvOrders = null;
        target.dtvMore = null;
        target.dtvCoupon = null;
        target.llCouponSelector = null;
        target.tvBalanceTips = null;
        target.llYfdCoin = null;
        target.llVipDiscount = null;
        target.llAlipay = null;
        target.llWechatPay = null;
        target.tvGoodsAmount = null;
        target.tvShipPrice = null;
        target.tvVipTips = null;
        target.tvSupervipDiscount = null;
        target.rlSuperVip = null;
        target.tvBalanceDiscount = null;
        target.rlBalance = null;
        target.tvCouponDiscount = null;
        target.rlCouponDiscount = null;
        target.tvPayAmountTips = null;

        target.tvAmount = null;
        target.rlPayAmount = null;
        target.tvAmountTotal = null;
        target.tvCommit = null;

        // Removing each listener breaks the link from the view back to the activity that the
        // anonymous listener captured; each saved field is then nulled so this binder does not
        // hold the view either.
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
        view2131296872.setOnClickListener(null);
        view2131296872 = null;
        view2131296544.setOnClickListener(null);
        view2131296544 = null;
        view2131296719.setOnClickListener(null);
        view2131296719 = null;
        view2131296723.setOnClickListener(null);
        view2131296723 = null;
        view2131296727.setOnClickListener(null);
        view2131296727 = null;
        view2131296704.setOnClickListener(null);
        view2131296704 = null;
        view2131297186.setOnClickListener(null);
        view2131297186 = null;
    }
}
