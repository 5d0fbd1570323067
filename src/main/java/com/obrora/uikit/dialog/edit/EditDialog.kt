/*
 * Builds a custom dialog with a title, a message, a text input and up to four buttons through
 * chained setters. build() must run first, because it inflates the binding and creates the Dialog
 * that every setter and show() touch. The setters only store text, listeners and shown flags, and
 * show() applies those flags as visibilities through refreshViews before showing. When input tips
 * are set, the confirm button is enabled only while the input length is between 1 and maxLength.
 * This is checked on show and on every text change.
 */
package com.obrora.uikit.dialog.edit

import android.app.Dialog
import android.app.Service
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.obrora.uikit.R
import com.obrora.uikit.databinding.EditDialogBinding

class EditDialog(private val context: Context, private val gravity: Int = Gravity.CENTER) {

    /**
     * These flags only ever switch on, and refreshViews turns each one into VISIBLE or GONE when
     * show() runs.
     */
    private var titleShown = false
    private var messageShown = false
    private var cancelShown = false
    private var confirmShown = false
    private var addShown = false
    private var tipsShown = false

    /**
     * This bound is used by the confirm-enable check, and no LengthFilter is installed until
     * setMaxLength is called.
     */
    private var maxLength = 32

    private lateinit var binding: EditDialogBinding
    private lateinit var dialog: Dialog

    private fun setConfirmEnabled(enable: Boolean) {
        binding.btnConfirm.isEnabled = enable
        binding.btnConfirm.alpha = if (enable) 1.0f else 0.5f
    }

    private fun refreshViews() {
        binding.tvTitle.visibility = if (titleShown) View.VISIBLE else View.GONE
        binding.tvMessage.visibility = if (messageShown) View.VISIBLE else View.GONE
        binding.btnCancel.visibility = if (cancelShown) View.VISIBLE else View.GONE
        binding.btnConfirm.visibility = if (confirmShown) View.VISIBLE else View.GONE
        // The divider appears only when both cancel and confirm are shown.
        binding.divider.visibility = if (cancelShown && confirmShown) View.VISIBLE else View.GONE
        binding.btnAdd.visibility = if (addShown) View.VISIBLE else View.GONE
        binding.tvInputTips.visibility = if (tipsShown) View.VISIBLE else View.GONE

        // Covers text that was set before gating began, e.g. setContent called before
        // setInputTips. This check uses the raw length, with spaces included.
        if (tipsShown) {
            val length = binding.etContent.text.length
            setConfirmEnabled(length in 1..maxLength)
        }
    }

    fun setInputTipsRes(@StringRes resId: Int): EditDialog {
        setInputTips(context.resources.getString(resId))
        return this
    }

    fun setInputTips(inputTips: CharSequence): EditDialog {

        // Empty tips are ignored and leave gating off, so the confirm button stays enabled for any
        // input.
        if (!TextUtils.isEmpty(inputTips)) {
            binding.tvInputTips.text = inputTips
            tipsShown = true
        }
        return this
    }

    fun setInputType(type: Int): EditDialog {
        binding.etContent.inputType = type
        return this
    }

