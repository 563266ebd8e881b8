/*
 * Looks up the four text views of a profit detail row in source and stores them in a
 * ProfitCheckAdapter.ProfitCheckDetailHolder, failing if a view is missing or has the wrong type.
 * unbind nulls the views again and may run only once, since a second call finds target cleared and
 * throws.
 */
package com.lorbeno.yfdmall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbeno.yfdmall.R;

public class ProfitCheckAdapter$ProfitCheckDetailHolder_ViewBinding implements Unbinder {
  private ProfitCheckAdapter.ProfitCheckDetailHolder target;

  public ProfitCheckAdapter$ProfitCheckDetailHolder_ViewBinding(
      ProfitCheckAdapter.ProfitCheckDetailHolder target, View source) {
    this.target = target;

    target.tvSerialNum = Utils.findRequiredViewAsType(source, R.id.tv_serial_num, "field 'tvSerialNum'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfitCheckAdapter.ProfitCheckDetailHolder target = this.target;
    // target is read and cleared before the fields, so this check is what stops a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSerialNum = null;
    target.tvOrderNum = null;
    target.tvOrderAmount = null;
    target.tvProfit = null;
  }
}
