package com.module.utils

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

/**
 * Colours taken from the context's theme.
 */
object ThemeUtils {

    /**
     * The colour the theme gives [attr]. A theme without it falls back to its textColorPrimary,
     * and a theme without that to black.
     */
    @JvmStatic
    fun getAttrColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        val theme = context.theme
        if (theme.resolveAttribute(attr, value, true) ||
            theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)
        ) {
            return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
        }
        return Color.BLACK
    }
}
