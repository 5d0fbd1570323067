/*
 * Draws a divider drawable under each visible row except the adapter's last item. setDrawable
 * keeps its own reference to the drawable for getItemOffsets and onDraw, which read it.
 * getItemOffsets leaves room for the drawable's intrinsic height below each row, and onDraw paints
 * it in that gap, inset by the list's side padding. Until setDrawable is called, no space is
 * reserved and nothing is drawn.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/** A list divider drawn under every row but the last. */
public class LastNoneDividerItemDecoration extends DividerItemDecoration {
    private Drawable divider;

    public LastNoneDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        super.setDrawable(drawable);
        divider = drawable;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: with 5 items, the view at position 4 gets an empty rect, so the last row has no
        // gap under it.
        if (position == state.getItemCount() - 1 || divider == null) {
            outRect.setEmpty();
        } else {
            // Only the bottom is offset, whatever orientation was passed to the constructor.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            // The divider starts at the child's bottom edge, which fills the space reserved in
            // getItemOffsets.
            int top = child.getBottom();
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
