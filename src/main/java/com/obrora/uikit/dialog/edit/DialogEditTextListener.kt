/*
 * A text-input callback that also receives the dialog, while the plain one-argument variant does
 * nothing by default.
 */
package com.obrora.uikit.dialog.edit

import android.content.DialogInterface

interface DialogEditTextListener : EditTextListener {
    fun getEditTextContent(dialog: DialogInterface, content: String)

    override fun getEditTextContent(content: String) {}
}
