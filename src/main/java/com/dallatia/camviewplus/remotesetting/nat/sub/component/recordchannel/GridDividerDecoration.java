/*
 * Item offsets that split a fixed gap among the columns of a grid and put the same gap above every
 * row except the first.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid with a given number of columns.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public GridDividerDecoration(int space, int spanCount) {
        this.space = space;
        // A span count below 1 is raised to 1, so the modulo and divisions below never divide by
        // zero.
        this.spanCount = Math.max(spanCount, 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // The left and right shares of neighbours add up to space. With space 12 and 3 columns,
        // column 0 gets left 0 and right 8, column 1 gets 4 and 4, and column 2 gets 8 and 0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
