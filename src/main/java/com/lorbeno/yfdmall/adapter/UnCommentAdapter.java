/*
 * Shows order entries as rows built from OrderListAdapter's holder and the item_order layout. Each
 * row shows its goods and a status label mapped from order_status. A tap opens OrderDetailActivity
 * with the order id and status code as extras.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.OrderListDataBean;
import com.lorbeno.yfdmall.view.OrderDetailActivity;

import java.util.List;

/**
 * Rows of received orders waiting for a review; a tap opens the order detail.
 */
public class UnCommentAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderHolder> {
    /**
     * Used both to inflate rows and to start the detail screen.
     */
    private final Context context;
    /**
     * Kept by reference, not copied, so whoever changes this list must notify the adapter.
     */
    private final List<OrderListDataBean.DataBean> dataList;

    public UnCommentAdapter(Context context, List<OrderListDataBean.DataBean> dataList) {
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
        OrderListDataBean.DataBean bean = dataList.get(position);
        holder.bindGoods(context, bean);
        holder.tvStatus.setText(OrderListAdapter.statusText(bean.getOrder_status()));
        // The listener is set again on every bind, so a recycled row opens the order it now shows;
        // bean is captured at bind time.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.KEY, bean.getId())
                .putExtra(OrderDetailActivity.STATUS_CODE, bean.getOrder_status())));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
