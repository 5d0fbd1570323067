/*
 * Formats the seconds left, maxValue minus value truncated, such as "74s" from 120 and 45.6.
 */
package com.obrora.uikit.dialog.edit

object ElapsedSecondsFormatter : (Float, Float) -> String {
    override fun invoke(maxValue: Float, value: Float): String {
        return String.format("%ds", (maxValue - value).toInt())
    }
}
