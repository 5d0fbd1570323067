package com.dallatia.camviewplus.customwidget.opengl;

import android.content.Context;

import java.util.ArrayDeque;

/** Keeps video surfaces that left their tile, so the next tile reuses one instead of a new one. */
public class GLSurfaceViewPool {
    private static final int MAX_POOLED = 4;
    private static final ArrayDeque<RSSurfaceView> POOL = new ArrayDeque<>();

    public static synchronized RSSurfaceView obtain(Context context) {
        RSSurfaceView view = POOL.poll();
        return view != null && view.getContext() == context ? view : new RSSurfaceView(context);
    }

    public static synchronized void recycle(RSSurfaceView view) {
        if (POOL.size() < MAX_POOLED && !POOL.contains(view)) {
            POOL.push(view);
        }
    }
}
