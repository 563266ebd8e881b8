/*
 * List adapter for question strings that shows each one in a recycled row and colors the first
 * match of an optional search key. Rows reuse their view through a tag-held ViewHolder.
 */
package com.lornetec.live800lib.live800sdk.lib.inputview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class FaqSpinnerAdapter extends BaseAdapter{
    List<String> data;
    private Context mContext;
    private String key;

    public FaqSpinnerAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    /**
     * Stored only; rows pick up the new key the next time getView runs.
     */
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String question = data.get(i);
        FaqSpinnerAdapter.ViewHolder holder = null;

        // Fresh rows are inflated and get a holder; recycled rows reuse the holder stored in their
        // tag.
        if(view == null){
            view = View.inflate(mContext, SdkResources.LayoutIds.faqSpinnerItem,null);
            holder = new ViewHolder();
            holder.tv = view.findViewById(SdkResources.ViewIds.faqItemText);
            view.setTag(holder);
        } else {
            holder = (FaqSpinnerAdapter.ViewHolder) view.getTag();
        }

        if(!TextUtils.isEmpty(key)){
            SpannableStringBuilder style=new SpannableStringBuilder(question);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5151"));
            // Only the first match is colored, e.g. key "pay" in "how to pay" spans 7 to 10.
            int start = question.indexOf(key);
            if(start != -1){
                // When there is no match or the key is empty, plain text is set so a recycled row
                // loses any earlier span.
                style.setSpan(foregroundColorSpan,start,(start+key.length()), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.tv.setText(style);
            } else {
                holder.tv.setText(question);
            }
        } else {
            holder.tv.setText(question);
        }

        return view;
    }

    class ViewHolder{
        TextView tv;
    }
}
