/*
 * Limits an input field to maxLen UTF-8 bytes rather than characters. filter works out the bytes
 * left once the replaced range is removed. It accepts the input whole when it fits and rejects it
 * when nothing fits or its first char is outside the allowed ranges. Otherwise it returns the
 * longest prefix that fits without splitting a surrogate pair.
 */
package com.module.utils.inputfilter

import android.text.InputFilter
import android.text.Spanned

class InputByteLengthFilter(private val maxLen: Int) : InputFilter {

    private fun getByteLen(text: String): Int {
        return text.toByteArray(charset("UTF-8")).size
    }

    /**
     * emoji表情
     */
    private fun isEmojiCharacter(codePoint: Char): Boolean {
        // True for any char outside the listed ranges, which covers control characters other than
        // tab, LF and CR, every surrogate half (0xD800–0xDFFF) and 0xFFFE–0xFFFF, so a leading
        // emoji stored as a surrogate pair is flagged.
        return !(codePoint.code == 0x0 || codePoint.code == 0x9 || codePoint.code == 0xA || codePoint.code == 0xD
                || codePoint.code in 0x20..0xD7FF
                || codePoint.code in 0xE000..0xFFFD
                || codePoint.code in 0x10000..0x10FFFF)
    }

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == null || dest == null)
            return null

        // When the edit would put back the same text, it is accepted without byte checks.
        val oldStr = dest.subSequence(dstart, dend).toString()
        val newStr = source.subSequence(start, end).toString()
        if (oldStr == newStr)
            return null

        val output = getByteLen(dest.toString())
        val input = getByteLen(oldStr)
        // Bytes still free once the replaced range is taken out of dest. Example: maxLen 10 and
        // dest "abcdefgh" with nothing replaced give keep = 10 − 8 = 2.
        val keep = maxLen - (output - input)
        if (keep > 0) {
            if (getByteLen(newStr) <= keep)
                return null

            val firstStr = newStr.substring(0, 1)
            if (getByteLen(firstStr) > keep)
                // Returning "" drops the whole insertion.
                return ""

            val codePoints = newStr.toCharArray()
            if (isEmojiCharacter(codePoints[0]))
                return ""

            // Grows a prefix one char at a time. With keep 2 and newStr "xyz", "xy" fits and "xyz"
            // does not, so cut = 2 and "xy" is kept.
            if (getByteLen(newStr) > keep && newStr.length > 1) {
                var i = 0
                var j = 2
                while (i < newStr.length) {
                    val newcontent = newStr.substring(0, j)
                    if (getByteLen(newcontent) > keep) {
                        var cut = j - 1
                        // A high surrogate as the last kept char is dropped too, so half of a pair
                        // is never inserted.
                        if (newStr[cut - 1].isHighSurrogate())
                            cut--
                        return newStr.substring(0, cut)
                    }
                    j++
                    i++
                }
            }

            // null tells the framework to keep source as typed.
            return null
        } else {
            // keep ≤ 0 means dest is already full, so nothing is inserted.
            return ""
        }

    }
}
