/*
 * Binds the fragment_reset_password_guide layout: a LinearLayout root, an included title bar
 * wrapped in a LayoutAddDeviceTitleBinding, and the guide text. Both inflate overloads end in
 * bind, which just runs the private constructor. The constructor does each lookup by id under the
 * root.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;

/** View binding of layout/fragment_reset_password_guide.xml. */
public final class FragmentResetPasswordGuideBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LayoutAddDeviceTitleBinding b;
    @NonNull public final TextView guide;

    /**
     * The root must be a LinearLayout. The view under reset_guide_title goes to
     * LayoutAddDeviceTitleBinding.bind, which also casts it to LinearLayout, so that view must be
     * one as well.
     */
    private FragmentResetPasswordGuideBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.b = LayoutAddDeviceTitleBinding.bind(root.findViewById(R.id.reset_guide_title));
        this.guide = root.findViewById(R.id.reset_guide_text);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResetPasswordGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResetPasswordGuideBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand when asked, so the inflated root, not
        // the parent, reaches bind. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_reset_password_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResetPasswordGuideBinding bind(@NonNull View rootView) {
        return new FragmentResetPasswordGuideBinding(rootView);
    }
}
