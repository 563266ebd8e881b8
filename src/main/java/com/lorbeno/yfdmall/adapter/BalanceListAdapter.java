/*
 * Shows each BalanceBean of the caller's list as one record row: onCreateViewHolder inflates
 * item_record into a RecordHolder, and onBindViewHolder writes the bean's title, creation time and
 * amount into it.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.BalanceBean;

import java.util.List;

/**
 * Balance ledger lines: what, when and the signed amount.
 */
public class BalanceListAdapter extends RecyclerView.Adapter<BalanceListAdapter.RecordHolder> {
    private final Context context;
    /**
     * Kept by reference, not copied. getItemCount reads its size live, so the caller must notify
     * the adapter after changing the list.
     */
    private final List<BalanceBean> dataList;

    public BalanceListAdapter(Context context, List<BalanceBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout root's params are applied.
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        BalanceBean bean = dataList.get(position);
        // Only title, time and amount are set here; the holder's other views keep what the
        // item_record layout gives them.
        holder.tvTitle.setText(bean.getTitle());
        holder.tvTime.setText(bean.getCreate_time());
        holder.tvAmount.setText(bean.getAmount());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The record row, also used by ProfitListAdapter and RankingListAdapter.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_btn)
        TextView tvBtn;

        RecordHolder(View itemView) {
            super(itemView);
            // ButterKnife fills every @BindView field from itemView by id. It runs in the
            // constructor so the fields are set before the first bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
