/*
 * Shows each delivery-notification bean in NotificationListAdapter's notice row. It inflates
 * item_notice and passes the holder's bind a fixed Chinese string, then the bean's creation time,
 * image, title and content.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.DeliveryNotificationBean;

import java.util.List;

/**
 * The user's delivery notices.
 */
public class DeliveryNotificationAdapter extends RecyclerView.Adapter<NotificationListAdapter.NoticeHolder> {
    private final Context context;
    private final List<DeliveryNotificationBean.DataBean> dataList;

    public DeliveryNotificationAdapter(Context context, List<DeliveryNotificationBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public NotificationListAdapter.NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new NotificationListAdapter.NoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationListAdapter.NoticeHolder holder, int position) {
        DeliveryNotificationBean.DataBean bean = dataList.get(position);
        // The second argument is the same fixed string for every row; only the arguments after it
        // come from the bean.
        holder.bind(context, "到货通知", bean.getCreate_time(), bean.getImg(), bean.getTitle(), bean.getContent());
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list live, so the list must not change without a notify call.
        return dataList.size();
    }
}
