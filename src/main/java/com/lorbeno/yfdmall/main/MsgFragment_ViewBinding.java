/*
 * Connects MsgFragment's annotated fields and click handler to the inflated view tree, and later
 * releases them. The constructor looks up each id in source, failing if a view is missing or of
 * the wrong type, and writes it into the fragment's field. The three row containers also get a
 * debouncing click listener that forwards to onViewClicked, and they are kept in their own fields
 * so unbind can remove those listeners. unbind nulls every fragment field it set, which
 * MsgFragment's srlRefresh null checks rely on, and may run only once.
 */
package com.lorbeno.yfdmall.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.BadgeImageView;

public class MsgFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MsgFragment target;

  private View viewCustomerService;

  private View viewActivities;

  private View viewDelivery;

  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    // Reused for each clickable row: the row is found as a plain View first, so one lookup serves
    // both the cast field and the listener.
    View view;
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", BadgeImageView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommendTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_customer_service, "field 'rlCustomerService' and method 'onViewClicked'");
    target.rlCustomerService = Utils.castView(view, R.id.rl_customer_service, "field 'rlCustomerService'", RelativeLayout.class);
    viewCustomerService = view;
    // Debounced, so a second tap in quick succession is dropped instead of opening the target
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivActivities = Utils.findRequiredViewAsType(source, R.id.iv_activities, "field 'ivActivities'", BadgeImageView.class);
    target.tvActivitiesTime = Utils.findRequiredViewAsType(source, R.id.tv_activities_time, "field 'tvActivitiesTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_activities, "field 'rlActivities' and method 'onViewClicked'");
    target.rlActivities = Utils.castView(view, R.id.rl_activities, "field 'rlActivities'", RelativeLayout.class);
    viewActivities = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDelivery = Utils.findRequiredViewAsType(source, R.id.iv_delivery, "field 'ivDelivery'", BadgeImageView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_delivery, "field 'rlDelivery' and method 'onViewClicked'");
    target.rlDelivery = Utils.castView(view, R.id.rl_delivery, "field 'rlDelivery'", RelativeLayout.class);
    viewDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MsgFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.ivService = null;
    target.tvServiceTime = null;
    target.recommendTitle = null;
    target.rlCustomerService = null;
    target.ivActivities = null;
    target.tvActivitiesTime = null;
    target.rlActivities = null;
    target.ivDelivery = null;
    target.tvDeliveryTime = null;
    target.rlDelivery = null;
    target.rvRecommend = null;
    target.srlRefresh = null;

    // The listeners are removed so these views no longer reference the fragment through the
    // anonymous listener classes.
    viewCustomerService.setOnClickListener(null);
    viewCustomerService = null;
    viewActivities.setOnClickListener(null);
    viewActivities = null;
    viewDelivery.setOnClickListener(null);
    viewDelivery = null;
  }
}
