package com.obrora.uikit.edittext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.obrora.uikit.R

/**
 * Code input drawn as a row of boxes, one character in each (6 unless separatedMaxLength says
 * otherwise). Its listener hears onTextCompleted when every box is filled, onTextChanged on any
 * other change.
 */
class SeparatedEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface TextChangedListener {
        fun onTextChanged(text: CharSequence?)
        fun onTextCompleted(text: CharSequence?)
    }

    private val boxCount: Int
    private var textChangedListener: TextChangedListener? = null
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.uikit_divider)
    }
    private val charPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.uikit_text_primary)
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SeparatedEditText)
        boxCount = array.getInt(R.styleable.SeparatedEditText_separatedMaxLength, 6)
        array.recycle()
        filters = arrayOf(InputFilter.LengthFilter(boxCount))
        isCursorVisible = false
        background = null
        setTextColor(Color.TRANSPARENT)
    }

    fun setTextChangedListener(listener: TextChangedListener) {
        textChangedListener = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Also runs inside the super constructor, before this class's fields are set.
        val listener = textChangedListener ?: return
        if ((text?.length ?: 0) >= boxCount) {
            listener.onTextCompleted(text)
        } else {
            listener.onTextChanged(text)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val box = width.toFloat() / boxCount
        val chars = text ?: ""
        charPaint.textSize = height * 0.5f
        val baseline = height / 2f - (charPaint.descent() + charPaint.ascent()) / 2
        for (i in 0 until boxCount) {
            val left = i * box
            canvas.drawRect(left + box * 0.1f, 0f, left + box * 0.9f, height.toFloat(), boxPaint)
            if (i < chars.length) {
                canvas.drawText(chars[i].toString(), left + box / 2, baseline, charPaint)
            }
        }
    }
}
