/*
 * Binds the views of GoodsDetailActivity's layout to that activity's fields and sends taps on
 * twelve of them to its handler methods. The constructor looks up each view by id and casts it to
 * the field's type. It stores the result in the target, and for clickable views it also keeps the
 * view in a private field. unbind later walks the same set in reverse: it nulls every target
 * field, then detaches each kept listener. A binding can be unbound only once, because a second
 * call finds target already null and throws.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The listeners capture it, and unbind sets it to null, which also
   * marks the binding as already cleared.
   */
  private GoodsDetailActivity target;

  /**
   * Each view field below holds one clickable view only so that unbind can remove its listener.
   * All are assigned in the constructor and cleared in unbind.
   */
  private View view7f090173;

  private View view7f090174;

  private View view7f09039b;

  private View view7f090410;

  private View view7f09018a;

  private View view7f09018e;

  private View view7f090280;

  private View view7f0900d2;

  private View view7f0900d5;

  private View view7f0900e3;

  private View view7f090397;

  private View view7f090297;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. Otherwise the required lookups below fail and the constructor throws.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous click listener below captures it and calls its handler
   * directly.
   */
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field assignment and a listener.
    View view;
    // The description string is used only in the exception message when the id is missing from
    // source or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090173 = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the main
    // thread has run again after the first, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    target.badgeCount = Utils.findRequiredViewAsType(source, R.id.badgeCount, "field 'badgeCount'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // This second back view calls the same onIvBackClicked handler as ivBack, so both buttons
    // behave identically.
    view = Utils.findRequiredView(source, R.id.iv_back_detail, "field 'ivBackDetail' and method 'onIvBackClicked'");
    target.ivBackDetail = Utils.castView(view, R.id.iv_back_detail, "field 'ivBackDetail'", ImageView.class);
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Tapping tvCart routes to onAddCartClicked; tvBuy further down has its own handler,
    // onTvBuyClicked.
    view = Utils.findRequiredView(source, R.id.tv_cart, "field 'tvCart' and method 'onAddCartClicked'");
    target.tvCart = Utils.castView(view, R.id.tv_cart, "field 'tvCart'", TextView.class);
    view7f09039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCartClicked();
      }
    });
    target.translucentBar = Utils.findRequiredViewAsType(source, R.id.translucent_bar, "field 'translucentBar'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ctvTimer = Utils.findRequiredViewAsType(source, R.id.ctv_timer, "field 'ctvTimer'", CountdownView.class);
    target.tvTimerTips = Utils.findRequiredViewAsType(source, R.id.tv_timer_tips, "field 'tvTimerTips'", TextView.class);
    target.rlFlashSale = Utils.findRequiredViewAsType(source, R.id.rl_flash_sale, "field 'rlFlashSale'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
    // tvSpecificationChoice and ivMoreSpecification below both call onIvMoreSpecificationClicked,
    // so either view opens the same action.
    view = Utils.findRequiredView(source, R.id.tv_specification_choice, "field 'tvSpecificationChoice' and method 'onIvMoreSpecificationClicked'");
    target.tvSpecificationChoice = Utils.castView(view, R.id.tv_specification_choice, "field 'tvSpecificationChoice'", TextView.class);
    view7f090410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMoreSpecificationClicked();
      }
    });
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    // dtvAssurance is bound without a listener; taps for that row go through ivMoreAssurance.
    target.dtvAssurance = Utils.findRequiredViewAsType(source, R.id.dtv_assurance, "field 'dtvAssurance'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_assurance, "field 'ivMoreAssurance' and method 'onIvMoreAssuranceClicked'");
    target.ivMoreAssurance = Utils.castView(view, R.id.iv_more_assurance, "field 'ivMoreAssurance'", ImageView.class);
    view7f09018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMoreAssuranceClicked();
      }
    });
    target.tvAssurance = Utils.findRequiredViewAsType(source, R.id.tv_assurance, "field 'tvAssurance'", TextView.class);
    target.tvSpecificationDes = Utils.findRequiredViewAsType(source, R.id.tv_specification_des, "field 'tvSpecificationDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_specification, "field 'ivMoreSpecification' and method 'onIvMoreSpecificationClicked'");
    target.ivMoreSpecification = Utils.castView(view, R.id.iv_more_specification, "field 'ivMoreSpecification'", ImageView.class);
    view7f09018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvMoreSpecificationClicked();
      }
    });
    target.llCommentsTag = Utils.findRequiredViewAsType(source, R.id.ll_comments_tag, "field 'llCommentsTag'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsPic'", ImageView.class);
    target.rlCommentSample = Utils.findRequiredViewAsType(source, R.id.rl_comment_sample, "field 'rlCommentSample'", RelativeLayout.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    // The whole rlAllComment row is the click target; the comment sample views bound above receive
    // no listeners.
    view = Utils.findRequiredView(source, R.id.rl_all_comment, "field 'rlAllComment' and method 'onAllCommentClicked'");
    target.rlAllComment = Utils.castView(view, R.id.rl_all_comment, "field 'rlAllComment'", RelativeLayout.class);
    view7f090280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllCommentClicked();
      }
    });
    target.rvRecyclerImg = Utils.findRequiredViewAsType(source, R.id.rv_recycler_img, "field 'rvRecyclerImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dtv_customer_service, "field 'dtvCustomerService' and method 'onDtvCustomerServiceClicked'");
    // Cast to ImageView, so the layout element with this id must be an ImageView or a subclass, or
    // castView throws.
    target.dtvCustomerService = Utils.castView(view, R.id.dtv_customer_service, "field 'dtvCustomerService'", ImageView.class);
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDtvCustomerServiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_detail_cart, "field 'dtvDetailCart' and method 'onDtvCartDetailClicked'");
    target.dtvDetailCart = Utils.castView(view, R.id.dtv_detail_cart, "field 'dtvDetailCart'", ImageView.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDtvCartDetailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_subscribe, "field 'dtvSubscribe' and method 'onDtvSubscribeClicked'");
    target.dtvSubscribe = Utils.castView(view, R.id.dtv_subscribe, "field 'dtvSubscribe'", ImageView.class);
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDtvSubscribeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onTvBuyClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view7f090397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvBuyClicked();
      }
    });
    // dtvCoupon only displays text; coupon taps are handled by the enclosing rlGoodsCoupon below.
    target.dtvCoupon = Utils.findRequiredViewAsType(source, R.id.dtv_coupon, "field 'dtvCoupon'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_goods_coupon, "field 'rlGoodsCoupon' and method 'onCouponClicked'");
    target.rlGoodsCoupon = Utils.castView(view, R.id.rl_goods_coupon, "field 'rlGoodsCoupon'", RelativeLayout.class);
    view7f090297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClicked();
      }
    });
    target.tvCouponTips = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tips, "field 'tvCouponTips'", TextView.class);
  }

  /**
   * Clears target before anything else, so a repeated call throws instead of touching fields
   * twice. Nulling each field stops the activity from holding views after this point.
   */
  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.badgeCount = null;
    target.rlToolbar = null;
    target.ivBackDetail = null;
    target.tvTitle = null;
    target.tvCart = null;
    target.translucentBar = null;
    target.scrollView = null;
    target.banner = null;
    target.ctvTimer = null;
    target.tvTimerTips = null;
    target.rlFlashSale = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvFreight = null;
    target.tvSold = null;
    target.tvSpecificationChoice = null;
    target.tvStock = null;
    target.dtvAssurance = null;
    target.ivMoreAssurance = null;
    target.tvAssurance = null;
    target.tvSpecificationDes = null;
    target.ivMoreSpecification = null;
    target.llCommentsTag = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvContent = null;
    target.ivGoodsPic = null;
    target.rlCommentSample = null;
    target.llComments = null;
    target.rlAllComment = null;
    target.rvRecyclerImg = null;
    target.dtvCustomerService = null;
    target.dtvDetailCart = null;
    target.dtvSubscribe = null;
    target.tvBuy = null;
    target.dtvCoupon = null;
    target.rlGoodsCoupon = null;
    target.tvCouponTips = null;

    // Removing listeners also drops each listener's captured reference to the activity. These
    // calls rely on the view fields being non-null, which holds once the constructor has
    // completed.
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f090410.setOnClickListener(null);
    view7f090410 = null;
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
    view7f09018e.setOnClickListener(null);
    view7f09018e = null;
    view7f090280.setOnClickListener(null);
    view7f090280 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f090397.setOnClickListener(null);
    view7f090397 = null;
    view7f090297.setOnClickListener(null);
    view7f090297 = null;
  }
}
