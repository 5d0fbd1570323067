package com.obrora.uikit

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.dallatia.camviewplus.testing.Launcher
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app started as the launcher starts it; the UI kit's controls run inside its activity. */
fun startApp(): Activity = Launcher.start()

/** Puts [view] on the activity's screen and lays it out at [width] x [height] px. */
fun <T : View> Activity.show(view: T, width: Int, height: Int): T {
    setContentView(view, ViewGroup.LayoutParams(width, height))
    ShadowLooper.idleMainLooper()
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, width, height)
    return view
}

fun View.touch(action: Int, x: Float, y: Float) {
    val now = SystemClock.uptimeMillis()
    val event = MotionEvent.obtain(now, now, action, x, y, 0)
    dispatchTouchEvent(event)
    event.recycle()
}

/** A finger put down at (x0, y0), moved to (x1, y1) and lifted. */
fun View.drag(x0: Float, y0: Float, x1: Float, y1: Float) {
    touch(MotionEvent.ACTION_DOWN, x0, y0)
    touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2)
    touch(MotionEvent.ACTION_MOVE, x1, y1)
    touch(MotionEvent.ACTION_UP, x1, y1)
}

fun passSeconds(seconds: Long) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)


/** Lays [this] out again at its size, as the next frame would after a change. */
fun View.relayout() {
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
}
