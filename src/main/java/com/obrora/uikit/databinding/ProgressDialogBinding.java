package com.obrora.uikit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obrora.uikit.R;
import com.obrora.uikit.edittext.SeparatedEditText;
import com.obrora.uikit.progress.CountDownProgressView;

/**
 * View binding of layout/progress_dialog.xml. Its fields keep the one-letter names the dialog
 * reads: b positive button, c second (resend) button, d divider, e countdown bar, f code input,
 * g close view, h button row, i message.
 */
public final class ProgressDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView b;
    @NonNull public final TextView c;
    @NonNull public final View d;
    @NonNull public final CountDownProgressView e;
    @NonNull public final SeparatedEditText f;
    @NonNull public final ImageView g;
    @NonNull public final LinearLayout h;
    @NonNull public final TextView i;

    private ProgressDialogBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.b = Bindings.find(root, R.id.btn_positive);
        this.c = Bindings.find(root, R.id.btn_second);
        this.d = Bindings.find(root, R.id.divider);
        this.e = Bindings.find(root, R.id.countdown_progress);
        this.f = Bindings.find(root, R.id.et_code);
        this.g = Bindings.find(root, R.id.iv_close);
        this.h = Bindings.find(root, R.id.layout_buttons);
        this.i = Bindings.find(root, R.id.tv_message);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        return new ProgressDialogBinding(rootView);
    }
}
