/*
 * Builds, styles and shows a dialog with up to three buttons. create() must run first, because it
 * inflates the binding and builds the dialog that every setter, dismiss() and show() reach through
 * lateinit fields; calling them earlier throws. Each button setter sets a flag and fills in the
 * text, color and click handler, but visibility is applied only in show(). A button click closes
 * the dialog and then passes the view to the caller's listener.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.obrora.uikit.R
import com.obrora.uikit.databinding.ButtonDialogBinding

class ButtonDialogBuilder(private val context: Context, private val gravity: Int = Gravity.CENTER) {

    private lateinit var binding: ButtonDialogBinding
    private lateinit var dialog: Dialog
    /**
     * The setters only ever set these flags to true and nothing resets them, so a button that was
     * set once stays visible on every later show().
     */
    private var firstButtonShown = false
    private var secondButtonShown = false
    private var thirdButtonShown = false


    /**
     * 设置按钮的状态
     */
    private fun updateButtonVisibility() {
        if (firstButtonShown) {
            binding.firstButton.visibility = View.VISIBLE
        } else {
            binding.firstButton.visibility = View.GONE
        }
        if (secondButtonShown) {
            binding.secondButton.visibility = View.VISIBLE
            // The divider follows the second button, so it never shows while that button is
            // hidden.
            binding.secondButtonDivider.visibility = View.VISIBLE
        } else {
            binding.secondButton.visibility = View.GONE
            binding.secondButtonDivider.visibility = View.GONE
        }
        if (thirdButtonShown) {
            binding.thirdButton.visibility = View.VISIBLE
        } else {
            binding.thirdButton.visibility = View.GONE
        }
    }

    fun create(): ButtonDialogBuilder {
        binding = ButtonDialogBinding.bind(View.inflate(context, R.layout.button_dialog, null))
        dialog = Dialog(context, R.style.CustomDialogStyle)
        dialog.setContentView(binding.root)
        dialog.window?.setGravity(gravity)
        dialog.window?.setWindowAnimations(R.style.CustomDialogAnimStyle)

        val layoutParams = binding.root.layoutParams
        // Half the screen width when DeviceUtils.isTablet() holds or ScreenUtils.isPortrait() is
        // false. Otherwise the full width minus ConvertUtils.dp2px(30f).
        layoutParams.width = if (DeviceUtils.isTablet()) {
            ScreenUtils.getScreenWidth() / 2
        } else {
            if (ScreenUtils.isPortrait()) {
                ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f)
            } else {
                ScreenUtils.getScreenWidth() / 2
            }
        }

        // This cast assumes the root's layout params are MarginLayoutParams. The gravity must
        // equal TOP or BOTTOM exactly, so a combined value such as TOP or CENTER_HORIZONTAL gets
        // no margin.
        val marginParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams)
        when (gravity) {
            Gravity.TOP -> {
                marginParams.topMargin = ConvertUtils.dp2px(20f)
            }

            Gravity.BOTTOM -> {
                marginParams.bottomMargin = ConvertUtils.dp2px(20f)
            }
        }

        return this
    }

    fun dismiss() {
        // The isShowing check makes a second dismiss() call do nothing.
        if (dialog.isShowing) dialog.dismiss()
    }

    /**
     * first button
     */
    fun setFirstButton(
        @StringRes resId: Int,
        @ColorRes textColor: Int = R.color.dialog_btn_color,
        listener: View.OnClickListener?,
    ): ButtonDialogBuilder {
        firstButtonShown = true
        // The string is resolved right away, so an unknown resId throws here rather than at
        // show().
        binding.firstButton.text = context.resources.getString(resId)
        binding.firstButton.setTextColor(ContextCompat.getColor(context, textColor))
        // A null listener is allowed, and the click still closes the dialog.
        binding.firstButton.setOnClickListener { view ->
            onFirstClick(listener, view)
        }
        return this
    }

    /**
     * second button
     */
    fun setSecondButton(
        @StringRes resId: Int,
        @ColorRes textColor: Int = R.color.dialog_btn_color,
        listener: View.OnClickListener?,
    ): ButtonDialogBuilder {
        secondButtonShown = true
        binding.secondButton.text = context.resources.getString(resId)
        binding.secondButton.setTextColor(ContextCompat.getColor(context, textColor))
        binding.secondButton.setOnClickListener { view ->
            onSecondClick(listener, view)
        }
        return this
    }

    /**
     * third button
     */
    fun setThirdButton(
        @StringRes resId: Int,
        @ColorRes textColor: Int = R.color.dialog_btn_color,
        listener: View.OnClickListener?,
    ): ButtonDialogBuilder {
        thirdButtonShown = true
        binding.thirdButton.text = context.resources.getString(resId)
        binding.thirdButton.setTextColor(ContextCompat.getColor(context, textColor))
        binding.thirdButton.setOnClickListener { view ->
            onThirdClick(listener, view)
        }
        return this
    }

    private fun onFirstClick(listener: View.OnClickListener?, view: View) {
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closing and can call show() again to reopen it.
        dialog.dismiss()
        listener?.onClick(view)
    }

    private fun onSecondClick(listener: View.OnClickListener?, view: View) {
        dialog.dismiss()
        listener?.onClick(view)
    }

    private fun onThirdClick(listener: View.OnClickListener?, view: View) {

        dialog.dismiss()
        listener?.onClick(view)
    }

    fun setCancelable(isCancelable: Boolean): ButtonDialogBuilder {
        // Like the other setters, this reaches the lateinit dialog and so needs create() first.
        dialog.setCancelable(isCancelable)
        return this
    }

    fun setCanceledOnTouchOutside(isCancelable: Boolean): ButtonDialogBuilder {
        dialog.setCanceledOnTouchOutside(isCancelable)
        return this
    }

    fun show() {
        // Visibility is applied only here, so a setter called after show() takes effect on the
        // next show().
        updateButtonVisibility()
        dialog.show()
    }

}
