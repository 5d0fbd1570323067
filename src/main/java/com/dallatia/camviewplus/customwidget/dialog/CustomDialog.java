package com.dallatia.camviewplus.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.camviewplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's message dialog: a title, a message and a row of action buttons.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Builds a message dialog. The second constructor argument is the orientation of the action
     * buttons (LinearLayout.HORIZONTAL 0 or VERTICAL 1).
     */
    public static class MessageDialogBuilder {
        private final Context context;
        private final int actionOrientation;
        private final List<CustomDialogAction> actions = new ArrayList<>();
        private String title;
        private String message;
        private boolean cancelable = true;

        public MessageDialogBuilder(Context context, int actionOrientation) {
            this.context = context;
            this.actionOrientation = actionOrientation;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public MessageDialogBuilder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageDialogBuilder addAction(int iconRes, int textRes, int prop,
                                              CustomDialogAction.ActionListener listener) {
            actions.add(new CustomDialogAction(iconRes, textRes, prop, listener));
            return this;
        }

        public CustomDialog show() {
            CustomDialog dialog = new CustomDialog(context);
            View root = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
            TextView titleView = root.findViewById(R.id.custom_dialog_title);
            titleView.setText(title);
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
            ((TextView) root.findViewById(R.id.custom_dialog_message)).setText(message);
            LinearLayout actionLayout = root.findViewById(R.id.custom_dialog_actions);
            actionLayout.setOrientation(actionOrientation);
            for (int i = 0; i < actions.size(); i++) {
                actionLayout.addView(actions.get(i).buildView(context, dialog, i));
            }
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
