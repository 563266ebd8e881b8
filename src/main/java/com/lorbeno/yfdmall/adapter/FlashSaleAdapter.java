/*
 * Binds each promotion bean to the shared goods row with the promote price, the sale price struck
 * through and a countdown to end_time, and stops a row's countdown when the row is recycled. The
 * listener is handed to every row's countdown and is called when one of them reaches zero.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.HomeBean;

import java.util.List;

/**
 * Flash-sale rows of the old home page, each with a countdown to its end.
 */
public class FlashSaleAdapter extends RecyclerView.Adapter<CommonMoreAdapter.GoodsRowHolder> {
    private final Context context;
    private final List<HomeBean.PromotesBean> dataList;
    /**
     * Null until set, and read at bind time, so only rows bound after setOnCountDownFinishListener
     * report their end.
     */
    private CountDownFinishListener listener;

    public FlashSaleAdapter(Context context, List<HomeBean.PromotesBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnCountDownFinishListener(CountDownFinishListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CommonMoreAdapter.GoodsRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonMoreAdapter.GoodsRowHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonMoreAdapter.GoodsRowHolder holder, int position) {
        HomeBean.PromotesBean bean = dataList.get(position);
        // desc and sellCount are null, so those texts are empty. The struck-through price shows
        // unless sale_price is null.
        holder.bind(context, bean.getId(), bean.getGoods_img(), bean.getSell_name(), null,
                bean.getPromote_price(), bean.getSale_price(), null);
        // An end_time of 0 hides the timer; one already past shows zeros and never calls the
        // listener.
        holder.startCountdown(bean.getEnd_time(), listener);
    }

    @Override
    public void onViewRecycled(@NonNull CommonMoreAdapter.GoodsRowHolder holder) {
        // Without this, a recycled row's timer would keep running for goods it no longer shows.
        holder.cdvTimer.stop();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }
}
