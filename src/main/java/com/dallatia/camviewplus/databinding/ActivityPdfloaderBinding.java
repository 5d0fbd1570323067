/*
 * Binds the pdf-loader layout: its root FrameLayout and the inner fragment_container frame.
 * inflate loads the layout without attaching it, can add the root to a parent, and calls bind.
 * bind fails with a NullPointerException naming the id when the container is missing.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;

/** View binding of layout/activity_pdfloader.xml, written as the binding compiler would. */
public final class ActivityPdfloaderBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final FrameLayout fragmentContainer;

    private ActivityPdfloaderBinding(FrameLayout rootView, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPdfloaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPdfloaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToParent false gives the root the parent's
        // layout parameters. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pdfloader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPdfloaderBinding bind(@NonNull View rootView) {
        // The root must itself be a FrameLayout, or the cast throws ClassCastException.
        return new ActivityPdfloaderBinding((FrameLayout) rootView,
                find(rootView, R.id.fragment_container));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its full resource name for the message.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
