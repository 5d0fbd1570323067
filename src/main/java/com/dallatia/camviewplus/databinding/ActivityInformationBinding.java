/*
 * Adds no views of its own to PageBinding, and its bindLiveData is empty, so binding a lifecycle
 * owner observes no data for this layout.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

/** The binding of layout activity_information: the frame that holds the page. */
public class ActivityInformationBinding extends PageBinding {

    public ActivityInformationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindLiveData(@NonNull LifecycleOwner owner) {
    }
}
