/*
 * Connects an OrderDetailActivity's fields to views in its layout and routes taps on six of those
 * views to the activity's handler methods. The constructor looks up each view by resource id,
 * checks its type, stores it in the matching activity field and, for the clickable ones, attaches
 * a listener that calls the activity. unbind undoes this: it nulls every field it set, then
 * removes the six listeners. It may run only once per binding object, after construction.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.DrawableTextView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind; a null value marks the bindings as
   * already cleared.
   */
  private OrderDetailActivity target;

  /**
   * This field and the five like it below keep each clickable view so unbind can detach its
   * listener after the activity fields have been nulled.
   */
  private View rlStateView;

  private View tvPrimaryView;

  private View tvRebuyView;

  private View ivBackView;

  private View dtvCustomerServiceView;

  private View tvCopyView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every required lookup below fails.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong class; the
   * quoted text only names the field and method in that error message. Listeners capture the final
   * target, so clicks call the activity passed in here.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The same view object is used three times: cast into the field, kept in rlStateView, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.rl_state, "field 'rlState' and method 'onExpressClicked'");
    target.rlState = Utils.castView(view, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
    rlStateView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // a second tap on any debounced view before the re-enable posted after the first tap is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpressClicked();
      }
    });
    // Views with no click handler are looked up and cast in a single call; nothing keeps them
    // apart from the activity field.
    target.rlPaytype = Utils.findRequiredViewAsType(source, R.id.rl_paytype, "field 'rlPaytype'", RelativeLayout.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    // The status button's tap goes to onStatusBtnClicked.
    view = Utils.findRequiredView(source, R.id.tv_primary, "field 'tvPrimary' and method 'onStatusBtnClicked'");
    target.tvPrimary = Utils.castView(view, R.id.tv_primary, "field 'tvPrimary'", TextView.class);
    tvPrimaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rebuy, "field 'tvRebuy' and method 'onTvRebuyClicked'");
    target.tvRebuy = Utils.castView(view, R.id.tv_rebuy, "field 'tvRebuy'", TextView.class);
    tvRebuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRebuyClicked();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlSuperVip = Utils.findRequiredViewAsType(source, R.id.rl_super_vip, "field 'rlSuperVip'", RelativeLayout.class);
    target.tvSupervipDiscount = Utils.findRequiredViewAsType(source, R.id.tv_supervip_discount, "field 'tvSupervipDiscount'", TextView.class);
    target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    target.tvBalanceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_balance_discount, "field 'tvBalanceDiscount'", TextView.class);
    target.rlCouponDiscount = Utils.findRequiredViewAsType(source, R.id.rl_coupon_discount, "field 'rlCouponDiscount'", RelativeLayout.class);
    target.tvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'", TextView.class);
    target.rlPayAmount = Utils.findRequiredViewAsType(source, R.id.rl_payAmount, "field 'rlPayAmount'", RelativeLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPayAmountTips = Utils.findRequiredViewAsType(source, R.id.tv_payAmountTips, "field 'tvPayAmountTips'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_status_tips, "field 'tvStatusTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // DrawableTextView fields need the layout view to be that custom class, otherwise castView
    // throws.
    target.dtvOrder = Utils.findRequiredViewAsType(source, R.id.dtv_order, "field 'dtvOrder'", DrawableTextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'tvSpecification'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    target.tvShipType = Utils.findRequiredViewAsType(source, R.id.tv_ship_type, "field 'tvShipType'", TextView.class);
    target.tvShipDes = Utils.findRequiredViewAsType(source, R.id.tv_ship_des, "field 'tvShipDes'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvShipPrice = Utils.findRequiredViewAsType(source, R.id.tv_ship_price, "field 'tvShipPrice'", TextView.class);
    target.dtvPayType = Utils.findRequiredViewAsType(source, R.id.dtv_pay_type, "field 'dtvPayType'", DrawableTextView.class);
    target.dtvPayBalance = Utils.findRequiredViewAsType(source, R.id.dtv_pay_balance, "field 'dtvPayBalance'", DrawableTextView.class);
    // The customer service view is both a bound field and one of the six click sources.
    view = Utils.findRequiredView(source, R.id.dtv_customer_service, "field 'dtvCustomerService' and method 'onServiceClicked'");
    target.dtvCustomerService = Utils.castView(view, R.id.dtv_customer_service, "field 'dtvCustomerService'", DrawableTextView.class);
    dtvCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceClicked();
      }
    });
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderStart = Utils.findRequiredViewAsType(source, R.id.tv_order_start, "field 'tvOrderStart'", TextView.class);
    target.tvOrderEnd = Utils.findRequiredViewAsType(source, R.id.tv_order_end, "field 'tvOrderEnd'", TextView.class);
    // The last clickable view; its tap calls onTvCopyClicked.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onTvCopyClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCopyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing this.target, so a second unbind call hits the null
    // check and throws instead of nulling fields again.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity fields are null, so activity code that still touches them
    // throws NullPointerException.
    target.rlState = null;
    target.rlPaytype = null;
    target.ivState = null;
    target.tvPrimary = null;
    target.tvRebuy = null;
    target.tvTips = null;
    target.rlSuperVip = null;
    target.tvSupervipDiscount = null;
    target.rlBalance = null;
    target.tvBalanceDiscount = null;
    target.rlCouponDiscount = null;
    target.tvCouponDiscount = null;
    target.rlPayAmount = null;
    target.tvAmount = null;
    target.tvPayAmountTips = null;
    target.tvStatus = null;
    target.tvStatusTips = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.dtvOrder = null;
    target.tvState = null;
    target.llShop = null;
    target.ivImg = null;
    target.tvName = null;
    target.tvUnitPrice = null;
    target.tvSpecification = null;
    target.tvNum = null;
    target.tvBtn = null;
    target.rlContent = null;
    target.tvPriceTotal = null;
    target.tvShipType = null;
    target.tvShipDes = null;
    target.tvPayAmount = null;
    target.tvShipPrice = null;
    target.dtvPayType = null;
    target.dtvPayBalance = null;
    target.dtvCustomerService = null;
    target.tvOrderNum = null;
    target.tvOrderStart = null;
    target.tvOrderEnd = null;
    target.tvCopy = null;

    // The listeners still hold the activity through the captured target, so they are removed to
    // drop that reference; the view fields are then nulled as well.
    rlStateView.setOnClickListener(null);
    rlStateView = null;
    tvPrimaryView.setOnClickListener(null);
    tvPrimaryView = null;
    tvRebuyView.setOnClickListener(null);
    tvRebuyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    dtvCustomerServiceView.setOnClickListener(null);
    dtvCustomerServiceView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
