/*
 * Binds each view of a coupon row into a CouponListAdapter.CouponHolder and routes taps on its two
 * buttons to the holder's click methods. The constructor looks up every view by id in source and
 * fails if a required view is missing or has the wrong type. It also keeps the two button views so
 * that unbind can detach their listeners later. unbind may run only once, because it clears target
 * first and a second call finds it null.
 */
package com.lorbeno.yfdmall.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbeno.yfdmall.R;

public class CouponListAdapter$CouponHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the bindings as cleared.
   */
  private CouponListAdapter.CouponHolder target;

  /**
   * Kept only so that unbind can remove the click listener from the tv_btn view, because by then
   * the holder's own field has been nulled.
   */
  private View tvBtnView;

  private View tvBtnScopeView;

  public CouponListAdapter$CouponHolder_ViewBinding(final CouponListAdapter.CouponHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvDateTips = Utils.findRequiredViewAsType(source, R.id.tv_date_tips, "field 'tvDateTips'", TextView.class);
    // tv_btn is looked up once and serves both as the field and as the click source, which is why
    // the lookup message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onTvBtnClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the current
    // one, so a fast double tap calls onTvBtnClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBtnClicked();
      }
    });
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.tvAmountScope = Utils.findRequiredViewAsType(source, R.id.tv_amount_scope, "field 'tvAmountScope'", TextView.class);
    target.tvTipsScope = Utils.findRequiredViewAsType(source, R.id.tv_tips_scope, "field 'tvTipsScope'", TextView.class);
    target.tvDateTipsScope = Utils.findRequiredViewAsType(source, R.id.tv_date_tips_scope, "field 'tvDateTipsScope'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_scope, "field 'tvBtnScope' and method 'onTvBtnScopeClicked'");
    target.tvBtnScope = Utils.castView(view, R.id.tv_btn_scope, "field 'tvBtnScope'", TextView.class);
    tvBtnScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBtnScopeClicked();
      }
    });
    target.tvTipsBottom = Utils.findRequiredViewAsType(source, R.id.tv_tips_bottom, "field 'tvTipsBottom'", TextView.class);
    target.rlSpecified = Utils.findRequiredViewAsType(source, R.id.rl_specified, "field 'rlSpecified'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CouponListAdapter.CouponHolder target = this.target;
    // Reading and clearing target before touching any field makes a second unbind fail here
    // instead of working on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.tvTips = null;
    target.tvDateTips = null;
    target.tvBtn = null;
    target.rlCommon = null;
    target.tvAmountScope = null;
    target.tvTipsScope = null;
    target.tvDateTipsScope = null;
    target.tvBtnScope = null;
    target.tvTipsBottom = null;
    target.rlSpecified = null;
    target.rlRoot = null;

    // Removing the listeners stops the views from keeping the holder reachable through the
    // anonymous listener classes.
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    tvBtnScopeView.setOnClickListener(null);
    tvBtnScopeView = null;
  }
}
