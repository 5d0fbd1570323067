/*
 * Gives direct field access to the three children of an already inflated title bar. bind wraps the
 * given root, and the constructor looks each child up by id once.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dallatia.camviewplus.R;

/** View binding of layout/layout_title_bar.xml: back image, title and a text button. */
public final class LayoutTitleBarBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView leftImage;
    @NonNull public final TextView titleText;
    @NonNull public final TextView rightText;

    private LayoutTitleBarBinding(View root) {
        // The root is kept as a plain View, so any layout type is accepted here.
        rootView = root;
        leftImage = root.findViewById(R.id.left_image);
        titleText = root.findViewById(R.id.title_text_view);
        rightText = root.findViewById(R.id.right_text);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleBarBinding bind(@NonNull View rootView) {
        return new LayoutTitleBarBinding(rootView);
    }
}
