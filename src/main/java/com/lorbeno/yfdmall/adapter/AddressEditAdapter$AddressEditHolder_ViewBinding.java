/*
 * Binds the eight widgets of an address row holder to the views in its layout, and sends taps on
 * six of them to the holder's click methods through DebouncingOnClickListener instances. The
 * constructor looks up each id under the source view, casts the view to the field's type and
 * stores it on the holder. For each clickable view it also keeps a reference in its own fields, so
 * that unbind can later remove the listener. unbind may run only once after construction; it
 * clears the holder's fields, the listeners and its own references.
 */
package com.lorbeno.yfdmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.DrawableTextView;

public class AddressEditAdapter$AddressEditHolder_ViewBinding implements Unbinder {
  private AddressEditAdapter.AddressEditHolder target;

  private View viewTvUse;

  private View viewIvUsed;

  private View viewDtvDefault;

  private View viewTvEdit;

  private View viewTvDel;

  private View viewTvTop;

  @UiThread
  public AddressEditAdapter$AddressEditHolder_ViewBinding(final AddressEditAdapter.AddressEditHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and ButterKnife uses it in the error
    // it raises when source has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tvUse' and method 'onTvUseClicked'");
    target.tvUse = Utils.castView(view, R.id.tv_use, "field 'tvUse'", TextView.class);
    viewTvUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvUseClicked();
      }
    });
    // Both tv_use and iv_used call onTvUseClicked, so tapping the text has the same effect as
    // tapping the icon.
    view = Utils.findRequiredView(source, R.id.iv_used, "field 'ivUsed' and method 'onTvUseClicked'");
    target.ivUsed = Utils.castView(view, R.id.iv_used, "field 'ivUsed'", ImageView.class);
    viewIvUsed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvUseClicked();
      }
    });
    // tvName and tvAddress get no listener, so no separate View reference is kept for them, and
    // unbind only nulls their holder fields.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dtv_default, "field 'dtvDefault' and method 'onDtvDefaultClicked'");
    target.dtvDefault = Utils.castView(view, R.id.dtv_default, "field 'dtvDefault'", DrawableTextView.class);
    viewDtvDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDtvDefaultClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onTvEditClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onTvDelClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    viewTvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onTvTopClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    viewTvTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTopClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any work is done. A second
    // call therefore fails with IllegalStateException instead of touching views that were already
    // released.
    AddressEditAdapter.AddressEditHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUse = null;
    target.ivUsed = null;
    target.tvName = null;
    target.tvAddress = null;
    target.dtvDefault = null;
    target.tvEdit = null;
    target.tvDel = null;
    target.tvTop = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners capture target and would otherwise keep the holder reachable from the views.
    viewTvUse.setOnClickListener(null);
    viewTvUse = null;
    viewIvUsed.setOnClickListener(null);
    viewIvUsed = null;
    viewDtvDefault.setOnClickListener(null);
    viewDtvDefault = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
    viewTvTop.setOnClickListener(null);
    viewTvTop = null;
  }
}
