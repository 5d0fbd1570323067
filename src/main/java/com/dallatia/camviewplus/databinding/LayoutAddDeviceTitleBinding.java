/*
 * Binds the layout_add_device_title bar. Other bindings use it through bind on a view they already
 * hold, and it can also be inflated on its own. The private constructor casts the root to
 * LinearLayout and looks up three child views by id. Field g holds that root a second time, so g
 * and getRoot return the same object.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;

/** View binding of layout/layout_add_device_title.xml. */
public final class LayoutAddDeviceTitleBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * c, i and h are assigned from the ids title_back, title_text and title_cancel.
     */
    @NonNull public final ImageView c;
    @NonNull public final TextView i;
    @NonNull public final TextView h;
    /** The whole title bar (the root). */
    @NonNull public final LinearLayout g;

    private LayoutAddDeviceTitleBinding(View root) {
        // A root that is not a LinearLayout throws ClassCastException here, before any lookup.
        this.rootView = (LinearLayout) root;
        this.c = root.findViewById(R.id.title_back);
        this.i = root.findViewById(R.id.title_text);
        this.h = root.findViewById(R.id.title_cancel);
        this.g = (LinearLayout) root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddDeviceTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddDeviceTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand, so bind receives it rather than the
        // parent. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_add_device_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddDeviceTitleBinding bind(@NonNull View rootView) {
        return new LayoutAddDeviceTitleBinding(rootView);
    }
}
