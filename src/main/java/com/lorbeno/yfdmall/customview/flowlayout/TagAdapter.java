/*
 * Holds the data list and the set of selected positions; TagFlowLayout reads and edits that set
 * directly and installs onDataChanged, so any selection change rebuilds its views.
 */
package com.lorbeno.yfdmall.customview.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and keeps which positions are selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    final Set<Integer> selected = new HashSet<>();
    Runnable onDataChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelected(int position, T t) {
        selected.clear();
        selected.add(position);
        notifyDataChanged();
    }

    /**
     * Duplicates collapse in the set, a call with no positions clears it, and positions are not
     * range checked.
     */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int p : positions) selected.add(p);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        // Does nothing until the adapter is attached to a TagFlowLayout.
        if (onDataChanged != null) onDataChanged.run();
    }
}
