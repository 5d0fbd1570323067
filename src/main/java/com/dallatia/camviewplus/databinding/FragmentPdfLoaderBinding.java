/*
 * Gives typed access to the views of the fragment_pdf_loader layout: a progress bar, a page-count
 * text and a page list under a LinearLayout root. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each view by id through find, and find throws if any view is
 * absent, so bind never returns a binding with an empty field. getRoot returns the same
 * LinearLayout that bind was given.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;

/** View binding of layout/fragment_pdf_loader.xml, written as the binding compiler would. */
public final class FragmentPdfLoaderBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ProgressBar pdfProgress;
    @NonNull public final TextView pdfPageCount;
    @NonNull public final RecyclerView pdfPages;

    /**
     * The constructor is private so that instances come only from bind, after every lookup has
     * succeeded.
     */
    private FragmentPdfLoaderBinding(LinearLayout rootView, ProgressBar pdfProgress, TextView pdfPageCount, RecyclerView pdfPages) {
        this.rootView = rootView;
        this.pdfProgress = pdfProgress;
        this.pdfPageCount = pdfPageCount;
        this.pdfPages = pdfPages;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPdfLoaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPdfLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attach set to false, so it returns the inflated root
        // rather than the parent; the parent only supplies layout parameters, and attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.fragment_pdf_loader, parent, false);
        // A true flag needs a non-null parent; the one-argument overload passes a null parent with
        // false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPdfLoaderBinding bind(@NonNull View rootView) {
        // The cast is the first argument, so a root that is not a LinearLayout throws
        // ClassCastException before any lookup runs.
        return new FragmentPdfLoaderBinding((LinearLayout) rootView,
                find(rootView, R.id.pdf_progress),
                find(rootView, R.id.pdf_page_count),
                find(rootView, R.id.pdf_pages));
    }

    /**
     * The cast to T is unchecked because T is inferred from the constructor parameter it fills. A
     * view of the wrong class under an id passes here and fails with ClassCastException where bind
     * uses the result.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its resource name for the message, so the
            // error names the missing view.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
