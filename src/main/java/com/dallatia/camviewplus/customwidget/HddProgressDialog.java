/*
 * Shows how far a disk format has gone as a horizontal bar above a percent label, both updated
 * through setProgress.
 */
package com.dallatia.camviewplus.customwidget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal dialog that shows how far a disk format has gone, as a bar and a percent.
 */
public class HddProgressDialog extends Dialog {
    private final ProgressBar bar;
    private final TextView percent;

    public HddProgressDialog(Context context) {
        super(context);
        // Not cancelable, so the back key cannot close it and it must be dismissed in code.
        setCancelable(false);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a max of 100, the bar's value is the percent itself.
        bar.setMax(100);
        percent = new TextView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(bar);
        layout.addView(percent);
        setContentView(layout);
        setProgress(0);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
        // The label shows the number as given, while the bar keeps its value within 0 to 100.
        percent.setText(progress + "%");
    }

    public int getProgress() {
        return bar.getProgress();
    }
}
