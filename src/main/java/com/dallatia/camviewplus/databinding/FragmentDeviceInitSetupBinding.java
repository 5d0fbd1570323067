/*
 * Binds the device setup layout. e wraps the setup_title view in a LayoutAddDeviceTitleBinding,
 * and b, c and d are the stubs found by the connecting, failed and successful stub ids. inflate
 * can add the root to a parent before bind builds the binding, and the constructor stores the
 * findViewById results as they are.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;

/** View binding of layout/fragment_device_init_setup.xml. */
public final class FragmentDeviceInitSetupBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LayoutAddDeviceTitleBinding e;
    /**
     * A ViewStub shows nothing until it is inflated or made visible, and it can be inflated only
     * once. After that it leaves the hierarchy, so the field still points at the used stub, not at
     * the inflated view.
     */
    @NonNull public final ViewStub b;
    @NonNull public final ViewStub c;
    @NonNull public final ViewStub d;

    private FragmentDeviceInitSetupBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.e = LayoutAddDeviceTitleBinding.bind(root.findViewById(R.id.setup_title));
        this.b = root.findViewById(R.id.setup_connecting_stub);
        this.c = root.findViewById(R.id.setup_failed_stub);
        this.d = root.findViewById(R.id.setup_successful_stub);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceInitSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceInitSetupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root its layout parameters. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_device_init_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceInitSetupBinding bind(@NonNull View rootView) {
        return new FragmentDeviceInitSetupBinding(rootView);
    }
}
