package com.module.utils

import android.util.Base64

/** Base64 helpers. */
object Base64Utils {
    /** URL- and file-safe Base64 of the UTF-8 text, without padding or line breaks. */
    @JvmStatic
    fun encodeSafeBase64(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
