package com.dallatia.camviewplus.customwidget.opengl;

import android.view.View;

/** A double tap on a zero channel's video (the device's split screen) at x, y. */
public interface ZeroChannelEventListener {
    void onDoubleTapZeroChannel(View view, int x, int y);
}
