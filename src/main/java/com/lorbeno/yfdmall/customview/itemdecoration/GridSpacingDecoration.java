/*
 * Gives each cell offsets that add up to one gap between neighbours and, with includeEdge, also at
 * the outer sides and the top.
 */
package com.lorbeno.yfdmall.customview.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbeno.yfdmall.utils.ScreenUtil;

/**
 * Equal gaps (dp) between the cells of a grid of spanCount columns; includeEdge also puts the gap
 * around the outside.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed can report NO_POSITION (-1), and it gets no offsets.
        if (position < 0) return;
        int space = ScreenUtil.dpToPx(parent.getContext(), spacing);
        // Assumes every item takes exactly one column.
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and 30px, left/right are 30/10, 20/20 and 10/30 for columns 0..2,
            // so each inner gap is 10 + 20 = 30.
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            if (position < spanCount) outRect.top = space;
            outRect.bottom = space;
        } else {
            // Without edges the same case gives 0/20, 10/10 and 20/0.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) outRect.top = space;
        }
    }
}
