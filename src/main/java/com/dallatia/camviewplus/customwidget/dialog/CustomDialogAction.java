package com.dallatia.camviewplus.customwidget.dialog;

import android.content.Context;
import android.widget.Button;

/**
 * One button of a CustomDialog: its text and what a tap does.
 */
public class CustomDialogAction {

    /**
     * Called with the dialog and the button's index among the dialog's actions.
     */
    public interface ActionListener {
        void onClick(CustomDialog dialog, int index);
    }

    private final int iconRes;
    private final int textRes;
    private final int prop;
    private final ActionListener listener;

    public CustomDialogAction(int iconRes, int textRes, int prop, ActionListener listener) {
        this.iconRes = iconRes;
        this.textRes = textRes;
        this.prop = prop;
        this.listener = listener;
    }

    Button buildView(Context context, CustomDialog dialog, int index) {
        Button button = new Button(context);
        button.setText(textRes);
        if (iconRes != 0) {
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, index);
            }
        });
        return button;
    }
}
