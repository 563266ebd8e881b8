/*
 * Lists favourite goods in the shared goods row and handles swipe-dismiss through the touch
 * helper's ItemTouchHelperAdapter callback. onItemDismiss sends a request for the swiped goods.
 * The list changes only on success, and the whole list is redrawn when the request finishes.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.FavoriteBean;
import com.lorbeno.yfdmall.global.SimpleItemTouchHelperCallback;
import com.lorbeno.yfdmall.network.common.ResponseObserver;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import java.util.List;

/**
 * Favourite goods rows. Swiping a row away unfavourites the goods; the row goes once the server
 * agrees and comes back otherwise.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<CommonMoreAdapter.GoodsRowHolder>
        implements SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {
    private final Context context;
    private final List<FavoriteBean> dataList;

    public FavoriteAdapter(Context context, List<FavoriteBean> dataList) {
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
        FavoriteBean bean = dataList.get(position);
        // Passes only the sale price and a null origin price, so no struck-through price shows; no
        // countdown is started for these rows.
        holder.bind(context, bean.getId(), bean.getGoods_img(), bean.getSell_name(), bean.getSimple_desc(),
                bean.getSale_price(), null, "已售" + bean.getSell_count());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // The bean is taken now, while position still matches the list.
        FavoriteBean bean = dataList.get(position);
        // Sends the goods' id with 0 as the second argument; onSuccess treats the reply as the
        // goods no longer being a favourite.
        RetrofitHelper.getApiService().subscribed(bean.getId(), 0)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<List>() {
                    @Override
                    public void onSuccess(List model) {
                        // Removed by object rather than by position, because the list may have
                        // shifted before the reply arrives.
                        dataList.remove(bean);
                    }

                    @Override
                    public void onFinish() {
                        // A full redraw rather than notifyItemRemoved, so it also redraws the
                        // swiped row when its bean is still in the list.
                        notifyDataSetChanged();
                    }
                });
    }
}
