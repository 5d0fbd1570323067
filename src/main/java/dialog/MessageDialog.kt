package dialog

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity

/**
 * A titled message with a positive and a second button, built in a chain:
 * create().setTitleResource(..).setMessage(..)...show(). A tap on a button closes it and runs its
 * action; setStacked puts the buttons one under the other.
 */
class MessageDialog(private val context: Context, private val gravity: Int = Gravity.CENTER) {
    private lateinit var builder: AlertDialog.Builder
    private var stacked = false

    fun create(): MessageDialog {
        builder = AlertDialog.Builder(context)
        return this
    }

    fun setTitleResource(resId: Int): MessageDialog {
        builder.setTitle(resId)
        return this
    }

    fun setMessage(resId: Int): MessageDialog {
        builder.setMessage(resId)
        return this
    }

    fun setStacked(): MessageDialog {
        stacked = true
        return this
    }

    fun setPositiveButton(resId: Int, onClick: () -> Unit): MessageDialog {
        builder.setPositiveButton(resId) { _, _ -> onClick() }
        return this
    }

    fun setSecondButton(resId: Int, onClick: () -> Unit): MessageDialog {
        builder.setNegativeButton(resId) { _, _ -> onClick() }
        return this
    }

    fun setCancelable(cancelable: Boolean): MessageDialog {
        builder.setCancelable(cancelable)
        return this
    }

    fun show() {
        val dialog = builder.create()
        dialog.window?.setGravity(gravity)
        dialog.show()
        if (stacked) {
            (dialog.getButton(AlertDialog.BUTTON_POSITIVE).parent as? android.widget.LinearLayout)
                ?.orientation = android.widget.LinearLayout.VERTICAL
        }
    }
}
