/*
 * Binds the fragment_wificonfiguration_scan layout: a title bar wrapped in a
 * LayoutAddDeviceTitleBinding, two CustomEditLayout fields, a TextView and a Button under a
 * LinearLayout root. Each inflate overload inflates unattached, adds the root to the parent if
 * asked, and calls bind. bind's private constructor does every lookup by id under that root.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;
import com.obrora.uikit.edittext.CustomEditLayout;

/** View binding of layout/fragment_wificonfiguration_scan.xml. */
public final class FragmentWificonfigurationScanBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    /**
     * b, e, d, f and c are assigned in the constructor from the ids wifi_scan_title,
     * wifi_scan_ssid, wifi_scan_password, wifi_scan_tips and wifi_scan_next, in that order.
     */
    @NonNull public final LayoutAddDeviceTitleBinding b;
    @NonNull public final CustomEditLayout e;
    @NonNull public final CustomEditLayout d;
    @NonNull public final TextView f;
    @NonNull public final Button c;

    /**
     * The root must be a LinearLayout. The view under wifi_scan_title must be one too, because
     * LayoutAddDeviceTitleBinding.bind casts it.
     */
    private FragmentWificonfigurationScanBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.b = LayoutAddDeviceTitleBinding.bind(root.findViewById(R.id.wifi_scan_title));
        this.e = root.findViewById(R.id.wifi_scan_ssid);
        this.d = root.findViewById(R.id.wifi_scan_password);
        this.f = root.findViewById(R.id.wifi_scan_tips);
        this.c = root.findViewById(R.id.wifi_scan_next);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWificonfigurationScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWificonfigurationScanBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflated root, not the parent, reaches bind because attaching is done here by hand.
        // A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_wificonfiguration_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWificonfigurationScanBinding bind(@NonNull View rootView) {
        return new FragmentWificonfigurationScanBinding(rootView);
    }
}
