/*
 * Binds each CartGoodsBean to a cart row and turns the row's taps into server requests. The check
 * mark toggles selection, minus and plus ask for a count one lower or higher, and a tap elsewhere
 * opens the goods detail. The check and count requests go through send, which calls the
 * checked-change listener on success. The row is never changed locally, so what it shows changes
 * only when the listener's reload rebinds the list.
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
import com.lorbeno.yfdmall.bean.CartGoodsBean;
import com.lorbeno.yfdmall.network.common.ResponseObserver;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;

import java.util.List;

import io.reactivex.Observable;

/**
 * Cart lines. Checking a line and changing its count are sent to the server; after each success
 * the checked-change listener reloads the cart, so totals and check marks come from the server.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartHolder> {
    private final Context context;
    /**
     * The caller's list, read live by getItemCount and onBindViewHolder.
     */
    private final List<CartGoodsBean> dataList;
    /**
     * Null until setOnCheckedChangeListener is called. send checks it when each reply arrives, so
     * a listener set later still hears about earlier requests.
     */
    private OnCheckedChangedListener checkedChangedListener;

    /**
     * The all-checked state comes with each cart reload, so allCheckedListener is not called.
     */
    public CartAdapter(Context context, List<CartGoodsBean> dataList, OnAllCheckedListener allCheckedListener) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnCheckedChangeListener(OnCheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    @NonNull
    @Override
    public CartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CartHolder(LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CartHolder holder, int position) {
        CartGoodsBean bean = dataList.get(position);
        // Only is_select 1 counts as checked; any other value shows the empty radio.
        holder.ivCheck.setImageResource(bean.getIs_select() == 1 ? R.mipmap.radio_checked : R.mipmap.radio_def);
        Glide.with(context).load(bean.getSku_img()).error(R.mipmap.sample).into(holder.ivImg);
        holder.tvName.setText(bean.getSell_name());
        holder.tvSku.setText(bean.getSku_name());
        // Any nonzero is_promote shows promote_price; 0 shows sale_price.
        holder.tvPrice.setText("¥" + (bean.getIs_promote() != 0 ? bean.getPromote_price() : bean.getSale_price()));
        holder.tvCount.setText(String.valueOf(bean.getCount()));
        // Minus is off at count 1 and plus is off once count reaches stock, so the row never asks
        // for fewer than 1 or more than stock. For example, count 3 and stock 3 give minus on and
        // plus off.
        holder.tvMinus.setEnabled(bean.getCount() > 1);
        holder.tvPlus.setEnabled(bean.getCount() < bean.getStock());
        // Sends the opposite state: 0 when is_select is 1, otherwise 1. The lambdas capture this
        // bind's bean, and the rebind after a reload replaces them with the new values.
        holder.ivCheck.setOnClickListener(v -> send(RetrofitHelper.getApiService()
                .cartCheckChange(bean.getGid(), bean.getSku_id(), bean.getIs_select() == 1 ? 0 : 1)));
        holder.tvMinus.setOnClickListener(v -> send(RetrofitHelper.getApiService()
                .changeCartNum(bean.getGid(), bean.getSku_id(), bean.getCount() - 1)));
        holder.tvPlus.setOnClickListener(v -> send(RetrofitHelper.getApiService()
                .changeCartNum(bean.getGid(), bean.getSku_id(), bean.getCount() + 1)));
        // The goods is opened by its gid, the same id the cart requests send.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, GoodsDetailActivity.class).putExtra(GoodsDetailActivity.SPU_ID, bean.getGid())));
    }

    /**
     * Subscribes with RxUtil's scheduler transformer. Only onSuccess is overridden here, so a
     * failed request does not call the listener and the row keeps its last state from the server.
     */
    private void send(Observable<List> request) {
        request.compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<List>() {
            @Override
            public void onSuccess(List model) {
                if (checkedChangedListener != null) checkedChangedListener.onCheckedChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class CartHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sku)
        TextView tvSku;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_minus)
        TextView tvMinus;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_plus)
        TextView tvPlus;

        public CartHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnAllCheckedListener {
        void allCheckedChanged(boolean isAllChecked);

        void showEdit(boolean showEdit);
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged();
    }
}
