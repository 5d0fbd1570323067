/*
 * Reports the dropdown opening when performClick runs and its closing on the next gain of window
 * focus. performClick sets openInitiated; the first focus gain after that clears the flag and
 * calls onSpinnerClosed. The listener is optional, and the flag is tracked whether or not one is
 * set.
 */
package com.dallatia.camviewplus.customwidget.schedulesview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that tells when its list opens and closes.
 */
public class RSSpinner extends AppCompatSpinner {
    private OnSpinnerEventsListener listener;
    private boolean openInitiated;

    public RSSpinner(Context context) {
        super(context);
    }

    public RSSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The flag is set before super.performClick, which is the call that opens the list.
        openInitiated = true;
        if (listener != null) {
            listener.onSpinnerOpened(this);
        }
        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // A focus gain with no open pending is ignored, so onSpinnerClosed fires at most once per
        // open.
        if (openInitiated && hasWindowFocus) {
            openInitiated = false;
            if (listener != null) {
                listener.onSpinnerClosed(this);
            }
        }
    }

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }
}
