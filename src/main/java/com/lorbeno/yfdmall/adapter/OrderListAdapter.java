/*
 * Binds order beans into item_order rows. Each order's status and refund state become a status
 * label plus up to three action buttons. A tap either opens another activity with the order id, or
 * hands payment data to the OnRepayListener set by the owner, or sends a cancel or confirm-receipt
 * request. On success, those requests post a key from OrderPagerFragment on the default EventBus
 * so the order pages can reload. The adapter never removes or edits rows itself. OrderHolder is
 * shared: bind fills the common fields, and bindGoods maps an order bean onto them.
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
import com.lorbeno.yfdmall.bean.OrderListDataBean;
import com.lorbeno.yfdmall.bean.RepayDataBean;
import com.lorbeno.yfdmall.network.common.ResponseObserver;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;
import com.lorbeno.yfdmall.view.DeliveryStateActivity;
import com.lorbeno.yfdmall.view.OrderDetailActivity;
import com.lorbeno.yfdmall.view.OrderPagerFragment;
import com.lorbeno.yfdmall.view.RefundChoiceActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Order rows with the actions their status allows (status -1 cancelled, 0 unpaid, 1-2 to ship,
 * 3-4 to receive, 5 to comment, above that done): cancel or pay an unpaid order, track an order
 * in transit (4), confirm receipt (3-4), and apply for after-sales while no refund is running.
 * A tap on the row opens the order detail.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderHolder> {
    private final Context context;
    private final List<OrderListDataBean.DataBean> dataList;
    /**
     * May stay null; a tap on the pay button is then ignored.
     */
    private OnRepayListener onRepayListener;
    /**
     * Indexed directly by refund_status. Entry 0 is never shown, because a zero refund_status
     * picks statusText instead.
     */
    private final String[] refundState = {"未申请退款", "退款申请中", "拒绝退款", "退款成功"};

    /**
     * Every tab shows the same rows, so pagerType changes nothing here.
     */
    public OrderListAdapter(Context context, List<OrderListDataBean.DataBean> dataList, int pagerType) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnRepayListener(OnRepayListener onRepayListener) {
        this.onRepayListener = onRepayListener;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        OrderListDataBean.DataBean bean = dataList.get(position);
        // Captured once, so every click lambda below acts on the status the row was bound with.
        int status = bean.getOrder_status();
        holder.bindGoods(context, bean);
        // A running refund wins over the order status: for example, refund_status 2 shows
        // refundState[2] whatever order_status is.
        holder.tvStatus.setText(bean.getRefund_status() != 0 ? refundState[bean.getRefund_status()] : statusText(status));
        // After-sales is offered only for statuses 1 to 5 with no refund started. For example,
        // status 3 with refund 0 shows it; status 0 or 6 hides it.
        holder.tvRefund.setVisibility(status >= 1 && status <= 5 && bean.getRefund_status() == 0 ? View.VISIBLE : View.GONE);
        // Left button: status 0 cancels, status 4 shows tracking. Its text is set even while it is
        // hidden.
        holder.tvLeft.setVisibility(status == 0 || status == 4 ? View.VISIBLE : View.GONE);
        holder.tvLeft.setText(status == 0 ? "取消订单" : "查看物流");
        // Right button: status 0 pays, status 3 or 4 confirms receipt. For example, status 4 shows
        // both tracking on the left and confirm on the right.
        holder.tvRight.setVisibility(status == 0 || status == 3 || status == 4 ? View.VISIBLE : View.GONE);
        holder.tvRight.setText(status == 0 ? "去支付" : "确认收货");

        // Every listener is reset on each bind, so a recycled holder never acts on an older bean.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.KEY, bean.getId())
                .putExtra(OrderDetailActivity.STATUS_CODE, status)));
        // The whole bean goes into the intent, so its type must be one that putExtra accepts.
        holder.tvRefund.setOnClickListener(v -> context.startActivity(
                new Intent(context, RefundChoiceActivity.class).putExtra(RefundChoiceActivity.KEY_GOODS, bean)));
        holder.tvLeft.setOnClickListener(v -> {
            // The left button is visible only for 0 or 4, so the else branch handles status 4.
            if (status == 0) {
                cancelOrder(bean.getId());
            } else {
                context.startActivity(new Intent(context, DeliveryStateActivity.class).putExtra(DeliveryStateActivity.ORDER_NUM, bean.getId()));
            }
        });
        holder.tvRight.setOnClickListener(v -> {
            // The right button is visible for 0, 3 and 4, so any non-zero status here means
            // confirm receipt.
            if (status != 0) {
                confirmReceipt(bean.getId());
            } else if (onRepayListener != null) {
                onRepayListener.OnRepayListener(new RepayDataBean(bean.getOrder_sn(), bean.getGoods_id(),
                        bean.getGoods_money(), bean.getSku_count(), bean.getSku_id()));
            }
        });
    }

    /**
     * Thresholds are checked in order: 2 gives to-ship, 4 gives to-receive, 7 gives done, and -3
     * gives cancelled.
     */
    static String statusText(int status) {
        if (status < 0) return "已取消";
        if (status == 0) return "待付款";
        if (status <= 2) return "待发货";
        if (status <= 4) return "待收货";
        if (status == 5) return "待评价";
        return "已完成";
    }

    private void cancelOrder(String id) {
        RetrofitHelper.getApiService().cancelOrder(id).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<List>() {
            @Override
            public void onSuccess(List model) {
                ToastUtils.showSuccess("取消成功");
                // The event carries only the key, not the order id, so the receiver reloads rather
                // than patching one row.
                EventBus.getDefault().post(OrderPagerFragment.KEY_CANCEL_ORDER);
            }
        });
    }

    private void confirmReceipt(String id) {
        RetrofitHelper.getApiService().confirmGoodsRecieve(id).compose(RxUtil.rxSchedulerHelper()).subscribe(new ResponseObserver<List>() {
            @Override
            public void onSuccess(List model) {
                ToastUtils.showSuccess("已确认收货");
                // As with cancelling, only the refresh key is posted; the list itself is left to
                // the receiver to reload.
                EventBus.getDefault().post(OrderPagerFragment.KEY_REFRESH);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The order row, also used by UnCommentAdapter and RefundListAdapter.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_sn)
        TextView tvOrderSn;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sku)
        TextView tvSku;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_total)
        TextView tvTotal;
        @BindView(R.id.tv_refund)
        TextView tvRefund;
        @BindView(R.id.tv_left)
        TextView tvLeft;
        @BindView(R.id.tv_right)
        TextView tvRight;

        OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * total arrives already formatted, so each adapter reusing the row can label the amount
         * its own way.
         */
        void bind(Context context, String orderSn, String img, String name, String sku, int count, String total) {
            tvOrderSn.setText("订单编号: " + orderSn);
            Glide.with(context).load(img).error(R.mipmap.sample).into(ivImg);
            tvName.setText(name);
            tvSku.setText(sku);
            tvCount.setText("x" + count);
            tvTotal.setText(total);
        }

        /**
         * Maps an order bean onto bind, labelling total_pay as the amount actually paid.
         */
        void bindGoods(Context context, OrderListDataBean.DataBean bean) {
            bind(context, bean.getOrder_sn(), bean.getSku_img(), bean.getGoods_sell_name(), bean.getSku_name(),
                    bean.getSku_count(), "实付: ¥" + bean.getTotal_pay());
        }
    }

    /**
     * The callback's single method shares the interface's name; the pay button calls it with the
     * order's payment data.
     */
    public interface OnRepayListener {
        void OnRepayListener(RepayDataBean data);
    }
}
