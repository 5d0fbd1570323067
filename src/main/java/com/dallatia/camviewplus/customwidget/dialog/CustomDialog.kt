package com.dallatia.camviewplus.customwidget.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dallatia.camviewplus.R

/**
 * The app's message dialog: a title, a message and a row of action buttons.
 */
class CustomDialog(context: Context) : Dialog(context) {

    /**
     * Builds a message dialog. The second constructor argument is the orientation of the action
     * buttons (LinearLayout.HORIZONTAL 0 or VERTICAL 1).
     */
    class MessageDialogBuilder(private val context: Context, private val actionOrientation: Int) : DialogBuilder<MessageDialogBuilder>() {
        /** Action buttons side by side. */
        constructor(context: Context) : this(context, LinearLayout.HORIZONTAL)

        private val actions = ArrayList<CustomDialogAction>()
        private var title: String? = null
        private var message: String? = null
        private var cancelable = true

        fun setTitle(title: String?): MessageDialogBuilder = apply { this.title = title }

        override fun setTitle(titleRes: Int): MessageDialogBuilder = setTitle(context.getString(titleRes))

        fun setMessage(message: String?): MessageDialogBuilder = apply { this.message = message }

        fun setMessage(messageRes: Int): MessageDialogBuilder = setMessage(context.getString(messageRes))

        fun setCancelable(cancelable: Boolean): MessageDialogBuilder = apply { this.cancelable = cancelable }

        fun addAction(iconRes: Int, textRes: Int, prop: Int, listener: CustomDialogAction.ActionListener?): MessageDialogBuilder =
            apply { actions.add(CustomDialogAction(iconRes, textRes, prop, listener)) }

        /** Adds an action button before the others (the left one when side by side). */
        fun setLeftAction(textRes: Int, prop: Int, listener: CustomDialogAction.ActionListener?): MessageDialogBuilder =
            apply { actions.add(0, CustomDialogAction(0, textRes, prop, listener)) }

        override fun show(): CustomDialog {
            val dialog = CustomDialog(context)
            val root = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null)
            val titleView = root.findViewById<TextView>(R.id.custom_dialog_title)
            titleView.text = title
            titleView.visibility = if (title == null) View.GONE else View.VISIBLE
            root.findViewById<TextView>(R.id.custom_dialog_message).text = message
            val actionLayout = root.findViewById<LinearLayout>(R.id.custom_dialog_actions)
            actionLayout.orientation = actionOrientation
            actions.forEachIndexed { i, action -> actionLayout.addView(action.buildView(context, dialog, i)) }
            dialog.setContentView(root)
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.show()
            return dialog
        }
    }
}

/** A dialog builder whose title is set before the dialog is shown. */
abstract class DialogBuilder<T : DialogBuilder<T>> {
    abstract fun setTitle(titleRes: Int): T

    abstract fun show(): CustomDialog
}
