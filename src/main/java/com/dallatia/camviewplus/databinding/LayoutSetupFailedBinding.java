/*
 * Binds the layout_setup_failed layout: a TextView and a Button under a LinearLayout root. Both
 * inflate overloads end in bind, which runs the private constructor to cast the root and find the
 * two views by id.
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

/** View binding of layout/layout_setup_failed.xml. */
public final class LayoutSetupFailedBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView e;
    @NonNull public final Button b;

    /**
     * e and b are assigned from the ids setup_failed_tips and setup_failed_other. A root that is
     * not a LinearLayout throws before either lookup.
     */
    private LayoutSetupFailedBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.e = root.findViewById(R.id.setup_failed_tips);
        this.b = root.findViewById(R.id.setup_failed_other);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSetupFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSetupFailedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflating unattached, so the inflated root, not the parent, is
        // what bind gets. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_setup_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSetupFailedBinding bind(@NonNull View rootView) {
        return new LayoutSetupFailedBinding(rootView);
    }
}
