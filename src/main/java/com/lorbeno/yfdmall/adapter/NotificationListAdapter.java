/*
 * Binds message beans into item_notice rows. Every row carries the one type string given at
 * construction as its tag. onBindViewHolder fills the shared NoticeHolder through bind. It then
 * wires the row's button to a coupon-claim request sent through RetrofitHelper's API service on
 * the schedulers from RxUtil. A successful claim shows a toast and changes no data. The adapter
 * reads the list it was handed, so the caller changes that list and notifies the adapter.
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
import com.lorbeno.yfdmall.bean.PromotActivitiesBean;
import com.lorbeno.yfdmall.network.common.ResponseObserver;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.ToastUtils;

import java.util.List;

/**
 * Messages of one kind, labelled with type. A message that carries a coupon (coupon_id not 0)
 * has a button that claims it.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NoticeHolder> {
    private final Context context;
    /**
     * Held by reference, so getItemCount and binding always see the caller's current list.
     */
    private final List<PromotActivitiesBean.DataBean> dataList;
    /**
     * The same label is shown as the tag on every row.
     */
    private final String type;

    public NotificationListAdapter(Context context, List<PromotActivitiesBean.DataBean> dataList, String type) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
    }

    @NonNull
    @Override
    public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeHolder holder, int position) {
        PromotActivitiesBean.DataBean bean = dataList.get(position);
        // bind sets only the shared row fields; the button's visibility and listener belong to
        // this adapter and are set below.
        holder.bind(context, type, bean.getCreate_time(), bean.getImg(), bean.getTitle(), bean.getContent());
        // Visibility is set on every bind, not only when hiding, because a recycled holder may
        // still carry the state of an earlier row.
        holder.tvBtn.setVisibility(bean.getCoupon_id() != 0 ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind, so a recycled row claims its current bean's
        // coupon. The button is gone when coupon_id is 0, so a request only goes out for a message
        // with a coupon. Each tap sends a fresh request.
        holder.tvBtn.setOnClickListener(v -> RetrofitHelper.getApiService().getCouponById(bean.getCoupon_id())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<List>() {
                    @Override
                    public void onSuccess(List model) {
                        ToastUtils.showSuccess("领取成功");
                    }
                }));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The message row, also used by DeliveryNotificationAdapter.
     */
    static class NoticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_btn)
        TextView tvBtn;

        NoticeHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView; they stay null until this
            // call.
            ButterKnife.bind(this, itemView);
        }

        /**
         * An empty or null img hides the view, but Glide is still called, so a new request
         * replaces whatever image a recycled view held.
         */
        void bind(Context context, String tag, String time, String img, String title, String content) {
            tvTag.setText(tag);
            tvTime.setText(time);
            ivImg.setVisibility(img == null || img.isEmpty() ? View.GONE : View.VISIBLE);
            Glide.with(context).load(img).error(R.mipmap.sample).into(ivImg);
            tvTitle.setText(title);
            tvContent.setText(content);
        }
    }
}
