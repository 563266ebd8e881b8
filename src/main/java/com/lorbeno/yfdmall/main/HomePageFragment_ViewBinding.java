/*
 * Binds the views of a HomePageFragment's layout onto that fragment's fields and routes clicks on
 * nine of them to its handler methods, then undoes every binding in unbind. The constructor looks
 * up each id under the given root view and assigns the result to the matching field, so the
 * fragment can use its fields only after construction. For each clickable view it also keeps its
 * own reference and attaches a debounced listener that forwards to the fragment. A later single
 * call to unbind nulls the fragment's fields, detaches those listeners and drops every reference;
 * a second call throws.
 */
package com.lorbeno.yfdmall.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.JudgeNestedScrollView;
import com.lorbeno.yfdmall.customview.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is also how a repeated unbind
   * is detected.
   */
  private HomePageFragment target;

  /**
   * Each of the nine *View fields keeps a clickable view so unbind can still remove its listener
   * after the fragment's own field for that view has been nulled.
   */
  private View tvSearchView;

  private View tvMsgView;

  private View rlNew1View;

  private View rlNew2View;

  private View rlHot1View;

  private View rlHot2View;

  private View rlFlashView;

  private View ivAdvertsView;

  private View ivAdverts2View;

  /**
   * source is the root searched for every id; each required lookup throws an exception built from
   * the quoted field description if the id is absent, and the cast throws if the view is not of
   * the field's type, so one missing or mistyped view aborts the whole binding.
   */
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views follow a four-step pattern: find, cast into the fragment field, remember
    // here for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onTvSearchClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still within its
    // debounce window, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSearchClicked();
      }
    });
    // Views that need no listener are found and cast in one call.
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
    target.rl_bar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rl_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onTvMsgClicked'");
    target.tvMsg = Utils.castView(view, R.id.tv_msg, "field 'tvMsg'", ImageView.class);
    tvMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvMsgClicked();
      }
    });
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", SlidingTabLayout.class);
    target.tlTabFloat = Utils.findRequiredViewAsType(source, R.id.tl_tab_float, "field 'tlTabFloat'", SlidingTabLayout.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mvMarquee = Utils.findRequiredViewAsType(source, R.id.mv_marquee, "field 'mvMarquee'", MarqueeView.class);
    target.ivMarqueeTag = Utils.findRequiredViewAsType(source, R.id.iv_marquee_tag, "field 'ivMarqueeTag'", ImageView.class);
    target.rlMarquee = Utils.findRequiredViewAsType(source, R.id.rl_marquee, "field 'rlMarquee'", RelativeLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.ivNew1 = Utils.findRequiredViewAsType(source, R.id.ivNew1, "field 'ivNew1'", ImageView.class);
    target.tvNew1 = Utils.findRequiredViewAsType(source, R.id.tvNew1, "field 'tvNew1'", TextView.class);
    // rl_new1, rl_new2, rl_hot1, rl_hot2, rl_flash, iv_adverts and iv_adverts2 all call the same
    // onViewClicked(p0); the clicked view passed in is the only thing that tells these seven
    // sources apart.
    view = Utils.findRequiredView(source, R.id.rl_new1, "field 'rlNew1' and method 'onViewClicked'");
    target.rlNew1 = Utils.castView(view, R.id.rl_new1, "field 'rlNew1'", RelativeLayout.class);
    rlNew1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNew2 = Utils.findRequiredViewAsType(source, R.id.ivNew2, "field 'ivNew2'", ImageView.class);
    target.tvNew2 = Utils.findRequiredViewAsType(source, R.id.tvNew2, "field 'tvNew2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_new2, "field 'rlNew2' and method 'onViewClicked'");
    target.rlNew2 = Utils.castView(view, R.id.rl_new2, "field 'rlNew2'", RelativeLayout.class);
    rlNew2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRecommendNew = Utils.findRequiredViewAsType(source, R.id.rl_recommend_new, "field 'rlRecommendNew'", RelativeLayout.class);
    // tv_title2 must be a DrawableTextView, unlike the other titles; a plain TextView in the
    // layout would make this cast throw.
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", DrawableTextView.class);
    target.ivHot1 = Utils.findRequiredViewAsType(source, R.id.ivHot1, "field 'ivHot1'", ImageView.class);
    target.tvHot1 = Utils.findRequiredViewAsType(source, R.id.tvHot1, "field 'tvHot1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hot1, "field 'rlHot1' and method 'onViewClicked'");
    target.rlHot1 = Utils.castView(view, R.id.rl_hot1, "field 'rlHot1'", RelativeLayout.class);
    rlHot1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHot2 = Utils.findRequiredViewAsType(source, R.id.ivHot2, "field 'ivHot2'", ImageView.class);
    target.tvHot2 = Utils.findRequiredViewAsType(source, R.id.tvHot2, "field 'tvHot2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_hot2, "field 'rlHot2' and method 'onViewClicked'");
    target.rlHot2 = Utils.castView(view, R.id.rl_hot2, "field 'rlHot2'", RelativeLayout.class);
    rlHot2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rlHot'", RelativeLayout.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.timerTips = Utils.findRequiredViewAsType(source, R.id.timer_tips, "field 'timerTips'", TextView.class);
    target.cdvTimer = Utils.findRequiredViewAsType(source, R.id.cdv_timer, "field 'cdvTimer'", CountdownView.class);
    target.rlTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'rlTimer'", RelativeLayout.class);
    target.ivFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    target.tvFlashTitle = Utils.findRequiredViewAsType(source, R.id.tv_flash_title, "field 'tvFlashTitle'", TextView.class);
    target.tvFlashTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_flash_title_tips, "field 'tvFlashTitleTips'", TextView.class);
    target.tvflash = Utils.findRequiredViewAsType(source, R.id.tvflash, "field 'tvflash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_flash, "field 'rlFlash' and method 'onViewClicked'");
    target.rlFlash = Utils.castView(view, R.id.rl_flash, "field 'rlFlash'", RelativeLayout.class);
    rlFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlSaleContent is bound without a listener, so taps inside it reach a handler only through
    // clickable children such as rl_flash.
    target.rlSaleContent = Utils.findRequiredViewAsType(source, R.id.rl_sale_content, "field 'rlSaleContent'", RelativeLayout.class);
    // The two advert images share the generic handler, like the item rows above.
    view = Utils.findRequiredView(source, R.id.iv_adverts, "field 'ivAdverts' and method 'onViewClicked'");
    target.ivAdverts = Utils.castView(view, R.id.iv_adverts, "field 'ivAdverts'", ImageView.class);
    ivAdvertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_adverts2, "field 'ivAdverts2' and method 'onViewClicked'");
    target.ivAdverts2 = Utils.castView(view, R.id.iv_adverts2, "field 'ivAdverts2'", ImageView.class);
    ivAdverts2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scroll is bound last; an exception at any earlier lookup leaves it and every later field
    // unset.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", JudgeNestedScrollView.class);
  }

  /**
   * Must run at most once per binding, after the views are no longer needed.
   */
  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a call that fails partway still counts as unbound for a later
    // retry.
    this.target = null;

    // Every field the constructor assigned is nulled, so the fragment no longer holds views from
    // this layout.
    target.tvSearch = null;
    target.srlRefresh = null;
    target.rvIcon = null;
    target.rl_bar = null;
    target.tvMsg = null;
    target.tlTab = null;
    target.tlTabFloat = null;
    target.vpHome = null;
    target.banner = null;
    target.mvMarquee = null;
    target.ivMarqueeTag = null;
    target.rlMarquee = null;
    target.tvTitle1 = null;
    target.ivNew1 = null;
    target.tvNew1 = null;
    target.rlNew1 = null;
    target.ivNew2 = null;
    target.tvNew2 = null;
    target.rlNew2 = null;
    target.rlRecommendNew = null;
    target.tvTitle2 = null;
    target.ivHot1 = null;
    target.tvHot1 = null;
    target.rlHot1 = null;
    target.ivHot2 = null;
    target.tvHot2 = null;
    target.rlHot2 = null;
    target.rlHot = null;
    target.tvTitle3 = null;
    target.timerTips = null;
    target.cdvTimer = null;
    target.rlTimer = null;
    target.ivFlash = null;
    target.tvFlashTitle = null;
    target.tvFlashTitleTips = null;
    target.tvflash = null;
    target.rlFlash = null;
    target.rlSaleContent = null;
    target.ivAdverts = null;
    target.ivAdverts2 = null;
    target.scroll = null;

    // Each listener captures the fragment, so removing it from the view cuts the path from a
    // still-living view back to the fragment; the stored reference is dropped afterwards.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvMsgView.setOnClickListener(null);
    tvMsgView = null;
    rlNew1View.setOnClickListener(null);
    rlNew1View = null;
    rlNew2View.setOnClickListener(null);
    rlNew2View = null;
    rlHot1View.setOnClickListener(null);
    rlHot1View = null;
    rlHot2View.setOnClickListener(null);
    rlHot2View = null;
    rlFlashView.setOnClickListener(null);
    rlFlashView = null;
    ivAdvertsView.setOnClickListener(null);
    ivAdvertsView = null;
    ivAdverts2View.setOnClickListener(null);
    ivAdverts2View = null;
  }
}
