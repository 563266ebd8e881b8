/*
 * Maps search result beans onto CommonMoreAdapter.GoodsRowHolder and its item_goods_row layout.
 * The price choice is made here; how the two prices look is left to the holder's bind.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.SearchResultBean;

import java.util.List;

/**
 * Goods rows of a search result; a promoted goods shows its promote price over the sale price.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<CommonMoreAdapter.GoodsRowHolder> {
    private final Context context;
    private final List<SearchResultBean.DataBean> dataList;

    public SearchResultAdapter(Context context, List<SearchResultBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public CommonMoreAdapter.GoodsRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonMoreAdapter.GoodsRowHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonMoreAdapter.GoodsRowHolder holder, int position) {
        SearchResultBean.DataBean bean = dataList.get(position);
        // For example, is_promote 1 with promote 39 and sale 59 passes 39 as the price and 59 as
        // the second price. is_promote 0 passes 59 with null in the second slot.
        boolean promote = bean.getIs_promote() != 0;
        holder.bind(context, bean.getId(), bean.getGoods_img(), bean.getSell_name(), bean.getSimple_desc(),
                promote ? bean.getPromote_price() : bean.getSale_price(), promote ? bean.getSale_price() : null,
                "已售" + bean.getSell_count());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
