package com.dallatia.camviewplus.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The busy indicator of the settings pages while they load or save.
 */
public class RemoteSettingLoadDialog extends Dialog {
    public RemoteSettingLoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
