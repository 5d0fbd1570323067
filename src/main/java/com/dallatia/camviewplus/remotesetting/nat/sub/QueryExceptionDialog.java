package com.dallatia.camviewplus.remotesetting.nat.sub;

import android.app.Activity;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog;

/** The settings pages' dialogs: a page that could not be read, and unsaved changes on leaving. */
public final class QueryExceptionDialog {
    private QueryExceptionDialog() {
    }

    /** Tells that the page could not be read; offers to leave or to try again. */
    public static CustomDialog showQueryExceptionTipsDialog(Activity activity, QueryExceptionListener listener) {
        return new CustomDialog.MessageDialogBuilder(activity, 0)
                .setMessage(activity.getString(R.string.IDS_QUERY_EXCEPTION_TIPS))
                .setCancelable(false)
                .addAction(0, R.string.IDS_EXIT, 0, (dialog, index) -> {
                    dialog.dismiss();
                    listener.onExit();
                })
                .addAction(0, R.string.IDS_RETRY, 0, (dialog, index) -> {
                    dialog.dismiss();
                    listener.onRefresh();
                })
                .show();
    }

    /** Asks whether to save the changes before leaving. */
    public static CustomDialog showSaveTipsDialog(Activity activity, SaveTipsListener listener) {
        return new CustomDialog.MessageDialogBuilder(activity, 0)
                .setMessage(activity.getString(R.string.IDS_SAVE_CHANGES_TIPS))
                .setCancelable(false)
                .addAction(0, R.string.IDS_DONT_SAVE, 0, (dialog, index) -> {
                    dialog.dismiss();
                    listener.onUnSave();
                })
                .addAction(0, R.string.IDS_SAVE, 0, (dialog, index) -> {
                    dialog.dismiss();
                    listener.onSave();
                })
                .show();
    }

    public interface QueryExceptionListener {
        void onExit();

        void onRefresh();
    }

    public interface SaveTipsListener {
        void onSave();

        void onUnSave();
    }
}
