/*
 * Builds a time picker dialog in code. builder creates a dialog with a title, two or three number
 * wheels, and Cancel and Confirm buttons; show and dismiss act on that dialog. builder must run
 * first, since show and dismiss do nothing while no dialog exists, and each builder call replaces
 * the dialog made before. Confirm reads the wheels at tap time and hands a new TimeBean to the
 * listener.
 */
package com.dallatia.camviewplus.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dallatia.camviewplus.R;

/**
 * A dialog to pick a time of day as hour, minute (and second) wheels; Confirm hands the picked
 * time to the listener, Cancel closes it.
 */
public class TimePickerDialog {
    private final Context context;
    private final int widthPercent;
    private final int maxHour;
    private final int maxMinute;
    private final int maxSecond;
    private final boolean showSecond;
    /**
     * Null until builder runs; show and dismiss check for that.
     */
    private Dialog dialog;

    /**
     * @param widthPercent the dialog's width in percent of the screen's
     * @param maxHour      the highest hour offered
     * @param showSecond   whether a second wheel is shown
     */
    public TimePickerDialog(Context context, int widthPercent, int maxHour, int maxMinute, int maxSecond, boolean showSecond) {
        this.context = context;
        this.widthPercent = widthPercent;
        this.maxHour = maxHour;
        this.maxMinute = maxMinute;
        this.maxSecond = maxSecond;
        this.showSecond = showSecond;
    }

    /**
     * selected must not be null, because its hour, minute and second are read to set the wheels.
     */
    public TimePickerDialog builder(@StringRes int title, TimeBean selected, @StringRes int cancelText,
                                    OnCancelClickListener cancelListener, @StringRes int confirmText,
                                    OnTimeClickListener timeListener, boolean cancelable) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker hour = wheel(R.id.time_picker_hour, maxHour, selected.getHour());
        NumberPicker minute = wheel(R.id.time_picker_minute, maxMinute, selected.getMinute());
        // The second wheel is made even when it is hidden; Confirm then reports second 0 instead
        // of reading it.
        NumberPicker second = wheel(R.id.time_picker_second, maxSecond, selected.getSecond());
        wheels.addView(hour);
        wheels.addView(minute);
        if (showSecond) {
            wheels.addView(second);
        }
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        // Both buttons dismiss the dialog before calling their listener; with a null listener the
        // tap only closes the dialog.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (timeListener != null) {
                timeListener.getTime(new TimeBean(hour.getValue(), minute.getValue(), showSecond ? second.getValue() : 0));
            }
        });
        // Weight 1 with zero width gives the two buttons equal halves of the row.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog.setContentView(root);
        // cancelable decides whether the back key closes the dialog, which then closes without
        // calling the cancel listener.
        dialog.setCancelable(cancelable);
        if (dialog.getWindow() != null) {
            // For example, a 1080 px wide screen at 80 percent gives an 864 px wide dialog;
            // integer division drops any fraction.
            int width = context.getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private NumberPicker wheel(int id, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setId(id);
        picker.setMinValue(0);
        // Each wheel runs from 0 to max; a negative max becomes 0, so that wheel offers only 0.
        picker.setMaxValue(Math.max(0, max));
        // The start value is clamped into that range: with max 23, a value of 30 starts at 23 and
        // -5 starts at 0.
        picker.setValue(Math.max(0, Math.min(value, max)));
        // Values show as two digits, 5 as "05", and Locale.US keeps the digits ASCII.
        picker.setFormatter(v -> String.format(java.util.Locale.US, "%02d", v));
        return picker;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** A time of day. */
    public static class TimeBean {
        private final int hour;
        private final int minute;
        private final int second;

        public TimeBean(int hour, int minute, int second) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }
    }

    public interface OnTimeClickListener {
        void getTime(@NonNull TimeBean currentTimeBean);
    }

    public interface OnCancelClickListener {
        void onCancel();
    }
}
