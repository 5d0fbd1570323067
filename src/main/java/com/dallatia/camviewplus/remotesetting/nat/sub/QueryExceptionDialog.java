package com.dallatia.camviewplus.remotesetting.nat.sub;

import android.app.Activity;
import android.view.Gravity;

import com.dallatia.camviewplus.R;

import app.dialog.ButtonDialogBuilder;

/**
 * The dialogs of the settings pages: a page that could not be loaded offers to leave or to try
 * again; a page left with unsaved changes offers to save them or to leave without.
 */
public final class QueryExceptionDialog {
    private QueryExceptionDialog() {
    }

    public static void showQueryExceptionTipsDialog(Activity activity, QueryExceptionListener listener) {
        new ButtonDialogBuilder(activity, Gravity.CENTER).create()
                .setFirstButton(R.string.IDS_QUERY_FAILED_RETRY, com.obrora.uikit.R.color.dialog_btn_color, v -> listener.onRefresh())
                .setSecondButton(R.string.IDS_QUERY_FAILED_EXIT, com.obrora.uikit.R.color.dialog_btn_color, v -> listener.onExit())
                .setCancelable(false)
                .show();
    }

    /** The load-failure dialog whose exit finishes the activity and whose retry runs refresh. */
    public static void showQueryExceptionTipsDialog(Activity activity, Runnable refresh) {
        showQueryExceptionTipsDialog(activity, new QueryExceptionListener() {
            @Override
            public void onExit() {
                activity.finish();
            }

            @Override
            public void onRefresh() {
                refresh.run();
            }
        });
    }

    public static void showSaveTipsDialog(Activity activity, SaveTipsListener listener) {
        new ButtonDialogBuilder(activity, Gravity.CENTER).create()
                .setFirstButton(R.string.IDS_SAVE, com.obrora.uikit.R.color.dialog_btn_color, v -> listener.onSave())
                .setSecondButton(R.string.IDS_NOT_SAVE, com.obrora.uikit.R.color.dialog_btn_color, v -> listener.onUnSave())
                .setCancelable(false)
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
