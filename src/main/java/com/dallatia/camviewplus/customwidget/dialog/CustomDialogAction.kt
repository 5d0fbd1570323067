package com.dallatia.camviewplus.customwidget.dialog

import android.content.Context
import android.widget.Button

/**
 * One button of a CustomDialog: its text and what a tap does.
 */
class CustomDialogAction(
    private val iconRes: Int,
    private val textRes: Int,
    private val prop: Int,
    private val listener: ActionListener?
) {

    /**
     * Called with the dialog and the button's index among the dialog's actions.
     */
    fun interface ActionListener {
        fun onClick(dialog: CustomDialog, index: Int)
    }

    internal fun buildView(context: Context, dialog: CustomDialog, index: Int): Button {
        val button = Button(context)
        button.setText(textRes)
        if (iconRes != 0) {
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        }
        button.setOnClickListener { listener?.onClick(dialog, index) }
        return button
    }
}
