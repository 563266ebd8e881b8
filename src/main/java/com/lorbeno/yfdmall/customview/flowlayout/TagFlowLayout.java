/*
 * setAdapter hooks the adapter's change callback to build, which recreates one view per position
 * and marks those found in the adapter's selected set. A tap edits that same set through
 * onTagClick, refreshes every child's selected state and hands the listener a copy.
 */
package com.lorbeno.yfdmall.customview.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of tags from a TagAdapter; a tap selects or unselects a tag (view.setSelected),
 * at most maxSelectCount at once (with 1, a tap on another tag moves the selection).
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    /**
     * Any negative value means there is no limit.
     */
    private int maxSelectCount = -1;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.onDataChanged = () -> build(adapter);
        build(adapter);
    }

    private <T> void build(TagAdapter<T> adapter) {
        // Old views and their click handlers are dropped before rebuilding.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            // A child's index equals its adapter position, which onTagClick relies on when
            // refreshing.
            view.setSelected(adapter.selected.contains(i));
            view.setOnClickListener(v -> onTagClick(position));
            addView(view);
        }
    }

    private void onTagClick(int position) {
        Set<Integer> selected = adapter.selected;
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelectCount == 1) {
            selected.clear();
            selected.add(position);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
        } else {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
        if (onSelectListener != null) {
            // A copy is passed, so the listener cannot change the adapter's set.
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
