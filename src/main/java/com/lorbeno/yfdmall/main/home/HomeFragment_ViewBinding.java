/*
 * Binds a HomeFragment to its inflated layout. The constructor looks up each required view under
 * source by resource id, casts it and stores it in the matching fragment field. It also attaches
 * debounced click listeners that forward clicks on six views to the fragment's handler methods.
 * Those six views are kept in this object's own fields so that unbind can detach their listeners
 * later. unbind is meant to run once, after the constructor, and nulls every fragment field and
 * listener so the fragment no longer holds the view hierarchy.
 */
package com.lorbeno.yfdmall.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.ShadowLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other five View fields below
   * serve the same purpose for their views.
   */
  private View llFlashTitleView;

  private View ivAdvert1View;

  private View rlHighlyMoreView;

  private View rlSellingMoreView;

  private View rlMemberMoreView;

  private View ivAdvert2View;

  /**
   * Every lookup is required: if source lacks one of the ids or the view has a different type, the
   * Utils call throws. Binding then stops partway, and only the fields assigned before that point
   * are set.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View so that the same instance
    // can be cast into the field, saved for unbind and given a listener.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.ivMarquee = Utils.findRequiredViewAsType(source, R.id.iv_marquee, "field 'ivMarquee'", ImageView.class);
    target.mvMarquee = Utils.findRequiredViewAsType(source, R.id.mv_marquee, "field 'mvMarquee'", MarqueeView.class);
    target.shadowMarquee = Utils.findRequiredViewAsType(source, R.id.shadow_marquee, "field 'shadowMarquee'", ShadowLayout.class);
    target.ivFlashSale = Utils.findRequiredViewAsType(source, R.id.iv_flash_sale, "field 'ivFlashSale'", ImageView.class);
    target.tvMoreFlash = Utils.findRequiredViewAsType(source, R.id.tv_more_flash, "field 'tvMoreFlash'", DrawableTextView.class);
    // The description string becomes part of the exception message when the id is missing, naming
    // both the field and the click method that need this view.
    view = Utils.findRequiredView(source, R.id.ll_flash_title, "field 'llFlashTitle' and method 'onLlFlashTitleClicked'");
    target.llFlashTitle = Utils.castView(view, R.id.ll_flash_title, "field 'llFlashTitle'", RelativeLayout.class);
    llFlashTitleView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This uses the final constructor parameter target, not this.target, so the lambda keeps
        // its own reference to the fragment; unbind removes this listener so that reference is
        // dropped.
        target.onLlFlashTitleClicked();
      }
    });
    target.rvFlash = Utils.findRequiredViewAsType(source, R.id.rv_flash, "field 'rvFlash'", RecyclerView.class);
    target.rlFlashSale = Utils.findRequiredViewAsType(source, R.id.rl_flash_sale, "field 'rlFlashSale'", RelativeLayout.class);
    // Same pattern as the flash title: the fragment field, the saved view and a debounced handler,
    // here for the first advert image.
    view = Utils.findRequiredView(source, R.id.iv_advert1, "field 'ivAdvert1' and method 'onIvAdvert1Clicked'");
    target.ivAdvert1 = Utils.castView(view, R.id.iv_advert1, "field 'ivAdvert1'", ImageView.class);
    ivAdvert1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvAdvert1Clicked();
      }
    });
    target.tvHighlyRecommend = Utils.findRequiredViewAsType(source, R.id.tv_highly_recommend, "field 'tvHighlyRecommend'", TextView.class);
    target.dtvMoreRecommend = Utils.findRequiredViewAsType(source, R.id.dtv_more_recommend, "field 'dtvMoreRecommend'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_highly_more, "field 'rlHighlyMore' and method 'onRlHighlyMoreClicked'");
    target.rlHighlyMore = Utils.castView(view, R.id.rl_highly_more, "field 'rlHighlyMore'", RelativeLayout.class);
    rlHighlyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlHighlyMoreClicked();
      }
    });
    target.rvHighlyRecommend = Utils.findRequiredViewAsType(source, R.id.rv_highly_recommend, "field 'rvHighlyRecommend'", RecyclerView.class);
    target.rlHighlyRecommend = Utils.findRequiredViewAsType(source, R.id.rl_highly_recommend, "field 'rlHighlyRecommend'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_selling_more, "field 'rlSellingMore' and method 'onRlSellingMoreClicked'");
    target.rlSellingMore = Utils.castView(view, R.id.rl_selling_more, "field 'rlSellingMore'", RelativeLayout.class);
    rlSellingMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSellingMoreClicked();
      }
    });
    target.rvTopSelling = Utils.findRequiredViewAsType(source, R.id.rv_top_selling, "field 'rvTopSelling'", RecyclerView.class);
    target.rlTopSelling = Utils.findRequiredViewAsType(source, R.id.rl_top_selling, "field 'rlTopSelling'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_member_more, "field 'rlMemberMore' and method 'onRlMemberMoreClicked'");
    target.rlMemberMore = Utils.castView(view, R.id.rl_member_more, "field 'rlMemberMore'", RelativeLayout.class);
    rlMemberMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlMemberMoreClicked();
      }
    });
    target.rvMemberChoice = Utils.findRequiredViewAsType(source, R.id.rv_member_choice, "field 'rvMemberChoice'", RecyclerView.class);
    target.rlMemberChoice = Utils.findRequiredViewAsType(source, R.id.rl_member_choice, "field 'rlMemberChoice'", RelativeLayout.class);
    // Same pattern for the second advert image, the sixth and last view that has a click handler.
    view = Utils.findRequiredView(source, R.id.iv_advert2, "field 'ivAdvert2' and method 'onIvAdvert2Clicked'");
    target.ivAdvert2 = Utils.castView(view, R.id.iv_advert2, "field 'ivAdvert2'", ImageView.class);
    ivAdvert2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvAdvert2Clicked();
      }
    });
    // rvRecommendAll has no click handler, so only the fragment field is set.
    target.rvRecommendAll = Utils.findRequiredViewAsType(source, R.id.rv_recommend_all, "field 'rvRecommendAll'", RecyclerView.class);
  }

  /**
   * Reads this.target into a local and clears it first, so a repeated call hits the
   * IllegalStateException instead of touching the fragment again.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the fragment keeps no reference to views from
    // the destroyed layout.
    target.banner = null;
    target.srlRefresh = null;
    target.ivMarquee = null;
    target.mvMarquee = null;
    target.shadowMarquee = null;
    target.ivFlashSale = null;
    target.tvMoreFlash = null;
    target.llFlashTitle = null;
    target.rvFlash = null;
    target.rlFlashSale = null;
    target.ivAdvert1 = null;
    target.tvHighlyRecommend = null;
    target.dtvMoreRecommend = null;
    target.rlHighlyMore = null;
    target.rvHighlyRecommend = null;
    target.rlHighlyRecommend = null;
    target.rlSellingMore = null;
    target.rvTopSelling = null;
    target.rlTopSelling = null;
    target.rlMemberMore = null;
    target.rvMemberChoice = null;
    target.rlMemberChoice = null;
    target.ivAdvert2 = null;
    target.rvRecommendAll = null;

    // Listeners are removed before the saved views are nulled; each listener holds the fragment,
    // so this stops a kept view from reaching it.
    llFlashTitleView.setOnClickListener(null);
    llFlashTitleView = null;
    ivAdvert1View.setOnClickListener(null);
    ivAdvert1View = null;
    rlHighlyMoreView.setOnClickListener(null);
    rlHighlyMoreView = null;
    rlSellingMoreView.setOnClickListener(null);
    rlSellingMoreView = null;
    rlMemberMoreView.setOnClickListener(null);
    rlMemberMoreView = null;
    ivAdvert2View.setOnClickListener(null);
    ivAdvert2View = null;
  }
}
