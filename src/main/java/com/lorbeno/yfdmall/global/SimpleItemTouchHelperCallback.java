/*
 * Connects an ItemTouchHelper to an adapter. Rows can only be swiped left and dragging is off. A
 * finished swipe passes the row's adapter position to onItemDismiss.
 */
package com.lorbeno.yfdmall.global;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe a row left to dismiss it; the adapter decides what dismissing means.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public interface ItemTouchHelperAdapter {
        void onItemDismiss(int position);
    }

    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag flags of 0 turn off reordering, and LEFT is the only swipe direction.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // With no drag flags this is not called for moves; returning false means nothing moved.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be NO_POSITION (-1) if the item left the adapter in the meantime.
        // The adapter has to remove or restore the row, because the swiped view is left translated
        // off screen.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
