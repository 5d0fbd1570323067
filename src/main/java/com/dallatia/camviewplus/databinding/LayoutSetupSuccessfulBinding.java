/*
 * Binds the layout_setup_successful layout: a TextView and two Buttons under a LinearLayout root.
 * Each inflate overload inflates unattached, adds the root to the parent if asked, and calls bind.
 * bind's private constructor casts the root and does the three lookups.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;

/** View binding of layout/layout_setup_successful.xml. */
public final class LayoutSetupSuccessfulBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView e;
    @NonNull public final Button b;
    @NonNull public final Button c;

    /**
     * e, b and c are assigned from the ids setup_successful_text, setup_successful_next and
     * setup_successful_save_qr. The root must be a LinearLayout, or the first line throws.
     */
    private LayoutSetupSuccessfulBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.e = root.findViewById(R.id.setup_successful_text);
        this.b = root.findViewById(R.id.setup_successful_next);
        this.c = root.findViewById(R.id.setup_successful_save_qr);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSetupSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSetupSuccessfulBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflated root reaches bind because attaching is done here by hand. A true flag needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.layout_setup_successful, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSetupSuccessfulBinding bind(@NonNull View rootView) {
        return new LayoutSetupSuccessfulBinding(rootView);
    }
}
