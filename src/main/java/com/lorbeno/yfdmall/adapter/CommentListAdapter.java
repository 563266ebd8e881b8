/*
 * Feeds each review bean into CommentHolder.bind, which draws the reviewer's avatar, name, time,
 * text and SKU name, plus a strip of review pictures. The holder takes plain values rather than a
 * bean, so the same row can be filled from other bean types.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.SpuCommentBean;

import java.util.List;

/**
 * Reviews of one goods: reviewer, time, text, pictures and the SKU bought.
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentHolder> {
    private final Context context;
    /**
     * The caller's list, read live by getItemCount and onBindViewHolder.
     */
    private final List<SpuCommentBean.DiscussBean.DataBean> dataList;

    public CommentListAdapter(Context context, List<SpuCommentBean.DiscussBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        SpuCommentBean.DiscussBean.DataBean bean = dataList.get(position);
        // The bean's getAvtor value is passed as the avatar image source.
        holder.bind(context, bean.getAvtor(), bean.getUsername(), bean.getCreate_time(), bean.getContent(), bean.getSku_name(), bean.getImgs());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The review row, also used by MyCommentAdapter.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_imgs)
        LinearLayout llImgs;
        @BindView(R.id.tv_sku)
        TextView tvSku;

        CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Resets every view of the row on each call, because a recycled holder still shows the
         * previous review.
         */
        void bind(Context context, String avatar, String name, String time, String content, String sku, List<String> imgs) {
            Glide.with(context).load(avatar).error(R.mipmap.sample).into(ivAvatar);
            tvName.setText(name);
            tvTime.setText(time);
            tvContent.setText(content);
            tvSku.setText(sku);
            // Cleared first because picture views are added on every bind; without this, a
            // recycled row would show the last review's pictures plus the new ones.
            llImgs.removeAllViews();
            // Hidden when the list is null or empty; for an empty list the loop below then adds
            // nothing.
            llImgs.setVisibility(imgs == null || imgs.isEmpty() ? View.GONE : View.VISIBLE);
            // Only null needs an early return, because iterating over it would throw.
            if (imgs == null) return;
            // 80 dp converted to pixels, truncated by the cast. For example, density 2.75 gives
            // 220 and density 1.5 gives 120.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            for (String img : imgs) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A right gap of one tenth of the side inside each square, for example 22 px when
                // the side is 220 px.
                iv.setPadding(0, 0, size / 10, 0);
                Glide.with(context).load(img).error(R.mipmap.sample).into(iv);
                llImgs.addView(iv, new LinearLayout.LayoutParams(size, size));
            }
        }
    }
}
