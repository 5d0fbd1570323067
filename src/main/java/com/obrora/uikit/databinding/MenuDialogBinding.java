package com.obrora.uikit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obrora.uikit.R;

/** View binding of layout/menu_dialog.xml, written as the binding compiler would. */
public final class MenuDialogBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final LinearLayout layoutContent;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvPositive;
    @NonNull public final TextView tvNegative;
    @NonNull public final View buttonDivider;
    @NonNull public final ImageView ivIcon;
    @NonNull public final RecyclerView rvMenu;
    @NonNull public final LinearLayout layoutButtons;

    private MenuDialogBinding(View root) {
        this.rootView = (FrameLayout) root;
        this.layoutContent = Bindings.find(root, R.id.layout_content);
        this.tvTitle = Bindings.find(root, R.id.tv_title);
        this.tvPositive = Bindings.find(root, R.id.tv_positive);
        this.tvNegative = Bindings.find(root, R.id.tv_negative);
        this.buttonDivider = Bindings.find(root, R.id.button_divider);
        this.ivIcon = Bindings.find(root, R.id.iv_icon);
        this.rvMenu = Bindings.find(root, R.id.rv_menu);
        this.layoutButtons = Bindings.find(root, R.id.layout_buttons);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuDialogBinding bind(@NonNull View rootView) {
        return new MenuDialogBinding(rootView);
    }
}
