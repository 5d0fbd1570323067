/*
 * Chains settings onto an AlertDialog.Builder and shows the dialog. create() must run first: the
 * builder is lateinit, so any setter or show() before it throws
 * UninitializedPropertyAccessException.
 */
package dialog

import android.app.AlertDialog
import android.content.Context

/** A titled message dialog with one button, built in a chain: create().setMessage(..)...show(). */
class PromptDialog(private val context: Context) {
    private lateinit var builder: AlertDialog.Builder

    fun create(): PromptDialog {
        builder = AlertDialog.Builder(context)
        return this
    }

    fun setTitle(resId: Int): PromptDialog {
        builder.setTitle(resId)
        return this
    }

    fun setMessage(resId: Int): PromptDialog {
        builder.setMessage(resId)
        return this
    }

    fun setCancelable(cancelable: Boolean): PromptDialog {
        builder.setCancelable(cancelable)
        return this
    }

    fun setPositiveButton(resId: Int, onClick: () -> Unit): PromptDialog {
        builder.setPositiveButton(resId) { _, _ -> onClick() }
        return this
    }

    /**
     * builder.show() creates and shows the dialog, which is returned so the caller can dismiss it
     * later.
     */
    fun show(): AlertDialog = builder.show()
}
