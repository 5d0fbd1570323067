package dialog

import android.app.AlertDialog
import android.content.Context

/** A tip with a title, a message and one button that closes it and runs its action. */
class TipDialog(private val context: Context) {
    private lateinit var builder: AlertDialog.Builder

    fun create(): TipDialog {
        builder = AlertDialog.Builder(context).setCancelable(false)
        return this
    }

    fun setTitle(resId: Int): TipDialog {
        builder.setTitle(resId)
        return this
    }

    fun setMessage(resId: Int): TipDialog {
        builder.setMessage(resId)
        return this
    }

    fun setPositiveButton(resId: Int, onClick: () -> Unit): TipDialog {
        builder.setPositiveButton(resId) { _, _ -> onClick() }
        return this
    }

    fun show() {
        builder.create().show()
    }
}
