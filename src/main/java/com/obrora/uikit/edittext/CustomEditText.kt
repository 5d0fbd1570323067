/*
 * An AppCompatEditText that shows a clear icon on its right while it has focus and non-blank text.
 * An up-touch inside the right compound padding is treated as a tap on that icon. The focus
 * listener and the text watcher share focusState, so either event re-applies the same rule, but
 * only while no left icon is set. By default the tap clears the text; after
 * setCustonFunctionListener it runs the supplied callback instead.
 */
package com.obrora.uikit.edittext

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

import com.obrora.uikit.R

import kotlin.jvm.JvmOverloads

class CustomEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    /**
     * Icon sizes in px. The clear icon and the left icon use 1.2 times the width, giving a 60px
     * square, while setClickIconDraw uses a plain 50 by 50.
     */
    private val DEFAULT_ICON_WIDTH = 50
    private val DEFAULT_ICON_HEIGTH = 50

    private var rightRound: Drawable? = null
    /**
     * A left icon resource id, where 0 means none. Any non-zero value stops the focus and text
     * rules from changing the drawables.
     */
    private var leftIcon = 0

    private var isDefaultFunction = true
    /**
     * The last focus value seen by the listener. afterTextChanged reads it because it has no focus
     * argument of its own.
     */
    private var focusState = false
    private lateinit var listener: () -> Unit


    init {
        rightRound = context.getDrawable(R.drawable.ic_edit_delete)
        setSingleLine(true)

        // setCompoundDrawables draws using the drawable's bounds rather than its intrinsic size,
        // so bounds must be set before use.
        rightRound!!.setBounds(
            0,
            0,
            (DEFAULT_ICON_WIDTH * 1.2f).toInt(),
            (DEFAULT_ICON_WIDTH * 1.2f).toInt(),
        )
        // Any focus change, gained or lost, re-applies the right icon rule, as long as no left
        // icon is set.
        setOnFocusChangeListener { _, hasFocus ->
            if (leftIcon == 0) {
                focusState = hasFocus
                if (!text.isNullOrBlank() && hasFocus) {
                    setCompoundDrawables(null, null, rightRound, null)
                } else {
                    setCompoundDrawables(null, null, null, null)
                }
            }
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (leftIcon == 0) {
                    if (!s.toString().isBlank() && focusState) {
                        setCompoundDrawables(null, null, rightRound, null)
                    } else {
                        setCompoundDrawables(null, null, null, null)
                    }
                }
            }
        })
    }

    fun getLeftIcon(): Int {
        return leftIcon
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val touchLeftEdge = event!!.x.toInt()
        when (event.getAction()) {
            MotionEvent.ACTION_UP -> {
                // compoundPaddingRight includes the right drawable's width. For example, a
                // 400px-wide view with 80px of right compound padding accepts taps at x 320 or
                // more. super is still called, so the touch also reaches normal editing.
                if (width - touchLeftEdge <= compoundPaddingRight) {
                    if (isDefaultFunction) {
                        val editable = text
                        if (editable != null && !editable.isBlank())
                            setText("")
                    } else {
                        listener()
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Once this is called, the default clear behaviour cannot be restored.
     */
    fun setCustonFunctionListener(listener: () -> Unit) = apply {
        isDefaultFunction = false
        this.listener = listener
    }

    fun setClickIconDraw(drawId: Int) = apply {
        rightRound = context.getDrawable(drawId)
        rightRound!!.setBounds(
            0,
            0,
            DEFAULT_ICON_WIDTH,
            DEFAULT_ICON_HEIGTH,
        )
        // Shows the new icon at once, whatever the focus or text. The next focus or text change
        // may remove it again while no left icon is set.
        setCompoundDrawables(null, null, rightRound, null)
    }

    fun setLeftIcon(value: Int) {
        leftIcon = value
        val drawable = context.getDrawable(leftIcon)!!
        drawable.setBounds(
            0,
            0,
            (DEFAULT_ICON_WIDTH * 1.2f).toInt(),
            (DEFAULT_ICON_WIDTH * 1.2f).toInt(),
        )
        // Replaces all compound drawables with the left icon, which removes any right icon.
        setCompoundDrawables(drawable, null, null, null)
    }
}
