/*
 * A callback that receives the entered text as a String, and EditDialog's confirm button calls it.
 */
package com.obrora.uikit.dialog.edit

interface EditTextListener {
    fun getEditTextContent(content: String)
}
