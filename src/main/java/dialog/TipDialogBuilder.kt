package dialog

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity

/** A message dialog with a negative and a positive button, built in a chain. */
class TipDialogBuilder(private val context: Context, private val gravity: Int = Gravity.CENTER) {
    private lateinit var builder: AlertDialog.Builder

    fun create(): TipDialogBuilder {
        builder = AlertDialog.Builder(context)
        return this
    }

    /** The message; its gravity is not applied by the platform dialog. */
    fun baseMessage(message: String, messageGravity: Int): TipDialogBuilder {
        builder.setMessage(message)
        return this
    }

    fun negativeButton(resId: Int, onClick: () -> Unit): TipDialogBuilder {
        builder.setNegativeButton(resId) { _, _ -> onClick() }
        return this
    }

    fun positiveButton(resId: Int, onClick: () -> Unit): TipDialogBuilder {
        builder.setPositiveButton(resId) { _, _ -> onClick() }
        return this
    }

    fun show(): AlertDialog {
        val dialog = builder.create()
        dialog.window?.setGravity(gravity)
        dialog.show()
        return dialog
    }
}