    /**
     * Returns nothing, so it cannot sit inside a setter chain.
     */
    fun setTextColors(
        @ColorRes titleColor: Int, @ColorRes messageColor: Int,
        @ColorRes inputColor: Int, @ColorRes inputHintColor: Int
    ) {
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, titleColor))
        binding.tvMessage.setTextColor(ContextCompat.getColor(context, messageColor))
        binding.etContent.setTextColor(ContextCompat.getColor(context, inputColor))
        binding.etContent.setHintTextColor(ContextCompat.getColor(context, inputHintColor))
    }

    fun setMaxLength(max: Int): EditDialog {
        maxLength = max
        // Replaces all input filters, including any passed earlier to setFilters. A later
        // setFilters call drops this length limit, while maxLength still gates the confirm button.
        binding.etContent.filters = arrayOf(InputFilter.LengthFilter(max))
        return this
    }

    fun setMessageRes(@StringRes resId: Int): EditDialog {
        setMessage(context.resources.getString(resId))
        return this
    }

    fun setMessageWithColor(@StringRes messageResId: Int, @ColorRes textColor: Int): EditDialog {
        setMessage(context.resources.getString(messageResId))
        binding.tvMessage.setTextColor(ContextCompat.getColor(context, textColor))
        return this
    }

    fun setMessage(message: CharSequence): EditDialog {
        if (!TextUtils.isEmpty(message)) {
            messageShown = true
            binding.tvMessage.text = message
        }
        return this
    }

    fun setTitleRes(@StringRes resId: Int): EditDialog {
        val res = context.resources.getString(resId)
        setTitle(res)
        return this
    }

    fun setTitle(title: CharSequence): EditDialog {
        if (!TextUtils.isEmpty(title)) {
            titleShown = true
            binding.tvTitle.text = title
        }
        return this
    }

    fun show() {
        refreshViews()
        dialog.show()
    }

    fun build(): EditDialog {
        // The view is inflated without a parent, so the root has no layout params until
        // setContentView attaches it below.
        binding = EditDialogBinding.bind(View.inflate(context, R.layout.edit_dialog, null))
        // The background is chosen by orientation at build time only.
        val bgRes = if (ScreenUtils.isPortrait()) {
            R.drawable.menu_dialog_bg
        } else {
            R.drawable.menu_dialog_land_bg
        }
        binding.layoutContent.background = AppCompatResources.getDrawable(context, bgRes)
        dialog = Dialog(context, R.style.CustomDialogStyle)
        dialog.setContentView(binding.root)
        dialog.window?.setGravity(gravity)
        dialog.window?.setWindowAnimations(R.style.CustomDialogAnimStyle)
        // Read after setContentView, which gives the root its params. Tablets and landscape get
        // half the screen width, e.g. 1080 px becomes 540. Phones in portrait get the full width
        // less 30 dp.
        val params = binding.root.layoutParams
        params.width =
            if (DeviceUtils.isTablet() || ScreenUtils.isLandscape())
                ScreenUtils.getScreenWidth() / 2
            else
                ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(
                    30F
                )
        val p = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Only an exact TOP or BOTTOM gets a 20 dp edge gap. CENTER, or TOP combined with another
        // flag such as START, gets none.
        when (gravity) {
            Gravity.TOP -> p.topMargin = ConvertUtils.dp2px(20F)
            Gravity.BOTTOM -> p.bottomMargin = ConvertUtils.dp2px(20F)
        }

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // tipsShown is read at each change, so gating starts as soon as tips are set. The
                // length is trimmed: "  ab " counts 2, and all-space input counts 0, which
                // disables confirm.
                if (tipsShown && s != null) {
                    val length = s.trim().length
                    setConfirmEnabled(length in 1..maxLength)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        return this
    }

    fun dismiss() {
        // The guard makes this a no-op when the dialog is not showing.
        if (dialog.isShowing) dialog.dismiss()
    }

    fun setAddButton(addText : CharSequence, listener: View.OnClickListener?): EditDialog {
        // Empty text wires nothing and keeps the button hidden.
        if (!TextUtils.isEmpty(addText)) {
            addShown = true
            binding.btnAdd.text = addText
            binding.btnAdd.setOnClickListener {
                // The dialog is dismissed before the listener is called, and the listener may be
                // null.
                dialog.dismiss()
                listener?.onClick(it)
            }
        }
        return this
    }

    fun setCancelButton(
        @StringRes resId: Int, @ColorRes textColor: Int = R.color.dialog_btn_color,
        listener: View.OnClickListener?
    ): EditDialog {
        cancelShown = true
        binding.btnCancel.text = context.resources.getString(resId)
        binding.btnCancel.setTextColor(ContextCompat.getColor(context, textColor))
        binding.btnCancel.setOnClickListener {
            // The keyboard is hidden using the clicked button's window token before the dialog is
            // dismissed.
            val inputMethodManager = context
                .getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0) //强制隐藏键盘
            dialog.dismiss()
            listener?.onClick(it)
        }
        return this
    }

    fun setCancelable(isCancelable: Boolean): EditDialog {
        // Delegates straight to the Dialog, so build() must have run first.
        dialog.setCancelable(isCancelable)
        return this
    }

    fun setCanceledOnTouchOutside(isOutSideCancelable: Boolean): EditDialog {
        dialog.setCanceledOnTouchOutside(isOutSideCancelable)
        return this
    }

    fun setConfirmButton(
        @StringRes resId: Int, @ColorRes textColor: Int = R.color.dialog_btn_color,
        listener: EditTextListener
    ): EditDialog {
        confirmShown = true
        binding.btnConfirm.text = context.resources.getString(resId)
        binding.btnConfirm.setTextColor(ContextCompat.getColor(context, textColor))
        // The listener receives the untrimmed text. A DialogEditTextListener gets this
        // one-argument call, whose default body does nothing unless overridden.
        binding.btnConfirm.setOnClickListener {
            dialog.dismiss()
            listener.getEditTextContent(binding.etContent.text.toString())
        }
        return this
    }

    fun setContent(content: CharSequence): EditDialog {
        if (!TextUtils.isEmpty(content)) {
            // setText fires the TextWatcher, so confirm gating updates at once if tips are already
            // set.
            binding.etContent.setText(content)
        }
        return this
    }

    fun setVerifyButton(listener: View.OnClickListener?): EditDialog {
        // This button is made visible directly rather than through refreshViews, so it appears
        // regardless of the flags.
        binding.btnVerifyCode.visibility = View.VISIBLE
        binding.btnVerifyCode.setOnClickListener {
            // sendVerifyCode runs with 120 before the caller's listener is called.
            binding.btnVerifyCode.sendVerifyCode(120)
            listener?.onClick(it)
        }
        return this
    }

    fun setFilters(filters: Array<InputFilter>): EditDialog {
        binding.etContent.filters = filters
        return this
    }

    fun setHintRes(@StringRes resId: Int): EditDialog {
        val res = context.resources.getString(resId)
        setHint(res)
        return this
    }

    fun setHint(hint: CharSequence): EditDialog {
        if (!TextUtils.isEmpty(hint)) {
            binding.etContent.hint = hint
        }
        return this
    }
}
