/*
 * Binds each category bean of the home reply to an item_icon cell showing its image and name, and
 * makes the cell open SearchResultActivity. The category's name, not an id, is the value sent
 * under SearchResultActivity.KEY.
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
import com.lorbeno.yfdmall.bean.ReversionHomeBean;
import com.lorbeno.yfdmall.view.SearchResultActivity;

import java.util.List;

/**
 * Category icons of the home page; a tap searches the goods by the category's name.
 */
public class IconRecyclerAdapter extends RecyclerView.Adapter<IconRecyclerAdapter.IconHolder> {
    private final Context context;
    /**
     * The caller's list, read live by getItemCount and onBindViewHolder.
     */
    private final List<ReversionHomeBean.CategorysBean> dataList;

    public IconRecyclerAdapter(Context context, List<ReversionHomeBean.CategorysBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        return new IconHolder(LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IconHolder holder, int position) {
        ReversionHomeBean.CategorysBean bean = dataList.get(position);
        // A failed load shows R.mipmap.sample instead.
        Glide.with(context).load(bean.getImg()).error(R.mipmap.sample).into(holder.ivIcon);
        holder.tvName.setText(bean.getName());
        // Replaced on each bind, so a recycled cell searches for its current category and not the
        // one it showed before.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, SearchResultActivity.class).putExtra(SearchResultActivity.KEY, bean.getName())));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class IconHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;

        public IconHolder(View itemView) {
            super(itemView);
            // Fills ivIcon and tvName by id before the first bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
