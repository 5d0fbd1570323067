/*
 * Connects the forget-password layout to typed fields. inflate loads the layout without attaching
 * it, can add the root to a parent, and passes it to bind. bind looks up every child by id and
 * hands them to the private constructor. The title bar is bound through its own
 * UserManagerTitleBarBinding, and a missing id stops binding with a NullPointerException that
 * names that id.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;
import com.obrora.uikit.edittext.CustomEditLayout;
import com.obrora.uikit.textview.VerifyCodeTextView;

/** View binding of layout/activity_forget_password.xml, written as the binding compiler would. */
public final class ActivityForgetPasswordBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * This holds a nested binding rather than a view, so the title bar's own children are reached
     * through it.
     */
    @NonNull public final UserManagerTitleBarBinding titleBar;
    @NonNull public final CustomEditLayout edAccount;
    @NonNull public final CustomEditLayout edRegion;
    @NonNull public final CustomEditLayout verificationCodeEd;
    @NonNull public final VerifyCodeTextView sendCodeView;
    @NonNull public final TextView codeSentTip;
    @NonNull public final CustomEditLayout edNewPassword;
    @NonNull public final CustomEditLayout edConfirmPassword;
    @NonNull public final Button btnConfirm;
    @NonNull public final TextView helpToggle;
    @NonNull public final TextView helpContent;

    private ActivityForgetPasswordBinding(LinearLayout rootView, UserManagerTitleBarBinding titleBar, CustomEditLayout edAccount, CustomEditLayout edRegion, CustomEditLayout verificationCodeEd, VerifyCodeTextView sendCodeView, TextView codeSentTip, CustomEditLayout edNewPassword, CustomEditLayout edConfirmPassword, Button btnConfirm, TextView helpToggle, TextView helpContent) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.edAccount = edAccount;
        this.edRegion = edRegion;
        this.verificationCodeEd = verificationCodeEd;
        this.sendCodeView = sendCodeView;
        this.codeSentTip = codeSentTip;
        this.edNewPassword = edNewPassword;
        this.edConfirmPassword = edConfirmPassword;
        this.btnConfirm = btnConfirm;
        this.helpToggle = helpToggle;
        this.helpContent = helpContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is not attached and gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToParent false lets the parent supply layout
        // parameters, while attaching stays a separate step. parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
        // The root must be the layout's LinearLayout, or the cast throws ClassCastException.
        // Lookups run in argument order, so the first missing id is the one reported.
        return new ActivityForgetPasswordBinding((LinearLayout) rootView,
                UserManagerTitleBarBinding.bind(find(rootView, R.id.title_bar)),
                find(rootView, R.id.ed_account),
                find(rootView, R.id.ed_region),
                find(rootView, R.id.verification_code_ed),
                find(rootView, R.id.send_code_view),
                find(rootView, R.id.code_sent_tip),
                find(rootView, R.id.ed_new_password),
                find(rootView, R.id.ed_confirm_password),
                find(rootView, R.id.btn_confirm),
                find(rootView, R.id.help_toggle),
                find(rootView, R.id.help_content));
    }

    /**
     * T is inferred from the constructor parameter that each result fills. A view of the wrong
     * class therefore fails with ClassCastException in bind, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
