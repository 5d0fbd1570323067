/*
 * Inflates add_sched_footer_view with no parent and looks up its add_sched_button. There is no
 * bind(View), so inflate is the only way to create this binding.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dallatia.camviewplus.R;

/** The binding of add_sched_footer_view (the "add schedule" button under the list). */
public final class AddSchedFooterViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final Button addSchedButton;

    private AddSchedFooterViewBinding(View rootView) {
        this.rootView = rootView;
        this.addSchedButton = rootView.findViewById(R.id.add_sched_button);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AddSchedFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root is not attached to any view and gets no layout
        // parameters from a parent.
        return new AddSchedFooterViewBinding(inflater.inflate(R.layout.add_sched_footer_view, null, false));
    }
}
