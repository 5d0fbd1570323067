/*
 * Collects an AlertDialog.Builder's settings through chained calls and shows the dialog at the
 * window gravity given to the constructor. The builder is null until create(), so every setter and
 * show() called before it does nothing.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity

/**
 * A simple message dialog with a confirm button, built in a chain:
 * create().setMessage(..)...show().
 */
class CommonDialog(private val context: Context?, private val gravity: Int = Gravity.CENTER) {
    private var builder: AlertDialog.Builder? = null
    /**
     * Held here, not on the builder, so it may be set before or after create(); show() attaches it
     * to each dialog it makes.
     */
    private var onDismiss: (() -> Unit)? = null

    /**
     * Calling it again starts a new builder and drops the earlier message and buttons, but keeps
     * the dismiss action.
     */
    fun create(): CommonDialog {
        builder = AlertDialog.Builder(context)
        return this
    }

    fun setMessage(resId: Int): CommonDialog {
        builder?.setMessage(resId)
        return this
    }

    fun setMessageResource(resId: Int): CommonDialog = setMessage(resId)

    /** The message text; the gravity is not applied by the platform dialog. */
    fun setMessage(message: String, gravity: Int): CommonDialog {
        builder?.setMessage(message)
        return this
    }

    fun setPositiveButton(resId: Int, onClick: () -> Unit): CommonDialog = setConfirmButton(resId, onClick)

    fun setNegativeButton(resId: Int, onClick: () -> Unit): CommonDialog {
        builder?.setNegativeButton(resId) { _, _ -> onClick() }
        return this
    }

    fun setConfirmButton(resId: Int, onClick: () -> Unit): CommonDialog {
        builder?.setPositiveButton(resId) { _, _ -> onClick() }
        return this
    }

    fun setOnDismiss(onDismiss: () -> Unit): CommonDialog {
        this.onDismiss = onDismiss
        return this
    }

    fun setCancelable(cancelable: Boolean): CommonDialog {
        builder?.setCancelable(cancelable)
        return this
    }

    /**
     * Each call builds a new dialog from the same builder.
     */
    fun show() {
        val dialog = builder?.create() ?: return
        dialog.setOnDismissListener { onDismiss?.invoke() }
        dialog.window?.setGravity(gravity)
        dialog.show()
    }
}
