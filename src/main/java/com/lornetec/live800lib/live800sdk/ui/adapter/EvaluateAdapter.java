/*
 * Binds a list of TokenHolder items to list rows, each showing the item's token text and a checked
 * or unchecked icon chosen by isValid(). Rows are recycled through a ViewHolder kept as the view
 * tag.
 */
package com.lornetec.live800lib.live800sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.live800lib.sdk.model.TokenHolder;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;

public class EvaluateAdapter extends BaseAdapter {
    private ArrayList<TokenHolder> list;
    private Context context;

    public EvaluateAdapter(ArrayList<TokenHolder> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookup happen only for a new row. A recycled row reuses the holder
        // saved in its tag, so every field below must be set again on each bind.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(SdkResources.LayoutIds.evaluate_item, null);
            holder.iv = convertView.findViewById(SdkResources.ViewIds.evaluate_icon);
            holder.tv = convertView.findViewById(SdkResources.ViewIds.evaluate_text);
            holder.divider= convertView.findViewById(SdkResources.ViewIds.evaluate_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TokenHolder item=list.get(position);
        holder.tv.setText(item.getToken());
        // The divider shows only under the last row: with three items, only position 2 shows it
        // and the others hide it.
        holder.divider.setVisibility(position==list.size()-1?View.VISIBLE:View.GONE);
        int resId=item.isValid()? SdkResources.DrawableIds.evaluate_checked:SdkResources.DrawableIds.evaluate_unchecked;
        holder.iv.setBackgroundResource(resId);
        return convertView;
    }

    class ViewHolder {
        public TextView tv = null;
        public ImageView iv = null;
        public View divider=null;
    }
}
