/*
 * Ties the password-login layout to typed fields. The ScrollView root holds the logo; the email,
 * country and password inputs; the forget-password and sign-up texts; and the login and skip
 * buttons. inflate loads the layout without attaching it, can add the root to a parent, and hands
 * it to bind. bind looks up each child by id for the private constructor, and the first missing id
 * stops binding with a NullPointerException that names it.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;
import com.obrora.uikit.edittext.CustomEditLayout;

/** View binding of layout/fragment_password_login.xml, written as the binding compiler would. */
public final class FragmentPasswordLoginBinding implements ViewBinding {
    @NonNull private final ScrollView rootView;
    @NonNull public final ImageView ivLogo;
    @NonNull public final CustomEditLayout ilLoginEmail;
    @NonNull public final CustomEditLayout ilLoginCountry;
    @NonNull public final CustomEditLayout ilLoginPassword;
    @NonNull public final TextView tvForgetPassword;
    @NonNull public final Button btnLogin;
    @NonNull public final TextView tvSignUp;
    @NonNull public final Button btnSkip;

    private FragmentPasswordLoginBinding(ScrollView rootView, ImageView ivLogo, CustomEditLayout ilLoginEmail, CustomEditLayout ilLoginCountry, CustomEditLayout ilLoginPassword, TextView tvForgetPassword, Button btnLogin, TextView tvSignUp, Button btnSkip) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.ilLoginEmail = ilLoginEmail;
        this.ilLoginCountry = ilLoginCountry;
        this.ilLoginPassword = ilLoginPassword;
        this.tvForgetPassword = tvForgetPassword;
        this.btnLogin = btnLogin;
        this.tvSignUp = tvSignUp;
        this.btnSkip = btnSkip;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is not attached and gets no layout parameters from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPasswordLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses the parent only for layout parameters, and the explicit addView attaches
        // the root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_password_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPasswordLoginBinding bind(@NonNull View rootView) {
        // The root must be the layout's ScrollView, or the cast throws ClassCastException.
        return new FragmentPasswordLoginBinding((ScrollView) rootView,
                find(rootView, R.id.iv_logo),
                find(rootView, R.id.il_login_email),
                find(rootView, R.id.il_login_country),
                find(rootView, R.id.il_login_password),
                find(rootView, R.id.tv_forget_password),
                find(rootView, R.id.btn_login),
                find(rootView, R.id.tv_sign_up),
                find(rootView, R.id.btn_skip));
    }

    /**
     * T comes from the constructor parameter that each result fills, so a view of another class
     * fails with ClassCastException inside bind.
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
