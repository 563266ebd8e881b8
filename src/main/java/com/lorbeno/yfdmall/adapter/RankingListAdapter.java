/*
 * Fills item_record rows, through BalanceListAdapter's RecordHolder, with a place label only,
 * counted from 1 by adapter position. The list matters only for its size: there is one row per
 * bean, and nothing else is read from the beans.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.RankingBean;

import java.util.List;

/**
 * Ranking places. RankingBean holds no fields, so a row shows only its place.
 */
public class RankingListAdapter extends RecyclerView.Adapter<BalanceListAdapter.RecordHolder> {
    private final Context context;
    private final List<RankingBean> dataList;

    public RankingListAdapter(Context context, List<RankingBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public BalanceListAdapter.RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BalanceListAdapter.RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BalanceListAdapter.RecordHolder holder, int position) {
        // Position 0 shows No.1 and position 9 shows No.10. The holder's other views are never
        // set, so they keep what the layout gives them.
        holder.tvTitle.setText("No." + (position + 1));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
