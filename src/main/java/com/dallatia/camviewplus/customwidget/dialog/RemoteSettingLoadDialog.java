package com.dallatia.camviewplus.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A loading dialog: a spinner while settings are read or written. */
public class RemoteSettingLoadDialog extends Dialog {
    public RemoteSettingLoadDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
