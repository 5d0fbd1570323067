package com.obrora.uikit.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obrora.uikit.R;

/** View binding of layout/button_dialog.xml, written as the binding compiler would. */
public final class ButtonDialogBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView firstButton;
    @NonNull public final TextView secondButton;
    @NonNull public final View secondButtonDivider;
    @NonNull public final TextView thirdButton;

    private ButtonDialogBinding(LinearLayout rootView, TextView firstButton, TextView secondButton,
                                View secondButtonDivider, TextView thirdButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.secondButtonDivider = secondButtonDivider;
        this.thirdButton = thirdButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonDialogBinding bind(@NonNull View rootView) {
        return new ButtonDialogBinding((LinearLayout) rootView,
                Bindings.find(rootView, R.id.first_button),
                Bindings.find(rootView, R.id.second_button),
                Bindings.find(rootView, R.id.second_button_divider),
                Bindings.find(rootView, R.id.third_button));
    }
}
