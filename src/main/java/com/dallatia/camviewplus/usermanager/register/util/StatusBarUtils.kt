package com.dallatia.camviewplus.usermanager.register.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.dallatia.camviewplus.R

/**
 * Status bar helpers.
 */
object StatusBarUtils {

    /**
     * Paints the status bar in the app's status-bar colour, with dark icons over it.
     */
    @JvmStatic
    fun setStatusbarColor(activity: Activity) {
        val window = activity.window ?: return
        window.statusBarColor = ContextCompat.getColor(activity, R.color.statusbar_color)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /**
     * The status bar's height in pixels, or 0 when the system does not say.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Makes the page's status-bar placeholder view as tall as the status bar, so the page's own
     * title bar starts below it.
     */
    @JvmStatic
    fun setDrawable(activity: Activity, statusBarView: View?) {
        val view = statusBarView ?: return
        val params = view.layoutParams ?: return
        params.height = getStatusBarHeight(activity)
        view.layoutParams = params
    }
}
