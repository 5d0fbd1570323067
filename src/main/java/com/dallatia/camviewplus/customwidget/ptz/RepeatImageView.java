/*
 * On press the view marks itself pressed, records the start time, resets the count and posts the
 * repeater. The repeater reports at once and then reposts itself every 500 ms while the view stays
 * pressed. Release or cancel clears the pressed state, removes the pending repeater and sends one
 * final report with -1. Every touch event is consumed without calling the base handler, so the
 * view receives the whole gesture and performs no click.
 */
package com.dallatia.camviewplus.customwidget.ptz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that reports while it is held: once on press, again every interval while
 * pressed, and with repeatCount -1 on release.
 */
public class RepeatImageView extends AppCompatImageView {

    /** repeatCount 0 on press, 1, 2, ... while held, -1 on release. */
    public interface RepeatListener {
        void onRepeat(RepeatImageView view, long duration, int repeatCount);
    }

    private static final long INTERVAL_MS = 500;
    private RepeatListener listener;
    private long startTime;
    private int repeatCount;

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            // The duration reported is the time elapsed since the press began.
            report(false);
            // The press state is checked after reporting, so the repeat chain ends by itself once
            // the view is no longer pressed.
            if (isPressed()) {
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public RepeatImageView(Context context) {
        this(context, null);
    }

    public RepeatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setRepeatListener(RepeatListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startTime = SystemClock.elapsedRealtime();
                // The count is reset so that each press reports from 0 again.
                repeatCount = 0;
                post(repeater);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                removeCallbacks(repeater);
                // A startTime of 0 means no press is in progress, so a release without a matching
                // press reports nothing.
                if (startTime != 0) {
                    report(true);
                    startTime = 0;
                }
                return true;
            default:
                return true;
        }
    }

    private void report(boolean last) {
        if (listener != null) {
            // The post-increment reports the current count and then advances it, giving 0, 1, 2
            // and so on. The final report passes -1 and leaves the count unchanged.
            listener.onRepeat(this, SystemClock.elapsedRealtime() - startTime, last ? -1 : repeatCount++);
        }
    }
}
