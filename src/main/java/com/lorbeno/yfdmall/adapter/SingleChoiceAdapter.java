/*
 * Lists the fixed strings of CHOICES row type as single-choice rows and keeps the picked position
 * in selected. A tap stores the position and redraws every row so only that one is selected. It
 * then tells the listener the type, position and text.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import com.lorbeno.yfdmall.R;

/**
 * The choices of an after-sales form field, picked by type: 0 receipt status, 1 after-sales type
 * (in the order of RefundActivity.types), 2 reason. The picked row is marked and reported.
 */
public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.ChoiceHolder> {
    /**
     * The outer index is type, so type must be 0 to 2, and each row count comes from the inner
     * list.
     */
    private static final List<List<String>> CHOICES = Arrays.asList(
            Arrays.asList("未收到货", "已收到货"),
            Arrays.asList("我要退货退款", "我要退款", "我要换货"),
            Arrays.asList("不想要了", "商品质量问题", "商品与描述不符", "发错货/漏发", "其他"));
    private final Context context;
    private final int type;
    private final OnSingleChoiceListener listener;
    /**
     * -1 means nothing is picked yet, so no row starts selected.
     */
    private int selected = -1;

    public SingleChoiceAdapter(Context context, int type, OnSingleChoiceListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChoiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChoiceHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceHolder holder, int position) {
        String text = CHOICES.get(type).get(position);
        holder.tvChoice.setText(text);
        // Set on every bind, so a recycled row drops an old mark.
        holder.tvChoice.setSelected(position == selected);
        holder.tvChoice.setOnClickListener(v -> {
            // position is captured at bind; the choices never change, so it stays valid.
            selected = position;
            // A full redraw clears the previous mark wherever it sits.
            notifyDataSetChanged();
            // The listener must be non-null; it is called on every tap, even a repeat of the same
            // choice.
            listener.onSingleChoice(type, position, text);
        });
    }

    @Override
    public int getItemCount() {
        return CHOICES.get(type).size();
    }

    static class ChoiceHolder extends RecyclerView.ViewHolder {
        final TextView tvChoice;

        ChoiceHolder(TextView itemView) {
            super(itemView);
            tvChoice = itemView;
        }
    }

    public interface OnSingleChoiceListener {
        void onSingleChoice(int type, int pos, String data);
    }
}
