/*
 * Binds the layout_setup_connecting layout: a single CountDownProgressView under a LinearLayout
 * root. inflate builds the tree, adds it to a parent if asked, and calls bind. bind runs the
 * private constructor, which casts the root and looks up the one view.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;
import com.obrora.uikit.progress.CountDownProgressView;

/** View binding of layout/layout_setup_connecting.xml. */
public final class LayoutSetupConnectingBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final CountDownProgressView b;

    /**
     * b is assigned from the id setup_progress. The root must be a LinearLayout or the cast
     * throws.
     */
    private LayoutSetupConnectingBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.b = root.findViewById(R.id.setup_progress);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSetupConnectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSetupConnectingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand, so bind receives the inflated root. A
        // true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_setup_connecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSetupConnectingBinding bind(@NonNull View rootView) {
        return new LayoutSetupConnectingBinding(rootView);
    }
}
