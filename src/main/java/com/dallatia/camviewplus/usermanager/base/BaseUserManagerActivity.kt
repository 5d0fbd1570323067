/*
 * Base activity for screens that share one loading dialog and some window helpers. onCreate locks
 * phones to portrait unless a subclass overrides canUseLand(). The lock is also skipped on Android
 * 8.0. onCreate then creates loadingDialog. Subclasses call the protected helpers to set the
 * status bar color or toggle the navigation bar.
 */
package com.dallatia.camviewplus.usermanager.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.blankj.utilcode.util.DeviceUtils
import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils
import com.dallatia.common.log.Logger
import com.obrora.uikit.dialog.loading.LoadingDialog

open class BaseUserManagerActivity : AppCompatActivity() {
    private val _tag = "BaseActivity"
    /**
     * Assigned only in onCreate. Reading it before super.onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: LoadingDialog
        protected set

    /**
     * Subclasses return true to skip the portrait lock on non-tablet devices.
     */
    open fun canUseLand(): Boolean {
        return false
    }

    /**
     * Nothing in this class reads this flag. Subclasses can override it.
     */
    open fun autoSetNavBarColor(): Boolean {
        return true
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced unless DeviceUtils.isTablet() is true or the subclass opts in through
        // canUseLand().
        if (!DeviceUtils.isTablet() && !canUseLand()) {
            // Orientation is not locked on Android 8.0
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        }
        loadingDialog = LoadingDialog(this)
    }

    /**
     * Only logs the default display's size in pixels and returns nothing. If the display is null,
     * it logs 0 x 0.
     */
    fun getScreenSize() {
        val wm = windowManager
        val display = wm.defaultDisplay
        val size = Point()
        display?.getSize(size)
        val width = size.x
        val height = size.y
        Logger.d(_tag, "ScreenSize: [%d x %d]", width, height)
    }

    protected fun setStatusBarColor() {
        StatusBarUtils.setStatusbarColor(this)
    }

    /**
     * true hides the navigation bars and lets a swipe reveal them for a moment. false shows them
     * again.
     */
    protected fun setNavigationBarVisibility(hidden: Boolean) {
        if (hidden) { // Hide the navigation bar
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            // Show bars transiently when the user swipes
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else { // Show the navigation bar
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
            windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
        }
    }
}
