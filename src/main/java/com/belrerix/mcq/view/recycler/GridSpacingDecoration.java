/*
 * Adds spacing around RecyclerView items as item offsets, with the layout chosen by the mode
 * passed in. A vertical list gets space above each item and below the last. A horizontal list gets
 * space left of each item, right of the last, and above and below all. A grid gets space on every
 * cell's left and top, plus right on the last column and bottom on the last row.
 */
package com.belrerix.mcq.view.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    // 0 = horizontal list, 1 = vertical list, 2 = grid, -1 = resolve from the layout manager
    private int mode;

    public GridSpacingDecoration(int spacing, int mode) {
        this.spacing = spacing;
        this.mode = mode;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        int itemCount = state.getItemCount();
        applySpacing(outRect, parent.getLayoutManager(), position, itemCount);
    }

    private void applySpacing(Rect outRect, RecyclerView.LayoutManager layoutManager, int position, int itemCount) {
        if (mode == -1) {
            // Mode -1 is resolved on the first call and stored, so later layout manager changes
            // are not picked up.
            mode = resolveMode(layoutManager);
        }
        switch (mode) {
            case 2:
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager manager = (GridLayoutManager) layoutManager;
                    int cols = manager.getSpanCount();
                    // The row count rounds up: 7 items in 3 columns gives 3 rows. Item 6 is then
                    // in the last row and gets bottom spacing, while item 5 is in the last column
                    // and gets right spacing.
                    int rows = (itemCount + cols - 1) / cols;
                    outRect.left = spacing;
                    outRect.right = position % cols == cols - 1 ? spacing : 0;
                    outRect.top = spacing;
                    outRect.bottom = position / cols == rows - 1 ? spacing : 0;
                }
                break;
            case 0:
                outRect.left = spacing;
                outRect.right = position == itemCount - 1 ? spacing : 0;
                outRect.top = outRect.bottom = spacing;
                break;
            case 1:
                outRect.top = spacing;
                outRect.bottom = position == itemCount - 1 ? spacing : 0;
                break;
        }
    }

    private int resolveMode(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return 2;
        }
        if (layoutManager.canScrollHorizontally()) {
            return 0;
        }
        return 1;
    }
}
