/*
 * Binds each recommend bean of the old home reply to RecommendAdapter's goods card, passing id,
 * image, name and sale price. MemberChoiceAdapter reuses it unchanged.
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
 * Goods cards of the old home page's recommend and hot rows.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecommendAdapter.GoodsHolder> {
    private final Context context;
    private final List<HomeBean.RecommendsBean> dataList;

    public ItemAdapter(Context context, List<HomeBean.RecommendsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public RecommendAdapter.GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        return new RecommendAdapter.GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapter.GoodsHolder holder, int position) {
        HomeBean.RecommendsBean bean = dataList.get(position);
        // Only sale_price is passed, so these cards show no promote price.
        holder.bind(context, bean.getId(), bean.getGoods_img(), bean.getSell_name(), bean.getSale_price());
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list live; changes need a notify call.
        return dataList.size();
    }
}
