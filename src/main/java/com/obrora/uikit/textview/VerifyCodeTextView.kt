package com.obrora.uikit.textview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.obrora.uikit.R

/**
 * "Send code" button: sendVerifyCode(n) disables it and shows the seconds left, "ns"; when they
 * run out it shows its own text again and is enabled.
 */
class VerifyCodeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val idleText: CharSequence =
        if (text.isNullOrEmpty()) context.getString(R.string.uikit_get_verification_code) else text
    private var secondsLeft = 0
    private val ticker = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            secondsLeft--
            if (secondsLeft <= 0) {
                text = idleText
                isEnabled = true
            } else {
                text = context.getString(R.string.uikit_seconds_left, secondsLeft)
                ticker.postDelayed(this, 1000)
            }
        }
    }

    fun sendVerifyCode(seconds: Int) {
        removeRunnable()
        secondsLeft = seconds
        isEnabled = false
        text = context.getString(R.string.uikit_seconds_left, seconds)
        ticker.postDelayed(tick, 1000)
    }

    /** Stops the count where it is. */
    fun removeRunnable() {
        ticker.removeCallbacks(tick)
    }
}
