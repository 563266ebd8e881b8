/*
 * Binds VipPlusActivity's header and card text views and sends taps on the back icon and the card
 * area to the activity. The constructor resolves each id under the source view and attaches
 * debouncing listeners. unbind clears the fields and removes the two listeners, and may run only
 * once.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.DrawableTextView;

public class VipPlusActivity_ViewBinding implements Unbinder {
  private VipPlusActivity target;

  private View view7f090173;

  /**
   * Holds the card area, which has no field in the activity; this reference is the only way unbind
   * can reach it.
   */
  private View view7f090289;

  public VipPlusActivity_ViewBinding(VipPlusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipPlusActivity_ViewBinding(final VipPlusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.dtvTag = Utils.findRequiredViewAsType(source, R.id.dtv_tag, "field 'dtvTag'", DrawableTextView.class);
    target.tvDiscountTips = Utils.findRequiredViewAsType(source, R.id.tv_discount_tips, "field 'tvDiscountTips'", TextView.class);
    target.tvDateTips = Utils.findRequiredViewAsType(source, R.id.tv_date_tips, "field 'tvDateTips'", TextView.class);
    // The description names only a method because rl_card is tied to onRlCardClicked without a
    // field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.rl_card, "method 'onRlCardClicked'");
    view7f090289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws because the first call nulls target.
    VipPlusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.dtvTag = null;
    target.tvDiscountTips = null;
    target.tvDateTips = null;

    // Both listeners are removed so the views stop referencing the activity through the anonymous
    // classes.
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
  }
}
