package com.dallatia.camviewplus.customwidget.opengl;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayDeque;
import java.util.Iterator;

/** Keeps video surfaces that left their tile, so the next tile reuses one instead of a new one. */
public class GLSurfaceViewPool {
    private static final int MAX_POOLED = 4;
    private static final ArrayDeque<RSSurfaceView> POOL = new ArrayDeque<>();

    public static synchronized RSSurfaceView obtain(Context context) {
        for (Iterator<RSSurfaceView> it = POOL.iterator(); it.hasNext(); ) {
            if (it.next().getContext() != context) {
                it.remove();
            }
        }
        RSSurfaceView view = POOL.poll();
        return view != null ? view : new RSSurfaceView(context);
    }

    public static synchronized void recycle(RSSurfaceView view) {
        // A closing screen's views are not kept, so the pool does not hold that screen alive.
        Context context = view.getContext();
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            POOL.removeIf(pooled -> pooled.getContext() == context);
            return;
        }
        if (POOL.size() < MAX_POOLED && !POOL.contains(view)) {
            POOL.push(view);
        }
    }
}
