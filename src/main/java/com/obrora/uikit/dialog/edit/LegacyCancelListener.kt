/*
 * A deprecated no-argument cancel callback, marked for replacement by OnCancelListener.
 */
package com.obrora.uikit.dialog.edit

@Deprecated("replace with 'OnCancelListener'", ReplaceWith("OnCancelListener"))
interface LegacyCancelListener {
    fun onCancel()
}
