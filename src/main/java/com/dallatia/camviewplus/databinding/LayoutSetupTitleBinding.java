/*
 * Wraps a title-bar view so callers reach its back image and title text as fields. inflate builds
 * the view from its layout and hands it to bind, and the private constructor looks each child up
 * by id once.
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

/** View binding of layout/layout_setup_title.xml. */
public final class LayoutSetupTitleBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final TextView titleText;
    /** The whole title bar (the root). */
    @NonNull public final LinearLayout titleBarLayout;

    private LayoutSetupTitleBinding(View root) {
        // The root is cast to LinearLayout here and again for titleBarLayout, so both fields hold
        // one object; a root of another type throws ClassCastException.
        this.rootView = (LinearLayout) root;
        this.backButton = root.findViewById(R.id.setup_title_back);
        this.titleText = root.findViewById(R.id.setup_title_text);
        this.titleBarLayout = (LinearLayout) root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSetupTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSetupTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout parameters; the
        // addView below does the attaching, and only when asked.
        View root = inflater.inflate(R.layout.layout_setup_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSetupTitleBinding bind(@NonNull View rootView) {
        return new LayoutSetupTitleBinding(rootView);
    }
}
