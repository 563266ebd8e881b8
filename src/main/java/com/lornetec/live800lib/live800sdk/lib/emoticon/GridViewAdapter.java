/*
 * Adapter for the scrolling grid in `EmoticonView1`: one item per emoji, inflated from a layout
 * and recycled through a tagged `ViewHolder`. Cell and icon sizes are derived from the measured
 * width divided by the column count, then capped by dp limits. Each bound view gets its alpha
 * reset, because the grid's scroll listener fades icons in place.
 */
package com.lornetec.live800lib.live800sdk.lib.emoticon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.utils.DisplayUtils;
import com.lornetec.live800sdk.SdkResources;

/**
 * 表情移动adapter
 */

public class GridViewAdapter extends BaseAdapter {
    private static class ViewHolder {
        private RelativeLayout emoticonParent;
        private ImageView emoticonIv;
    }

    private float emoticonParentWidth = 0;
    private float emoticonParentMaxHeight = DisplayUtils.dpToPx(60f);
    private float emoticonIvSize;
    private float emoticonIvMaxSize;
    private Context context;
    private EmojiConfig config;

    public GridViewAdapter(Context context, int measureWidth, EmojiConfig config) {
        this.context = context;
        this.config = config;
        // For example, 1080 px across 8 columns gives 135 px cells and 108 px icons before the
        // caps apply.
        emoticonParentWidth = measureWidth * 1f / config.getColumns();
        emoticonIvSize = emoticonParentWidth * 0.8f;
        // The 288dp budget shared across the columns caps the icon size, e.g. 36dp each with 8
        // columns.
        emoticonIvMaxSize = DisplayUtils.dpToPx(288F / config.getColumns());
    }

    @Override
    public int getCount() {
        return config.getEmojiCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(SdkResources.LayoutIds.emoticonGridItem, null);
            holder.emoticonParent = convertView.findViewById(SdkResources.ViewIds.emoticonParent);
            holder.emoticonIv = convertView.findViewById(SdkResources.ViewIds.emoticonIv);
            // The holder is stored under a resource-id key, so it does not use the view's plain
            // tag.
            convertView.setTag(SdkResources.LayoutIds.emoticonGridItem, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(SdkResources.LayoutIds.emoticonGridItem);
        }
        //设置emoticonParent尺寸
        ViewGroup.LayoutParams parentLp = holder.emoticonParent.getLayoutParams();
        if (parentLp == null) {
            // A fallback is needed only when the inflated view has no layout params; both sides
            // are overwritten right below.
            parentLp = new AbsListView.LayoutParams((int) emoticonParentWidth, (int) emoticonParentWidth);
        }
        // The cell height is the width, capped at 60dp, so cells are square only on narrow
        // layouts.
        parentLp.height = (int) Math.min(emoticonParentWidth, emoticonParentMaxHeight);
        parentLp.width = (int) emoticonParentWidth;
        holder.emoticonParent.setLayoutParams(parentLp);

        //设置emoticonIv尺寸
        ViewGroup.LayoutParams ivLp = holder.emoticonIv.getLayoutParams();
        if (ivLp == null) {
            ivLp = new AbsListView.LayoutParams((int) emoticonIvSize, (int) emoticonIvSize);
        }
        ivLp.width = ivLp.height = (int) Math.min(emoticonIvSize, emoticonIvMaxSize);
        holder.emoticonIv.setLayoutParams(ivLp);

        //设置emoticonIv alpha
        holder.emoticonIv.setImageAlpha(255);

        //设置emoticonIv图片
        config.LoadDisplayFile(context, holder.emoticonIv, position);

        return convertView;
    }


    /**
     * Recomputes only the width-based sizes; the dp caps stay the same. Already bound items change
     * only after they are rebound.
     */
    public void setMeasureWidth(int measureWidth) {
        emoticonParentWidth = measureWidth * 1f / config.getColumns();
        emoticonIvSize = emoticonParentWidth * 0.8f;
    }

}
