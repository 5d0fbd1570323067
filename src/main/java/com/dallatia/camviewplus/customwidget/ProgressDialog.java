/*
 * A dialog whose only content is an indeterminate spinner on a transparent window.
 */
package com.dallatia.camviewplus.customwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * A modal dialog that shows only a spinning progress indicator.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is built in onCreate, which runs when the dialog is first shown, not in the
        // constructor.
        setContentView(new ProgressBar(getContext()));
        if (getWindow() != null) {
            // The transparent background leaves only the spinner visible, without the dialog's
            // frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
