/*
 * Builds a dialog from the inflated progress_dialog layout, with a numeric input f, an optional
 * message i, up to two buttons b and c, and a view e whose status text shows the seconds
 * remaining. create() must run first, because it sets the lateinit binding and dialog that every
 * setter and show() use. The setters record flags and fill the views. show() then calls
 * updateViews, which clears f, disables c, starts e and sets each view's visibility from those
 * flags. When e finishes, c is enabled again, and clicking c disables it and starts e again from
 * zero.
 */
package com.obrora.uikit.dialog.edit

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.dallatia.common.log.Logger
import com.obrora.uikit.R
import com.obrora.uikit.databinding.ProgressDialogBinding
import com.obrora.uikit.edittext.SeparatedEditText

/**
 *  用于展示带倒计时提醒的，EditText.
 */
class ProgressEditDialog(private val context: Context, private val gravity: Int = Gravity.CENTER) {
    /**
     * Assigned only in create(). Calling any setter, show or dismiss before create() throws
     * because this is still uninitialized.
     */
    private lateinit var dialog: Dialog
    private var isLoading = false
    /**
     * Becomes true only when setMessage gets non-empty text, and show() does not display the
     * dialog while it is false.
     */
    private var hasMessage = false
    private var hasPositiveButton = false
    private var hasSecondButton = false
    /**
     * Set by setVertical. It hides d even when both buttons are present.
     */
    private var isStacked = false
    private var countdown = 120f

    /**
     * Runs on every show(), so reopening the dialog clears the input and keeps c disabled until e
     * finishes again.
     */
    private fun updateViews() {
        with(binding) {
            f.setText("")
            c.isEnabled = false
            e.apply {
                setOnTextStatus(ElapsedSecondsFormatter)
                setOnFinish {
                    c.isEnabled = true
                }
            }.start()
            g.setOnClickListener {
                cancelIfShowing(it)
            }
            if (hasMessage) {
                i.visibility = View.VISIBLE
            } else {
                i.visibility = View.GONE
            }
            if (hasPositiveButton) {
                b.visibility = View.VISIBLE
            } else {
                b.visibility = View.GONE
            }
            if (hasSecondButton) {
                c.visibility = View.VISIBLE
            } else {
                c.visibility = View.GONE
            }
            // The divider d is shown only for two side-by-side buttons. Positive and second
            // buttons with no stacking give VISIBLE, and stacking or a missing button gives GONE.
            if (hasPositiveButton && hasSecondButton && !isStacked) {
                d.visibility = View.VISIBLE
            } else {
                d.visibility = View.GONE
            }
        }
    }

    /**
     * Uses cancel rather than dismiss, so a listener registered with setOnCancelListener or
     * setOnCancelCallback is invoked.
     */
    private fun cancelIfShowing(view: View?) {
        if (dialog.isShowing) {
            dialog.cancel()
        }
    }

    /**
     * A DialogEditTextListener receives the dialog and the text and is left to close the dialog
     * itself. Any other EditTextListener is called only after the dialog has been dismissed.
     */
    private fun onConfirmClick(listener: EditTextListener, view: View?) {
        val editTextString = binding.f.text.toString().ifEmpty { "" }
        if (listener is DialogEditTextListener) {
            listener.getEditTextContent(dialog, editTextString)
        } else {
            dialog.dismiss()
            listener.getEditTextContent(editTextString)
        }
    }

    /**
     * c is disabled before e starts again, so it cannot be clicked twice until e's finish callback
     * enables it. The caller's listener runs last, and a null listener still starts e again.
     */
    private fun onSecondClick(listener: View.OnClickListener?, view: View?) {
        binding.c.isEnabled = false
        binding.e.apply {
            // The count restarts from zero once, not on every status update.
            this.setValue(0.0f)
            setOnTextStatus { maxValue, value ->
                String.format("%ds", (maxValue - value).toInt())
            }
            setOnFinish {
                binding.c.isEnabled = true
            }
        }.start()
        listener?.onClick(view)
    }

    /**
     * The DialogInterface is not used, and only the no-argument callback runs.
     */
    private fun notifyCancelled(listener: LegacyCancelListener, di: DialogInterface?) {
        listener.onCancel()
    }

    private fun notifyCancelCallback(listener: CancelListener, di: DialogInterface?) {
        listener.onCancel()
    }

    private lateinit var binding: ProgressDialogBinding

    /**
     * Sets e's maximum, reinstalls the seconds-left text and the finish handler, and starts e at
     * once. With a maximum of 60 and a value of 0 the text reads "60s".
     */
    fun setCountdown(countdown: Float): ProgressEditDialog{
        this.countdown = countdown
        binding.e.apply {
            setMaxValue(countdown)
            setOnTextStatus { maxValue, value ->
                String.format("%ds", (maxValue - value).toInt())
            }
            setOnFinish {
                binding.c.isEnabled = true
            }
        }.start()
        return this
    }
    fun setTitleResource(@StringRes resId: Int):ProgressEditDialog{
        return this
    }

    fun show() {
        // 确保在显示对话框之前更新视图。
        updateViews()
        // 只有当对话框的消息部分应该可见时，才显示对话框。
        if (hasMessage) {
            dialog.show()
        } else {
            // 如果没有设置消息，则记录一个错误消息。
            Log.e("MessageDialog", "Message is not null!!!")
        }
    }

