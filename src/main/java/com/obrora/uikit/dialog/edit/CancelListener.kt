/*
 * Declares a no-argument onCancel callback for cancel events.
 */
package com.obrora.uikit.dialog.edit

interface CancelListener {
    fun onCancel()
}
