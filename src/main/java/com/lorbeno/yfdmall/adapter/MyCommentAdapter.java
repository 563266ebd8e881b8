/*
 * Fills CommentListAdapter's review row from each of the user's own review beans, passing the same
 * fields CommentListAdapter passes, so both lists look alike.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.MyCommentBean;

import java.util.List;

/**
 * The user's own reviews.
 */
public class MyCommentAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentHolder> {
    private final Context context;
    private final List<MyCommentBean.DataBean> dataList;

    public MyCommentAdapter(Context context, List<MyCommentBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public CommentListAdapter.CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CommentListAdapter.CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentListAdapter.CommentHolder holder, int position) {
        MyCommentBean.DataBean bean = dataList.get(position);
        // getImgs may be null or empty; bind then hides the picture strip and clears pictures left
        // from the holder's previous row.
        holder.bind(context, bean.getAvtor(), bean.getUsername(), bean.getCreate_time(), bean.getContent(), bean.getSku_name(), bean.getImgs());
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list live; changes need a notify call.
        return dataList.size();
    }
}
