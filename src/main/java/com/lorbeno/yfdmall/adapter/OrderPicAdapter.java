/*
 * Shows each goods item's sku_img in a bare ImageView row, loaded by Glide with the sample mipmap
 * on error. The row layout's root must itself be an ImageView. onCreateViewHolder casts the
 * inflated view to one, and PicHolder uses it directly with no view lookup.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.OrderConfirmBean;

import java.util.List;

/**
 * The SKU pictures of an order being confirmed.
 */
public class OrderPicAdapter extends RecyclerView.Adapter<OrderPicAdapter.PicHolder> {
    private final Context context;
    private final List<OrderConfirmBean.GoodsBean> dataList;

    public OrderPicAdapter(Context context, List<OrderConfirmBean.GoodsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast throws ClassCastException if item_order_pic's root is not an ImageView.
        return new PicHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_order_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PicHolder holder, int position) {
        // Only the picture is bound; rows have no click handling.
        Glide.with(context).load(dataList.get(position).getSku_img()).error(R.mipmap.sample).into(holder.ivImg);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;

        /**
         * Taking the ImageView itself means the holder needs no findViewById.
         */
        PicHolder(ImageView itemView) {
            super(itemView);
            ivImg = itemView;
        }
    }
}
