package com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer;

import android.content.Context;
import android.widget.FrameLayout;

import com.dallatia.camviewplus.customwidget.opengl.RSSurfaceView;

/**
 * The frame an AI event's video plays in: it holds one video surface at a time, below its overlays.
 */
public class FaceVideoViewer extends FrameLayout {
    private RSSurfaceView mSurfaceView;

    public FaceVideoViewer(Context context) {
        super(context);
    }

    public RSSurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    /** Puts a new video surface at the bottom of the frame, filling it. */
    public void addSurfaceView() {
        removeSurfaceView();
        mSurfaceView = new RSSurfaceView(getContext());
        addView(mSurfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeSurfaceView() {
        if (mSurfaceView != null) {
            removeView(mSurfaceView);
            mSurfaceView = null;
        }
    }
}
