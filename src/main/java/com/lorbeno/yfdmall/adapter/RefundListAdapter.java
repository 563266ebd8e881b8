/*
 * Binds after-sales records into the order row by reusing OrderListAdapter.OrderHolder. bind fills
 * the shared fields with the refund amount as the total line, and the status label comes from
 * verify_status. None of the order row's action buttons are touched here, so they keep the state
 * item_order gives them. A tap opens RefundDetailActivity with the record id.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.RefundListBean;
import com.lorbeno.yfdmall.view.RefundDetailActivity;

import java.util.List;

/**
 * After-sales rows with their review state; a tap opens the refund detail.
 */
public class RefundListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderHolder> {
    private final Context context;
    private final List<RefundListBean.DataBean> dataList;
    /**
     * Indexed directly by verify_status, which must therefore be 0 to 4.
     */
    private final String[] verifyStatus = {"待审核", "初审通过", "审核不通过", "退款成功", "退款已取消"};

    public RefundListAdapter(Context context, List<RefundListBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public OrderListAdapter.OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderListAdapter.OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListAdapter.OrderHolder holder, int position) {
        RefundListBean.DataBean bean = dataList.get(position);
        // The total line is labelled as the refund amount instead of the amount paid.
        holder.bind(context, bean.getOrder_sn(), bean.getSku_img(), bean.getGoods_name(), bean.getSku_name(),
                bean.getSku_count(), "退款金额: ¥" + bean.getApply_money());
        holder.tvStatus.setText(verifyStatus[bean.getVerify_status()]);
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, RefundDetailActivity.class).putExtra(RefundDetailActivity.KEY, bean.getId())));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
