/*
 * Binds the layout_permission_dialog layout: a message text and Cancel and Confirm buttons under a
 * LinearLayout root. The one-argument inflate builds the tree detached by passing a null parent
 * and false. bind then runs the private constructor, which casts the root and finds the three
 * views by id.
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

/** View binding of layout/layout_permission_dialog.xml. */
public final class LayoutPermissionDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvMessage;
    @NonNull public final Button btnCancel;
    @NonNull public final Button btnConfirm;

    /**
     * Each lookup searches the whole subtree under the root, so the three views may sit at any
     * depth under it.
     */
    private LayoutPermissionDialogBinding(View root) {
        this.rootView = (LinearLayout) root;
        this.tvMessage = root.findViewById(R.id.tv_message);
        this.btnCancel = root.findViewById(R.id.btn_cancel);
        this.btnConfirm = root.findViewById(R.id.btn_confirm);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no parent to build LayoutParams for, so the root's
        // layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflation, so the inflated root is what bind receives. A true
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_permission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPermissionDialogBinding bind(@NonNull View rootView) {
        return new LayoutPermissionDialogBinding(rootView);
    }
}
