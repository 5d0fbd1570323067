/*
 * View binding for the user manager title bar. inflate creates the layout, and bind looks up the
 * back icon and the title text by id, failing at once with the resource name when either is
 * absent. The public fields then give typed access without further findViewById calls.
 */
package com.dallatia.camviewplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dallatia.camviewplus.R;

/** View binding of layout/user_manager_title_bar.xml, written as the binding compiler would. */
public final class UserManagerTitleBarBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView ivBack;
    @NonNull public final TextView tvTitle;

    private UserManagerTitleBarBinding(LinearLayout rootView, ImageView ivBack, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserManagerTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserManagerTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand, so the returned view is the
        // inflated LinearLayout itself rather than the parent, which is what bind must receive.
        View root = inflater.inflate(R.layout.user_manager_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserManagerTitleBarBinding bind(@NonNull View rootView) {
        // The root is cast to LinearLayout, so binding a root of any other type throws
        // ClassCastException.
        return new UserManagerTitleBarBinding((LinearLayout) rootView,
                find(rootView, R.id.iv_back),
                find(rootView, R.id.tv_title));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The unchecked cast is resolved at the call site from the constructor's parameter type,
        // so a view of the wrong class fails there with ClassCastException.
        return (T) view;
    }
}
