/*
 * Supplies list rows for product entries, each with a name, material, price, product image and
 * divider, from a list of LinkSynchronizationBean. Each row's child views are looked up once, kept
 * in a holder stored as the row's tag, and reused when the list recycles the row. The image is
 * loaded through IConfig when both the config and the picture are present; otherwise the row shows
 * a placeholder.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class LinkSynchronizationAdapter extends BaseAdapter {
    private Context mContext;
    private IConfig iConfig;
    /**
     * Kept as the caller's list, so getCount and the last-row check read its size at each call.
     */
    List<LinkSynchronizationView.LinkSynchronizationBean> data;
    private int maxPixels;

    public LinkSynchronizationAdapter(Context mContext, List<LinkSynchronizationView.LinkSynchronizationBean> data, int maxPixels, IConfig iConfig) {
        this.mContext = mContext;
        this.data = data;
        this.maxPixels = maxPixels;
        this.iConfig = iConfig;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes if items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LinkSynchronizationView.LinkSynchronizationBean bean = data.get(position);
        ViewHolder viewHolder;
        // A null convertView means a new row is needed; otherwise the row and its holder are
        // reused and only the data is rebound below.
        if(convertView == null) {
            // Inflated with a null parent, so the layout_ attributes on the item layout's root are
            // not applied when it is created.
            convertView = LayoutInflater.from(mContext).inflate(SdkResources.LayoutIds.linkSynchronizationItem, null);
            viewHolder = new ViewHolder();
            viewHolder.tv1 = convertView.findViewById(SdkResources.ViewIds.nameTv);
            viewHolder.tv2 = convertView.findViewById(SdkResources.ViewIds.extraTv);
            viewHolder.tv3 = convertView.findViewById(SdkResources.ViewIds.materialTv);
            viewHolder.tv4 = convertView.findViewById(SdkResources.ViewIds.priceTv);
            viewHolder.view = convertView.findViewById(SdkResources.ViewIds.dividerView);
            viewHolder.iv = convertView.findViewById(SdkResources.ViewIds.productIv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.tv1.setText(bean.getName());
        // INVISIBLE rather than GONE keeps the extra field's space, so rows keep the same layout.
        viewHolder.tv2.setVisibility(View.INVISIBLE);
        viewHolder.tv3.setText(bean.getMaterial());
        viewHolder.tv4.setText(bean.getPrice());
        // Only the last row hides its divider; with 3 items, positions 0 and 1 show it and
        // position 2 hides it. Both branches set it because a recycled row may carry the other
        // state.
        if(position == data.size() - 1) {
            viewHolder.view.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }

        // No load starts without a config or with an empty pic. The ImageView then shows the
        // placeholder.
        if (iConfig != null && !TextUtils.isEmpty(bean.getPic())) {
            iConfig.loadDisplayFile(viewHolder.iv, bean.getPic(), SdkResources.DrawableIds.productPlaceholder);
        } else {
            // Setting the placeholder explicitly stops a recycled row from keeping the previous
            // product's image.
            viewHolder.iv.setImageResource(SdkResources.DrawableIds.productPlaceholder);
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tv1, tv2, tv3, tv4;
        private View view;
        private ImageView iv;
    }
}
