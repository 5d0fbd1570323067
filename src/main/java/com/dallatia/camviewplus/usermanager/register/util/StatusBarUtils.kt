package com.dallatia.camviewplus.usermanager.register.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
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

    /** Paints the status bar in the colour. */
    @JvmStatic
    fun setColor(activity: Activity, color: Int) {
        activity.window?.statusBarColor = color
    }

    /**
     * Paints the status bar with the drawable's colour (a colour or a solid shape), or the app's
     * colour when the drawable has none.
     */
    @JvmStatic
    fun setDrawable(activity: Activity, drawable: Drawable?) {
        val window = activity.window ?: return
        val color = (drawable as? android.graphics.drawable.ColorDrawable)?.color
            ?: (drawable as? android.graphics.drawable.GradientDrawable)?.color?.defaultColor
        window.statusBarColor = color ?: ContextCompat.getColor(activity, R.color.statusbar_color)
    }

    /**
     * Lays the activity out under a transparent status bar, paints the bar with the drawable and
     * pads the title bar down by the bar's height so it stays clear of it.
     */
    @JvmStatic
    fun setTranslucentForActivity(activity: Activity, drawable: Drawable?, titleBar: View?, lightIcons: Boolean) {
        setDrawable(activity, drawable)
        val window = activity.window ?: return
        // Only the status bar is drawn over; the navigation bar and the keyboard still fit the
        // content.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !lightIcons
        titleBar?.let { it.setPadding(it.paddingLeft, getStatusBarHeight(activity), it.paddingRight, it.paddingBottom) }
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
