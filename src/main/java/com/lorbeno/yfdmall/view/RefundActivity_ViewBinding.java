/*
 * Connects RefundActivity's annotated fields and click handlers to the views of its layout, and
 * later disconnects them. The constructor looks up each view by id in the source view, casts it
 * into the matching activity field, and attaches a DebouncingOnClickListener that forwards to the
 * activity's handler; each clickable view is also kept in a field here. unbind reverses this by
 * clearing every activity field and removing each kept listener, after which the object cannot be
 * unbound again.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.DrawableTextView;

public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private RefundActivity target;

  /**
   * These fields hold the views given click listeners so unbind can detach them; the three icon
   * views bound last have no matching field in the activity and are held only here.
   */
  private View view7f090173;

  private View view7f0903fd;

  private View view7f09040a;

  private View view7f0903f4;

  private View view7f0900d6;

  private View view7f0903a7;

  private View view7f0903a2;

  private View view7f090195;

  private View view7f090199;

  private View view7f090193;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws with a message naming the quoted
   * field or method if the id is missing from source, so every id here must exist in the layout;
   * the quoted text only serves that message.
   */
  public RefundActivity_ViewBinding(RefundActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
    // castView checks the found view against the field type and throws if it differs, for example
    // if iv_back were not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090173 = view;
    // Butter Knife's debouncing listener drops clicks that arrive right after one it has just
    // handled, which keeps a double tap from running a handler twice, such as submitting twice
    // from tv_commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_type, "field 'tvRefundType' and method 'onTvRefundTypeClicked'");
    target.tvRefundType = Utils.castView(view, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    view7f0903fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRefundTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ship_status, "field 'tvShipStatus' and method 'onTvShipStatusClicked'");
    target.tvShipStatus = Utils.castView(view, R.id.tv_ship_status, "field 'tvShipStatus'", TextView.class);
    view7f09040a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvShipStatusClicked();
      }
    });
    target.llReceivingStatus = Utils.findRequiredViewAsType(source, R.id.ll_receiving_status, "field 'llReceivingStatus'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onTvReasonClicked'");
    target.tvReason = Utils.castView(view, R.id.tv_reason, "field 'tvReason'", TextView.class);
    view7f0903f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvReasonClicked();
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // The amount edit control gets a click listener too, though its handler in the activity has no
    // body.
    view = Utils.findRequiredView(source, R.id.dtv_edit_amount, "field 'dtvEditAmount'");
    target.dtvEditAmount = Utils.castView(view, R.id.dtv_edit_amount, "field 'dtvEditAmount'", DrawableTextView.class);
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDtvEditAmountClicked();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlAmount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'rlAmount'", RelativeLayout.class);
    target.inputDes = Utils.findRequiredViewAsType(source, R.id.input_des, "field 'inputDes'", TextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", RelativeLayout.class);
    target.tvContactDes = Utils.findRequiredViewAsType(source, R.id.tv_contact_des, "field 'tvContactDes'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_edit, "field 'tvContactEdit' and method 'onTvContactEditClicked'");
    target.tvContactEdit = Utils.castView(view, R.id.tv_contact_edit, "field 'tvContactEdit'", TextView.class);
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvContactEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onTvCommitClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f0903a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCommitClicked();
      }
    });
    // The three icons bound from here on only receive clicks and route them to the same handlers
    // as their text views, so text and icon open the same dialog.
    view = Utils.findRequiredView(source, R.id.iv_refund, "method 'onTvRefundTypeClicked'");
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRefundTypeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shipment, "method 'onTvShipStatusClicked'");
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvShipStatusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reason, "method 'onTvReasonClicked'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvReasonClicked();
      }
    });
  }

  /**
   * Calling this twice throws IllegalStateException because target is cleared on the first call,
   * before any field is touched.
   */
  @Override
  public void unbind() {
    RefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object
    // lives on; any handler that runs after this and uses a field would get null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRefundType = null;
    target.tvShipStatus = null;
    target.llReceivingStatus = null;
    target.tvReason = null;
    target.tvDes = null;
    target.tvAmount = null;
    target.dtvEditAmount = null;
    target.tvTips = null;
    target.rlAmount = null;
    target.inputDes = null;
    target.tvCounter = null;
    target.etInput = null;
    target.etAmount = null;
    target.rlInput = null;
    target.tvContactDes = null;
    target.etContact = null;
    target.tvContactEdit = null;
    target.tvCommit = null;

    // Removing each listener drops its reference to the activity, and then the holding field is
    // cleared.
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f0903fd.setOnClickListener(null);
    view7f0903fd = null;
    view7f09040a.setOnClickListener(null);
    view7f09040a = null;
    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;
    view7f0903a2.setOnClickListener(null);
    view7f0903a2 = null;
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
  }
}
