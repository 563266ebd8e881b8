/*
 * Binds each order-confirm goods bean to an item_order_goods row: SKU image, name, SKU name, unit
 * price after a currency sign, and a count such as x2. Rows have no click handling, and the list
 * is only read.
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

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.OrderConfirmBean;

import java.util.List;

/**
 * The goods of an order being confirmed, one line each with its SKU, price and count.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    private final Context context;
    /**
     * The caller's list, read live by getItemCount and onBindViewHolder.
     */
    private final List<OrderConfirmBean.GoodsBean> dataList;

    public GoodsListAdapter(Context context, List<OrderConfirmBean.GoodsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
        OrderConfirmBean.GoodsBean bean = dataList.get(position);
        // A failed load shows R.mipmap.sample instead.
        Glide.with(context).load(bean.getSku_img()).error(R.mipmap.sample).into(holder.ivImg);
        holder.tvName.setText(bean.getSell_name());
        holder.tvSku.setText(bean.getSku_name());
        // The price is shown as the bean holds it after a ¥ sign; no formatting or rounding
        // happens here.
        holder.tvPrice.setText("¥" + bean.getPrice());
        // A count of 2 shows as x2.
        holder.tvCount.setText("x" + bean.getCount());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class GoodsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sku)
        TextView tvSku;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_count)
        TextView tvCount;

        public GoodsHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields by id before any bind uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
