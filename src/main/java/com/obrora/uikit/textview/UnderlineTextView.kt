/*
 * Draws a solid bar along the bottom of a TextView and widens the bottom padding to make room for
 * it. The init block reads the bar colour, the bar height and the drawableStart width; onDraw
 * paints the bar from that width to the right edge, and setPadding adds the bar height to the
 * bottom padding.
 */
package com.obrora.uikit.textview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.obrora.uikit.R

@SuppressLint("AppCompatCustomView")
class UnderlineTextView(
    context: Context?,
    attrs: AttributeSet?
): TextView(context, attrs) {

    private val mPaint by lazy(LazyThreadSafetyMode.NONE) { Paint() }

    /**
     * Defaults to the text's default colour unless the underline_color attribute overrides it.
     */
    private var underlineColor: Int = textColors.defaultColor

    private var drawableStartBitmapWidth = 0

    private var underlineHeight = 0

    /** Underline height already included in the current bottom padding. */
    private var appliedUnderlinePadding = 0

    init {
        attrs?.let {
            val typedValue = this.context.theme.obtainStyledAttributes(it, R.styleable.UnderlineTextView, 0, 0)
            val drawable: Drawable? =
                typedValue.getDrawable(R.styleable.UnderlineTextView_android_drawableStart)
            drawable?.apply {
                // Only the bitmap's width, which equals the drawable's intrinsic width, is kept,
                // and it becomes the underline's left edge.
                val bitmap =
                    Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                drawableStartBitmapWidth = bitmap.width
            }
            underlineColor =
                typedValue.getColor(R.styleable.UnderlineTextView_underline_color, textColors.defaultColor)

            val default = 2f

            // Falls back to 2dp in pixels; toInt truncates, so at density 2.625 the 5.25 pixels
            // become 5.
            val height = typedValue.getDimension(R.styleable.UnderlineTextView_underline_height, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, default, resources.displayMetrics))

            underlineHeight = height.toInt()
            typedValue.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        mPaint.color = underlineColor
        canvas!!.drawRect(drawableStartBitmapWidth.toFloat(), (height - underlineHeight).toFloat(), width.toFloat(), height.toFloat(), mPaint)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // A caller passing back the current bottom padding gets the earlier bar height removed
        // first, so it is not added twice: with a bar of 5 and bottom 10 the padding becomes 15,
        // and a later call with 15 still gives 15.
        val baseBottom = if (appliedUnderlinePadding != 0 && bottom == paddingBottom) bottom - appliedUnderlinePadding else bottom
        appliedUnderlinePadding = underlineHeight
        super.setPadding(left, top, right, baseBottom + underlineHeight)
    }
}