    /**
     * Inflates the views, creates the styled Dialog and sizes the root. It has to precede every
     * other call on this class.
     */
    fun create(): ProgressEditDialog {
        binding = ProgressDialogBinding.bind(View.inflate(context, R.layout.progress_dialog, null))
        dialog = Dialog(context, R.style.CustomDialogStyle)
        dialog.setContentView(binding.root)
        dialog.window?.setGravity(gravity)
        dialog.window?.setWindowAnimations(R.style.CustomDialogAnimStyle)
        binding.f.inputType = InputType.TYPE_CLASS_NUMBER
        // Tablets and landscape phones get half the screen width, and portrait phones get the full
        // width minus 30dp. A 1080px portrait screen at density 3 gives 1080 - 90 = 990px.
        if (DeviceUtils.isTablet()) {
            binding.root.layoutParams.width = (ScreenUtils.getScreenWidth() / 2)
        } else {
            if (ScreenUtils.isPortrait()) {
                binding.root.layoutParams.width =
                    (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f))
            } else {
                binding.root.layoutParams.width = (ScreenUtils.getScreenWidth() / 2)
            }
        }
        val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Only TOP or BOTTOM gravity adds a 20dp margin on that edge, and any other gravity adds
        // none.
        when (gravity) {
            Gravity.TOP -> params.topMargin = SizeUtils.dp2px(20f)
            Gravity.BOTTOM -> params.bottomMargin = SizeUtils.dp2px(20f)
            else -> {

            }
        }
        return this
    }

    /**
     * Unlike cancelIfShowing, dismissing does not invoke the cancel listeners.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Stacks the children of h vertically and sets isStacked, so that updateViews hides d.
     */
    fun setVertical(): ProgressEditDialog {
        binding.h.orientation = LinearLayout.VERTICAL
        isStacked = true
        return this
    }

    @Deprecated(
        "not support 'textColor'",
        ReplaceWith("setCancelBtn")
    )
    /**
     * textColor is accepted but ignored, because the call only delegates to setPositiveButton.
     */
    fun setCancelButton(
        @StringRes resId: Int,
        @ColorRes textColor: Int = R.color.dialog_btn_color,
        listener: EditTextListener,
        isEnabled: Boolean = false
    ): ProgressEditDialog {
        return setPositiveButton(resId, listener, isEnabled)
    }

    /**
     * With isEnabled false, b starts disabled and a listener on f enables it when input completes
     * and disables it on each change. With true, no listener is added and b stays enabled.
     */
    fun setPositiveButton(
        @StringRes resId: Int,
        listener: EditTextListener,
        isEnabled: Boolean = false
    ): ProgressEditDialog {
        hasPositiveButton = true
        binding.b.text = context.resources.getString(resId)
        binding.b.isEnabled = isEnabled
        if (!isEnabled) {
            binding.f.setTextChangedListener(object : SeparatedEditText.TextChangedListener {
                override fun onTextCompleted(text: CharSequence?) {
                    Logger.d("ProgressEditDialog", "textCompleted, text: $text")
                    binding.b.isEnabled = true
                }

                override fun onTextChanged(text: CharSequence?) {
                    Logger.d("ProgressEditDialog", "textChanged, text: $text")

                    binding.b.isEnabled = false
                }
            })
        }
        binding.b.setOnClickListener {
            onConfirmClick(listener, it)
        }
        return this
    }

    fun setCancelable(isCancelable: Boolean): ProgressEditDialog {
        dialog.setCancelable(isCancelable)
        return this
    }

    fun setCanceledOnTouchOutside(isCancelable: Boolean): ProgressEditDialog {
        dialog.setCanceledOnTouchOutside(isCancelable)
        return this
    }

    /**
     * Clicks on c go through onSecondClick, which starts e again before calling the given
     * listener.
     */
    fun setSecondButton(@StringRes resId: Int, listener: View.OnClickListener?): ProgressEditDialog {
        hasSecondButton = true
        binding.c.text = context.resources.getString(resId)
        binding.c.setOnClickListener {
            onSecondClick(listener, it)
        }
        return this
    }

    fun setMessage(@StringRes message: Int): ProgressEditDialog {
        val messageString = context.resources.getString(message)
        setMessage(messageString)
        return this
    }

    /**
     * Empty text is ignored and hasMessage stays as it was, so a dialog given only empty messages
     * is never shown.
     */
    fun setMessage(message: CharSequence): ProgressEditDialog {
        if (!TextUtils.isEmpty(message)) {
            hasMessage = true
            binding.i.text = message
        }
        return this
    }

    @Deprecated(
        "replace with 'setOnCancelListener'",
        ReplaceWith("setOnCancelListener"),
        DeprecationLevel.WARNING
    )
    /**
     * This method and setOnCancelCallback both register through dialog.setOnCancelListener, so
     * whichever is called last replaces the other.
     */
    fun setOnCancelListener(listener: LegacyCancelListener): ProgressEditDialog {
        dialog.setOnCancelListener { di ->
            notifyCancelled(listener, di)
        }
        return this
    }

    fun setOnCancelCallback(listener: CancelListener): ProgressEditDialog {
        dialog.setOnCancelListener { di ->
            notifyCancelCallback(listener, di)
        }
        return this
    }
}
