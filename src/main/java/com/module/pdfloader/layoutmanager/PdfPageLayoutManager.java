/*
 * Lays out PDF pages in a LinearLayoutManager that snaps one page at a time through
 * PdfPagerSnapHelper and turns RecyclerView events into PdfPageListener calls. Attaching to a
 * window wires the snap helper and a child attach listener, which is removed again on detach. The
 * scroll overrides record the last delta, which the detach callback reads to tell onPageRelease
 * the direction. A page counts as selected only when scrolling goes idle with exactly one child
 * laid out.
 */
package com.module.pdfloader.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import callback.PdfPageListener;

public class PdfPageLayoutManager extends LinearLayoutManager {
    private final String className = getClass().getSimpleName();

    private SnapHelper snapHelper;
    private PdfPageListener listener;
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires whenever a child attaches while it is the only one, as for the first page of a
            // fresh layout.
            if (listener != null && getChildCount() == 1) {
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // the sign of the last scroll delta tells the direction the page left in
            if (scrollDelta >= 0) {
                // A delta of zero, such as before any scroll, falls into this branch; with no
                // listener the release is dropped.
                if (listener == null) return;
                listener.onPageRelease(true, getPosition(view));
            } else {
                if (listener == null) return;
                listener.onPageRelease(false, getPosition(view));
            }
        }
    };
    private RecyclerView recyclerView;
    private int scrollDelta;

    public PdfPageLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public PdfPageLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PdfPagerSnapHelper();
    }

    /**
     * Returns -1 when the snap helper finds no view, for example when no children are laid out.
     */
    public int findSnapPosition() {
        View child = snapHelper.findSnapView(this);
        return child == null ? -1 : getPosition(child);
    }

    public void setPageListener(PdfPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // The snap helper must be attached here, after the RecyclerView is known, for findSnapView
        // and the fling snapping to work.
        snapHelper.attachToRecyclerView(view);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing the attach listener keeps a detached RecyclerView from calling back into this
        // manager.
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the base layout is printed and swallowed, so that
        // layout pass ends without rethrowing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View centerView = snapHelper.findSnapView(this);
            if (centerView == null) return;
            int pos = getPosition(centerView);
            // Requiring exactly one child suppresses the event while a neighbouring page is still
            // partly visible; with 5 items, settling on position 4 reports true for the last page.
            if (listener == null || getChildCount() != 1) return;

            listener.onPageSelected(pos, pos == getItemCount() - 1);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before delegating because children scrolled out during super's pass detach inside
        // this call and read the current direction.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
