/*
 * Connects CartFragment's annotated view fields and click handlers to the inflated layout, then
 * undoes that link on unbind. The constructor looks up each view by id in the source view.
 * Required lookups fail right away when an id is missing or has the wrong type, and the error
 * message names the field. Five clickable views get debounced listeners that call the fragment's
 * handler methods. References to those five views are kept so unbind can detach the listeners
 * after nulling the fragment's fields.
 */
package com.lorbeno.yfdmall.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorbeno.yfdmall.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the remaining click-view fields
   * below serve the same purpose.
   */
  private View tvEditView;

  private View tvGoView;

  private View tvPayView;

  private View tvDelView;

  private View tvAdd2subsView;

  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler method, so a missing tv_edit
    // produces an error that points at both.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onTvEditClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a rapid repeat click before
    // it reaches onTvEditClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvEditClicked();
      }
    });
    // Views without a click handler are found and cast in a single call.
    target.srRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llCartEmpty = Utils.findRequiredViewAsType(source, R.id.ll_cart_empty, "field 'llCartEmpty'", LinearLayout.class);
    target.rlEditLayout = Utils.findRequiredViewAsType(source, R.id.rl_edit_layout, "field 'rlEditLayout'", RelativeLayout.class);
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.rlCart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.checkAll = Utils.findRequiredViewAsType(source, R.id.checkAll, "field 'checkAll'", ImageView.class);
    target.checkAllEdit = Utils.findRequiredViewAsType(source, R.id.checkAll_edit, "field 'checkAllEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onTvCheckAmountClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCheckAmountClicked();
      }
    });
    target.tvCheckAmount = Utils.findRequiredViewAsType(source, R.id.tv_check_amount, "field 'tvCheckAmount'", TextView.class);
    target.rlAllCheck = Utils.findRequiredViewAsType(source, R.id.rl_all_check, "field 'rlAllCheck'", RelativeLayout.class);
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onTvDelClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDelClicked();
      }
    });
    target.tvGradient = Utils.findRequiredViewAsType(source, R.id.tv_gradient, "field 'tvGradient'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add2subs, "field 'tvAdd2subs' and method 'onTvAdd2subsClicked'");
    target.tvAdd2subs = Utils.castView(view, R.id.tv_add2subs, "field 'tvAdd2subs'", TextView.class);
    tvAdd2subsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAdd2subsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes CartFragment's srRefresh null check return early for
    // responses that arrive after unbinding.
    target.tvEdit = null;
    target.srRefresh = null;
    target.tvGo = null;
    target.llCartEmpty = null;
    target.rlEditLayout = null;
    target.rvCart = null;
    target.rlBar = null;
    target.rlCart = null;
    target.rvRecommend = null;
    target.checkAll = null;
    target.checkAllEdit = null;
    target.tvPay = null;
    target.tvCheckAmount = null;
    target.rlAllCheck = null;
    target.llCart = null;
    target.tvDel = null;
    target.tvGradient = null;
    target.tvAdd2subs = null;

    // Listeners are removed from the stored views, not the fragment fields, since those fields
    // were nulled above.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    tvAdd2subsView.setOnClickListener(null);
    tvAdd2subsView = null;
  }
}
