/*
 * Supplies list rows for image-and-text beans, each with content text, an image loaded through
 * LoadDisplayListener and a divider. Rows are recycled with a holder stored in the tag. Every bind
 * also sets a fresh click handler, which sends the bean's url and content to ClickUrlListener.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.data.ImageAndTextBean;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.LoadDisplayListener;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;

public class MoreRelatedIssuesAdapter extends BaseAdapter {
    Context context;
    List<ImageAndTextBean> data;
    /**
     * Called unconditionally in getView, so it must not be null; clickUrlListener, by contrast,
     * may be null.
     */
    private LoadDisplayListener loadDisplayListener;
    private ClickUrlListener clickUrlListener;

    public MoreRelatedIssuesAdapter(Context context, List<ImageAndTextBean> data, LoadDisplayListener loadDisplayListener, ClickUrlListener clickUrlListener) {
        this.context = context;
        this.data = data;
        this.loadDisplayListener = loadDisplayListener;
        this.clickUrlListener = clickUrlListener;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageAndTextBean imageAndTextBean = data.get(position);

        ViewHolder viewHolder = null;
        if(convertView == null) {
            // View.inflate with a null root creates a row that is not attached to the list; the
            // list attaches it.
            convertView = View.inflate(context, SdkResources.LayoutIds.moreRelatedIssuesItem, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = convertView.findViewById(SdkResources.ViewIds.contentTv);
            viewHolder.imageView = convertView.findViewById(SdkResources.ViewIds.itemIv);
            viewHolder.view = convertView.findViewById(SdkResources.ViewIds.dividerView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.textView.setText(imageAndTextBean.getContent());
        // Called on every bind, including recycled rows, so the listener is responsible for
        // replacing the image the row showed before.
        loadDisplayListener.LoadDisplayFile(viewHolder.imageView, imageAndTextBean.getPath());
        // Only the last row hides its divider; for example, with 4 items only position 3 is
        // INVISIBLE.
        viewHolder.view.setVisibility(position == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        // A new handler on each bind replaces the old one, so a recycled row reports its current
        // bean, captured as final above.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickUrlListener != null) {
                    // The bean's content is passed as the title alongside its url.
                    clickUrlListener.onClickUrlListener(imageAndTextBean.getUrl(), imageAndTextBean.getContent());
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private View view;
    }

    public interface ClickUrlListener {
        void onClickUrlListener(String url, String title);
    }
}
