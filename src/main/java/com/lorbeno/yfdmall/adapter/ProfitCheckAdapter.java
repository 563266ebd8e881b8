/*
 * Lists profit detail records in a RecyclerView, one row per ProfitCheckDetailBean.DataBean,
 * showing an index, the order number, the order total and the rebate. The holder binds its views
 * with ButterKnife when it is created, and onBindViewHolder rewrites the row text each time the
 * holder is reused.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.ProfitCheckDetailBean;

import java.util.List;

public class ProfitCheckAdapter extends RecyclerView.Adapter<ProfitCheckAdapter.ProfitCheckDetailHolder> {

  private final Context context;
  private final List<ProfitCheckDetailBean.DataBean> dataList;

  public ProfitCheckAdapter(Context context, List<ProfitCheckDetailBean.DataBean> dataList) {
    this.context = context;
    this.dataList = dataList;
  }

  @Override
  public ProfitCheckDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View inflate = LayoutInflater.from(context)
        .inflate(R.layout.holder_profit_detail, parent, false);
    return new ProfitCheckDetailHolder(inflate);
  }

  @Override
  public void onBindViewHolder(ProfitCheckDetailHolder holder, int position) {
    ProfitCheckDetailBean.DataBean bean = dataList.get(position);
    // The index is the adapter position, so the first row shows "0".
    holder.tvSerialNum.setText(position+"");
    holder.tvOrderNum.setText(bean.getOrder_sn());
    // Amounts are shown as received with a ¥ prefix; no formatting or rounding happens here.
    holder.tvOrderAmount.setText("¥" + bean.getTotal_fee());
    holder.tvProfit.setText("¥" + bean.getRebate1());
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the adapter can be attached before any data arrives.
    return dataList == null ? 0 : dataList.size();
  }

  public class ProfitCheckDetailHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_serial_num)
    TextView tvSerialNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_profit)
    TextView tvProfit;

    public ProfitCheckDetailHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);

    }
  }
}
