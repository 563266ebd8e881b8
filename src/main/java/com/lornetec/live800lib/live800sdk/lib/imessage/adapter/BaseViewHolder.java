/*
 * Wraps one inflated list row and caches its child views by id so repeated binds skip
 * findViewById. IMAdapter makes one holder per newly inflated row, keeps it in the row's tag and
 * resets position on each getView. The setters return the holder so calls can be chained.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Row views of one chat list item, looked up once and cached by id. position is the adapter
 * position the row shows now.
 */
public class BaseViewHolder {
    public final View convertView;
    /**
     * A view id not found in the row is stored as null and searched for again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private int position;

    public BaseViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view class fails with a ClassCastException where
        // the caller uses the result.
        return (T) view;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
