/*
 * Connects SettingActivity's fields to the settings layout and forwards taps on eight views to the
 * matching handlers: back, profile row, account security, cache, privacy, terms, about and logout.
 * The constructor finds and casts each required id under the source view. It keeps every clickable
 * view in a private field and gives it a debouncing listener. unbind nulls the activity's fields
 * and then detaches those listeners; it must follow construction and may run only once.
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by the first unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each View field holds one view with a click listener, kept only so that unbind can remove that
   * listener.
   */
  private View view7f090173;

  private View view7f09029e;

  private View view7f0900cc;

  private View view7f0900cf;

  private View view7f0900e1;

  private View view7f0900e5;

  private View view7f0900cb;

  private View view7f0903cd;

  /**
   * Binds against the decor view, which contains the whole window, including the content the
   * activity sets.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id makes findRequiredView fail at once with a message built from the description
   * string; for the back icon that message names field 'ivBack' and method 'onIvBackClicked'.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090173 = view;
    // Debouncing ignores a click that arrives while another debounced click is in progress, so a
    // double tap does not finish the screen twice or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    // tvTitle, ivAvatar and tvName only display data, so each is found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_info, "field 'rlInfo' and method 'onRlInfoClicked'");
    target.rlInfo = Utils.castView(view, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
    view7f09029e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_account_secure, "field 'dtvAccountSecure' and method 'onDtvAccountSecureClicked'");
    target.dtvAccountSecure = Utils.castView(view, R.id.dtv_account_secure, "field 'dtvAccountSecure'", DrawableTextView.class);
    view7f0900cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDtvAccountSecureClicked();
      }
    });
    // dtvFlag gets no listener; SettingActivity only writes its text and right drawable.
    target.dtvFlag = Utils.findRequiredViewAsType(source, R.id.dtv_flag, "field 'dtvFlag'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.dtv_cache_del, "field 'dtvCacheDel' and method 'onDtvCacheDelClicked'");
    target.dtvCacheDel = Utils.castView(view, R.id.dtv_cache_del, "field 'dtvCacheDel'", DrawableTextView.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDtvCacheDelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_privacy, "field 'dtvPrivacy' and method 'onDtvPrivacyClicked'");
    target.dtvPrivacy = Utils.castView(view, R.id.dtv_privacy, "field 'dtvPrivacy'", DrawableTextView.class);
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDtvPrivacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_terms, "field 'dtvTerms' and method 'onDtvTermsClicked'");
    target.dtvTerms = Utils.castView(view, R.id.dtv_terms, "field 'dtvTerms'", DrawableTextView.class);
    view7f0900e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDtvTermsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dtv_about_us, "field 'dtvAboutUs' and method 'onDtvAboutUsClicked'");
    target.dtvAboutUs = Utils.castView(view, R.id.dtv_about_us, "field 'dtvAboutUs'", DrawableTextView.class);
    view7f0900cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDtvAboutUsClicked();
      }
    });
    // Its handler, onTvLogoutClicked, clears the stored data and leaves the screen.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onTvLogoutClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view7f0903cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvLogoutClicked();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call because target is already null.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the activity holds, so the old view tree is not kept alive
    // through it.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.rlInfo = null;
    target.dtvAccountSecure = null;
    target.dtvFlag = null;
    target.dtvCacheDel = null;
    target.dtvPrivacy = null;
    target.dtvTerms = null;
    target.dtvAboutUs = null;
    target.tvLogout = null;

    // Each stored view loses its listener, which breaks the path from the view back to the
    // activity through the anonymous class.
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f09029e.setOnClickListener(null);
    view7f09029e = null;
    view7f0900cc.setOnClickListener(null);
    view7f0900cc = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f0903cd.setOnClickListener(null);
    view7f0903cd = null;
  }
}
