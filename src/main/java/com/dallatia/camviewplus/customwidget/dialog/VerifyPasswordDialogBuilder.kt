/*
 * Builds and shows a password prompt on the shared custom_dialog layout. The setters only record
 * options and return the builder so calls can chain, and nothing is built until show(). show()
 * inflates the layout, sets the title, hides the message, inserts the password field just above
 * the action row and fills that row from left to right. The field is a public property, so the
 * typed text can be read from it while the dialog is open.
 */
package com.dallatia.camviewplus.customwidget.dialog

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dallatia.camviewplus.R

/**
 * A dialog asking for the device password: a password field above a row of action buttons (the
 * left action first).
 */
class VerifyPasswordDialogBuilder(private val context: Context) {
    /**
     * Null means no left action. Each setLeftAction call replaces the previous one, while
     * addAction appends.
     */
    private var leftAction: CustomDialogAction? = null
    private val actions = ArrayList<CustomDialogAction>()
    private var cancelable = true

    /** The field the password is typed into. */
    val verifyPasswordView: EditText = EditText(context).apply {
        // Both flags are needed: the text class with the password variation is what makes the
        // field mask its input.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    fun setCancelable(cancelable: Boolean): VerifyPasswordDialogBuilder = apply { this.cancelable = cancelable }

    fun addAction(iconRes: Int, textRes: Int, prop: Int, listener: CustomDialogAction.ActionListener?): VerifyPasswordDialogBuilder =
        apply { actions.add(CustomDialogAction(iconRes, textRes, prop, listener)) }

    fun setLeftAction(textRes: Int, prop: Int, listener: CustomDialogAction.ActionListener?): VerifyPasswordDialogBuilder =
        apply { leftAction = CustomDialogAction(0, textRes, prop, listener) }

    fun show(): CustomDialog {
        val dialog = CustomDialog(context)
        val root = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null)
        root.findViewById<TextView>(R.id.custom_dialog_title).apply {
            setText(R.string.IDS_VERIFY_PASSWORD)
            visibility = View.VISIBLE
        }
        root.findViewById<TextView>(R.id.custom_dialog_message).visibility = View.GONE
        val actionLayout = root.findViewById<LinearLayout>(R.id.custom_dialog_actions)
        (actionLayout.parent as LinearLayout).addView(verifyPasswordView, (actionLayout.parent as LinearLayout).indexOfChild(actionLayout))
        actionLayout.orientation = LinearLayout.HORIZONTAL
        // listOfNotNull drops an unset left action, so indexes start at 0 with whichever action
        // comes first. For example, a left action and two added actions get indexes 0, 1 and 2,
        // and the two added actions alone get 0 and 1.
        val all = listOfNotNull(leftAction) + actions
        all.forEachIndexed { i, action -> actionLayout.addView(action.buildView(context, dialog, i)) }
        dialog.setContentView(root)
        // The one cancelable flag controls both the back key and touches outside the dialog.
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.show()
        return dialog
    }
}
