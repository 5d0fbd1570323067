package com.obrora.uikit.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obrora.uikit.R;
import com.obrora.uikit.textview.VerifyCodeTextView;

/** View binding of layout/edit_dialog.xml, written as the binding compiler would. */
public final class EditDialogBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final LinearLayout layoutContent;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvMessage;
    @NonNull public final TextView tvInputTips;
    @NonNull public final EditText etContent;
    @NonNull public final TextView btnCancel;
    @NonNull public final TextView btnConfirm;
    @NonNull public final View divider;
    @NonNull public final TextView btnAdd;
    @NonNull public final VerifyCodeTextView btnVerifyCode;

    private EditDialogBinding(View root) {
        this.rootView = (FrameLayout) root;
        this.layoutContent = Bindings.find(root, R.id.layout_content);
        this.tvTitle = Bindings.find(root, R.id.tv_title);
        this.tvMessage = Bindings.find(root, R.id.tv_message);
        this.tvInputTips = Bindings.find(root, R.id.tv_input_tips);
        this.etContent = Bindings.find(root, R.id.et_content);
        this.btnCancel = Bindings.find(root, R.id.btn_cancel);
        this.btnConfirm = Bindings.find(root, R.id.btn_confirm);
        this.divider = Bindings.find(root, R.id.divider);
        this.btnAdd = Bindings.find(root, R.id.btn_add);
        this.btnVerifyCode = Bindings.find(root, R.id.btn_verify_code);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditDialogBinding bind(@NonNull View rootView) {
        return new EditDialogBinding(rootView);
    }
}
