/*
 * Binds the fragment_setup_finish layout: a LinearLayout root, an included setup title wrapped in
 * a LayoutSetupTitleBinding, and the finish button. inflate builds the tree, adds it to a parent
 * if asked, and passes it to bind. bind runs the private constructor, which does the lookups.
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

/** View binding of layout/fragment_setup_finish.xml. */
public final class FragmentSetupFinishBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LayoutSetupTitleBinding titleBar;
    @NonNull public final Button finishButton;

    /**
     * The root cast and the nested bind both run on views that already exist, so titleBar reads
     * the same title views as this binding instead of inflating its own.
     */
    private FragmentSetupFinishBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.titleBar = LayoutSetupTitleBinding.bind(root.findViewById(R.id.setup_finish_title));
        this.finishButton = root.findViewById(R.id.setup_finish_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetupFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetupFinishBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding by hand means bind receives the inflated root. A
        // true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_setup_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetupFinishBinding bind(@NonNull View rootView) {
        return new FragmentSetupFinishBinding(rootView);
    }
}
