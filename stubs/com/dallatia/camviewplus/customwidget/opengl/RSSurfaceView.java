// Stand-in for the app's GL video surface
// (com.dallatia.camviewplus.customwidget.opengl.RSSurfaceView), whose renderer draws the device
// SDK's decoded frames: video is not rendered here. It is a plain View whose SurfaceHolder reports
// the surface as created once the view is in a window (on the next main-loop turn, as a window
// traversal would), changed with the view's size and destroyed when it leaves the window;
// getSurface() is null, since nothing draws. Touches are handed to the VideoMouseEvent as the real
// view hands them to the SDK (digital zoom and pan); a double tap reaches the zero-channel
// listener.
package com.dallatia.camviewplus.customwidget.opengl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RSSurfaceView extends View {

    /** A touch on the video: position, screen x and the MotionEvent action. */
    public interface VideoMouseEvent {
        void onEvent(float absX, float absY, float screenX, int flag);
    }

    private final Holder mHolder = new Holder();
    private VideoMouseEvent mVideoMouseEvent;
    private ZeroChannelEventListener mZeroChannelListener;
    private final android.view.GestureDetector mDoubleTap = new android.view.GestureDetector(getContext(),
            new android.view.GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mZeroChannelListener != null) {
                        mZeroChannelListener.onDoubleTapZeroChannel(RSSurfaceView.this, (int) e.getX(), (int) e.getY());
                    }
                    return true;
                }
            });
    private boolean mSurfaceCreated;

    public RSSurfaceView(Context context) {
        super(context);
    }

    public SurfaceHolder getHolder() {
        return mHolder;
    }

    public void setVideoMouseEvent(VideoMouseEvent videoMouseEvent) {
        mVideoMouseEvent = videoMouseEvent;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (!isAttachedToWindow() || mSurfaceCreated) {
                return;
            }
            mSurfaceCreated = true;
            for (SurfaceHolder.Callback callback : new ArrayList<>(mHolder.callbacks)) {
                callback.surfaceCreated(mHolder);
                callback.surfaceChanged(mHolder, PixelFormat.RGBA_8888, getWidth(), getHeight());
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSurfaceCreated) {
            for (SurfaceHolder.Callback callback : new ArrayList<>(mHolder.callbacks)) {
                callback.surfaceChanged(mHolder, PixelFormat.RGBA_8888, w, h);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mSurfaceCreated) {
            mSurfaceCreated = false;
            for (SurfaceHolder.Callback callback : new ArrayList<>(mHolder.callbacks)) {
                callback.surfaceDestroyed(mHolder);
            }
        }
        super.onDetachedFromWindow();
    }

    /** A zero channel's view hears of double taps (the device's split-screen cell). */
    public void setZeroChannelEventListener(ZeroChannelEventListener listener) {
        mZeroChannelListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDoubleTap.onTouchEvent(event);
        if (mVideoMouseEvent != null) {
            mVideoMouseEvent.onEvent(event.getX(), event.getY(), event.getRawX(), event.getActionMasked());
            return true;
        }
        return super.onTouchEvent(event);
    }

    private final class Holder implements SurfaceHolder {
        final List<Callback> callbacks = new ArrayList<>();

        @Override
        public void addCallback(Callback callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
            RSSurfaceView.this.setKeepScreenOn(screenOn);
        }

        @Override
        public Canvas lockCanvas() {
            return null;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return null;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, getWidth(), getHeight());
        }

        @Override
        public Surface getSurface() {
            return null;
        }
    }
}
