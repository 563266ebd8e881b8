/*
 * Shows delivery tracking steps in item_step rows in the order given, and highlights the first
 * entry. The row count depends on expand: collapsed shows at most COLLAPSED_COUNT steps, expanded
 * shows the whole list. setExpand redraws on its own, so the caller only toggles it.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.DeliveryBean;

import java.util.List;

/**
 * Tracking events, newest first, the newest one highlighted. Collapsed, only the first
 * COLLAPSED_COUNT events show.
 */
public class StepViewAdapter extends RecyclerView.Adapter<StepViewAdapter.StepHolder> {
    private static final int COLLAPSED_COUNT = 2;
    private final Context context;
    private final List<DeliveryBean.DeliveryStepBean> dataList;
    /**
     * Starts false, so the list opens collapsed.
     */
    private boolean expand;

    public StepViewAdapter(Context context, List<DeliveryBean.DeliveryStepBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        // Redraws at once, so the row count from getItemCount takes effect without a separate
        // notify.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StepHolder(LayoutInflater.from(context).inflate(R.layout.item_step, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StepHolder holder, int position) {
        DeliveryBean.DeliveryStepBean bean = dataList.get(position);
        // Position 0 gets the primary colour for both text and dot. Every other row gets grey text
        // and a grey dot.
        int color = context.getResources().getColor(position == 0 ? R.color.colorPrimary : R.color.font_89);
        holder.vDot.setBackgroundColor(position == 0 ? color : context.getResources().getColor(R.color.grey_cc));
        holder.tvContext.setTextColor(color);
        holder.tvContext.setText(bean.getContext());
        holder.tvTime.setText(bean.getFtime());
    }

    @Override
    public int getItemCount() {
        // With 5 steps it shows 2 collapsed and 5 expanded; with 1 step it shows 1; with an empty
        // list it shows 0.
        return expand ? dataList.size() : Math.min(COLLAPSED_COUNT, dataList.size());
    }

    public class StepHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_dot)
        View vDot;
        @BindView(R.id.tv_context)
        TextView tvContext;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public StepHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
