package com.dallatia.camviewplus.base.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the list changing under it during a layout pass (an
 * inconsistency is logged instead of crashing).
 */
public class RSLinearLayoutManagerWrapper extends LinearLayoutManager {
    public RSLinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.e("RSLinearLayoutManager", "inconsistent list: " + e.getMessage());
        }
    }
}
