/*
 * Feeds a list of chat messages to an AbsListView, with one layout per message item type. The map
 * from createConfig, read once in the constructor, fixes the view-type count and turns each item
 * type into a view type, so recycled rows keep a matching layout. getView inflates or reuses a
 * row, keeps a BaseViewHolder in its tag and has the registered IHolder fill it. The message list
 * is kept by reference, not copied.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.IHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

import java.util.List;

/**
 * Chat list adapter. Each message's item type picks the layout and holder that the config
 * registers for it in createConfig.
 */
public class IMAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<IMessage> messages;
    private final IConfig config;
    private final SparseArray<IConfig.Resources> itemMap;

    /**
     * Dragging the list counts as a tap on the blank area, which closes the keyboard and panels.
     */
    public final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                config.onClickBlank();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    public IMAdapter(Context context, List<IMessage> messages, IConfig config) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.config = config;
        this.itemMap = config.createConfig();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public IMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return itemMap.size();
    }

    @Override
    public int getItemViewType(int position) {
        // SparseArray keeps its keys sorted, so the view type is the key's rank; with keys 1, 3
        // and 5, item type 3 becomes view type 1.
        return itemMap.indexOfKey(messages.get(position).getItemType());
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // valueAt with that rank gives back the resources registered for the item type.
        IConfig.Resources resources = itemMap.valueAt(getItemViewType(position));
        BaseViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(resources.getLayoutResId(), parent, false);
            holder = new BaseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The list recycles rows only within the same view type, so the tagged holder's cache
            // matches this layout.
            holder = (BaseViewHolder) convertView.getTag();
        }
        // Set before bind so IHolder code that reads getPosition sees the row's current position.
        holder.setPosition(position);
        IHolder<IMessage> iHolder = resources.getIHolder();
        iHolder.bind(holder, messages.get(position), config, messages);
        return convertView;
    }
}
