/*
 * Binds the indicator layout's root LinearLayout. b is a LayoutAddDeviceTitleBinding over the
 * indicator_title view, and c is the indicator_back button. inflate loads the layout without
 * attaching it, can add the root to a parent, and calls bind, which passes the root to the
 * constructor.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;

/** View binding of layout/fragment_indicator_other.xml. */
public final class FragmentIndicatorOtherBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LayoutAddDeviceTitleBinding b;
    @NonNull public final Button c;

    private FragmentIndicatorOtherBinding(View root) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (LinearLayout) root;
        this.b = LayoutAddDeviceTitleBinding.bind(root.findViewById(R.id.indicator_title));
        this.c = root.findViewById(R.id.indicator_back);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndicatorOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndicatorOtherBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root its layout parameters. Attaching happens only
        // through the addView below, and parent must be non-null at that point.
        View root = inflater.inflate(R.layout.fragment_indicator_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndicatorOtherBinding bind(@NonNull View rootView) {
        return new FragmentIndicatorOtherBinding(rootView);
    }
}
