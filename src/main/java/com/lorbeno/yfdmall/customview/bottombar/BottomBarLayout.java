/*
 * Collects its BottomBarItem children once inflation ends and wires each tap to setCurrentItem,
 * after the listener's isPermission check. With a ViewPager attached, a tap changes the page, and
 * the page-change callback then runs select, which marks the item and reports the change; without
 * a pager, select runs directly. currentItem alone decides which item shows as selected.
 */
package com.lorbeno.yfdmall.customview.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of BottomBarItems that switches a ViewPager. A tap on an item for which the listener's
 * isPermission is false does not switch; the listener still hears of it through onItemSelected.
 */
public class BottomBarLayout extends LinearLayout {
    private final List<BottomBarItem> items = new ArrayList<>();
    private ViewPager viewPager;
    private int currentItem;
    private OnItemSelectedListener listener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Other children are skipped, so an item's position counts BottomBarItems only, not
            // all children.
            if (!(getChildAt(i) instanceof BottomBarItem)) continue;
            BottomBarItem item = (BottomBarItem) getChildAt(i);
            final int position = items.size();
            items.add(item);
            item.setOnClickListener(v -> {
                if (listener != null && !listener.isPermission(position)) {
                    // A denied tap leaves currentItem unchanged and reports it as the previous
                    // position.
                    listener.onItemSelected(item, currentItem, position);
                } else {
                    setCurrentItem(position);
                }
            });
        }
        updateSelection();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Matches the selection to the pager's page at the moment it is attached.
        select(viewPager.getCurrentItem());
    }

    public BottomBarItem getBottomItem(int position) {
        // Throws for a position outside the collected items.
        return items.get(position);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        // When the pager changes page, its onPageSelected listener runs select, so select is
        // called here only when no page change will fire.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, false);
        } else {
            select(position);
        }
    }

    private void select(int position) {
        int previous = currentItem;
        currentItem = position;
        updateSelection();
        // Only a real change is reported; selecting the current item again gives no callback.
        if (listener != null && previous != position) {
            listener.onItemSelected(items.get(position), previous, position);
        }
    }

    private void updateSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == currentItem);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);

        boolean isPermission(int position);
    }
}
