/*
 * Adds row spacing to a RecyclerView. For each item, RecyclerView asks getItemOffsets for its
 * insets. The decoration reads the item's adapter position, the span count of a GridLayoutManager
 * (1 for any other layout manager) and the total item count, and from these decides whether the
 * item sits in the first or the last row. The dp values from the constructor are turned into
 * pixels on every call.
 */
package com.lorbeno.yfdmall.customview.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.utils.ScreenUtil;

/**
 * Vertical gap (dp) between the rows of a list (or grid): optionally also above the first row
 * (includeTop) and below the last (includeBottom), and a side margin (dp) on every item.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeTop;
    private final boolean includeBottom;
    private final int side;

    public VerticalItemDecoration(int space) {
        this(space, false, false, 0);
    }

    public VerticalItemDecoration(int space, boolean includeTop) {
        this(space, includeTop, false, 0);
    }

    public VerticalItemDecoration(int space, boolean includeTop, boolean includeBottom) {
        this(space, includeTop, includeBottom, 0);
    }

    public VerticalItemDecoration(int space, boolean includeTop, int side) {
        this(space, includeTop, false, side);
    }

    /**
     * Every public constructor ends here. space and side stay in dp and are converted to pixels
     * only in getItemOffsets.
     */
    private VerticalItemDecoration(int space, boolean includeTop, boolean includeBottom, int side) {
        this.space = space;
        this.includeTop = includeTop;
        this.includeBottom = includeBottom;
        this.side = side;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not bound has position NO_POSITION (-1), so it gets no offsets
        // and outRect stays as RecyclerView passed it.
        if (position < 0) return;
        int span = parent.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int count = state.getItemCount();
        int px = ScreenUtil.dpToPx(parent.getContext(), space);
        // First-row items (position < span) get no top gap unless includeTop is set. With span 2,
        // positions 0 and 1 get top 0 and position 2 gets px, so gaps fall only between rows.
        outRect.top = position >= span || includeTop ? px : 0;
        // The row index is position / span and the last row is (count - 1) / span. With 5 items
        // and span 2 the rows are 0,0,1,1,2, so only position 4 gets a bottom gap. Each item
        // counts as one cell.
        outRect.bottom = includeBottom && position / span == (count - 1) / span ? px : 0;
        outRect.left = outRect.right = ScreenUtil.dpToPx(parent.getContext(), side);
    }
}
