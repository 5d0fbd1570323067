package com.dallatia.camviewplus.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A modal dialog shown while a remote-setting page loads or saves: a spinning indicator only.
 */
public class RemoteSettingLoadDialog extends Dialog {
    public RemoteSettingLoadDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
