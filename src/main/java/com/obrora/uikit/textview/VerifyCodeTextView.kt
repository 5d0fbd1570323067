package com.obrora.uikit.textview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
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
    private var endAt = 0L
    private val ticker = Handler(Looper.getMainLooper())

    // The seconds left come from the clock, so late ticks do not stretch the wait.
    private val tick = object : Runnable {
        override fun run() {
            val left = endAt - SystemClock.uptimeMillis()
            if (left <= 0) {
                text = idleText
                isEnabled = true
            } else {
                text = context.getString(R.string.uikit_seconds_left, ((left + 999) / 1000).toInt())
                ticker.postDelayed(this, (left - 1) % 1000 + 1)
            }
        }
    }

    fun sendVerifyCode(seconds: Int) {
        removeRunnable()
        endAt = SystemClock.uptimeMillis() + seconds * 1000L
        isEnabled = false
        tick.run()
    }

    /** Stops the count where it is. */
    fun removeRunnable() {
        ticker.removeCallbacks(tick)
    }
}
