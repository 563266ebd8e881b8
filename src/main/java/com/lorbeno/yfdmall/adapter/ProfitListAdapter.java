/*
 * Reuses BalanceListAdapter.RecordHolder and the item_record layout for three kinds of list,
 * chosen by the type given at construction. The raw list's elements must match that type, because
 * onBindViewHolder casts each one to the bean of its branch. Type 0 rows can send a
 * confirm-arrival request. On success, that request posts an EventBean addressed to ProfitFragment
 * on EventBus. Settlement rows open ProfitCheckActivity with the settlement id.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.DeliveryListBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.ProfitCheckBean;
import com.lorbeno.yfdmall.bean.ProfitListBean;
import com.lorbeno.yfdmall.network.common.ResponseObserver;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;
import com.lorbeno.yfdmall.view.ProfitCheckActivity;
import com.lorbeno.yfdmall.view.ProfitFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The store partner's lists, by type: 0 orders delivered to the store (status 0 can be confirmed
 * as arrived, which reloads the tab), 1 rebates per order, 2 settlements (a tap opens the
 * settlement's orders).
 */
public class ProfitListAdapter extends RecyclerView.Adapter<BalanceListAdapter.RecordHolder> {
    private final Context context;
    /**
     * 0 means delivered orders, 1 rebates, and any other value falls to the settlement branch.
     */
    private final int type;
    /**
     * Raw list; every element must be the bean class for this adapter's type, or the cast in
     * binding throws.
     */
    private final List dataList;

    public ProfitListAdapter(Context context, int type, List dataList) {
        this.context = context;
        this.type = type;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public BalanceListAdapter.RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BalanceListAdapter.RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BalanceListAdapter.RecordHolder holder, int position) {
        // Rebate rows have no picture; the other types show one.
        holder.ivImg.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        // Hidden first, so only the type 0 branch can make the button visible.
        holder.tvBtn.setVisibility(View.GONE);
        if (type == 0) {
            DeliveryListBean.DataBean bean = (DeliveryListBean.DataBean) dataList.get(position);
            Glide.with(context).load(bean.getSku_img()).error(R.mipmap.sample).into(holder.ivImg);
            holder.tvTitle.setText(bean.getGoods_name());
            // Two lines: the sku with its count, then the receiver's name and phone.
            holder.tvDesc.setText(bean.getSku_name() + "  x" + bean.getSku_count() + "\n" + bean.getReceipt_name() + "　" + bean.getReceipt_phone());
            holder.tvTime.setText("订单编号: " + bean.getOrder_sn());
            holder.tvAmount.setText(bean.getStatus() == 0 ? "待到货" : "已到货");
            // Only a delivery with status 0, not yet arrived, offers the confirm button.
            holder.tvBtn.setVisibility(bean.getStatus() == 0 ? View.VISIBLE : View.GONE);
            // The id is captured per bind; the listener stays on a hidden button but can only be
            // tapped while status is 0.
            holder.tvBtn.setOnClickListener(v -> confirmSign(bean.getId()));
        } else if (type == 1) {
            ProfitListBean.DataBean bean = (ProfitListBean.DataBean) dataList.get(position);
            holder.tvTitle.setText("订单编号: " + bean.getOrder_sn());
            holder.tvDesc.setText("订单金额: ¥" + bean.getTotal_fee());
            holder.tvTime.setText(bean.getCreate_time());
            holder.tvAmount.setText("+¥" + bean.getRebate());
        } else {
            ProfitCheckBean.DataBean bean = (ProfitCheckBean.DataBean) dataList.get(position);
            Glide.with(context).load(bean.getSku_img()).error(R.mipmap.sample).into(holder.ivImg);
            holder.tvTitle.setText("核算截止: " + bean.getEnd_time());
            holder.tvDesc.setText("订单数: " + bean.getOrder_num() + "　商品总额: ¥" + bean.getGoods_total_money());
            // settle_status 0 reads as unsettled; any other value reads as settled.
            holder.tvTime.setText(bean.getSettle_status() == 0 ? "未结算" : "已结算");
            holder.tvAmount.setText("¥" + bean.getSettle_money());
            // Only settlement rows get a row click. The type is fixed for the adapter, so no
            // holder ever carries this listener into another kind of row.
            holder.itemView.setOnClickListener(v -> context.startActivity(
                    new Intent(context, ProfitCheckActivity.class).putExtra(ProfitCheckActivity.KEY, bean.getId())));
        }
    }

    private void confirmSign(int id) {
        RetrofitHelper.getApiService().confirmSign(id).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<List>() {
            @Override
            public void onSuccess(List model) {
                ToastUtils.showSuccess("已确认到货");
                // The event names ProfitFragment's class and carries 0, the same number as this
                // list's delivery type.
                EventBus.getDefault().post(new EventBean(ProfitFragment.class.getName(), 0));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
