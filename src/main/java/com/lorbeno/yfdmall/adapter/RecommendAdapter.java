/*
 * Binds RecommendBeans into item_goods_grid cards through GoodsHolder. Its bind loads the image,
 * writes the name and a yuan-prefixed price, and makes the card open GoodsDetailActivity with the
 * goods id. All card logic sits in the holder, so an adapter reusing it only maps its beans onto
 * bind's arguments.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;

import java.util.List;

/**
 * Goods cards of a two-column grid; a tap opens the goods page.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.GoodsHolder> {
    private final Context context;
    private final List<RecommendBeans> dataList;

    public RecommendAdapter(Context context, List<RecommendBeans> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
        RecommendBeans bean = dataList.get(position);
        // Arguments follow bind's order: id, image, sell name, then the sale price.
        holder.bind(context, bean.getId(), bean.getGoods_img(), bean.getSell_name(), bean.getSale_price());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The grid card, also used by the other goods-card adapters.
     */
    static class GoodsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        GoodsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The price is a string and is only prefixed, so "59.90" shows as ¥59.90 with no
         * formatting.
         */
        void bind(Context context, int goodsId, String img, String name, String price) {
            Glide.with(context).load(img).error(R.mipmap.sample).into(ivImg);
            tvName.setText(name);
            tvPrice.setText("¥" + price);
            // goodsId is captured and the listener is replaced on each bind, so a recycled card
            // opens the goods it now shows.
            itemView.setOnClickListener(v -> context.startActivity(
                    new Intent(context, GoodsDetailActivity.class).putExtra(GoodsDetailActivity.SPU_ID, goodsId)));
        }
    }
}
