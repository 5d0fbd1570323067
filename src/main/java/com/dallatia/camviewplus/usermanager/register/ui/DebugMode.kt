package com.dallatia.camviewplus.usermanager.register.ui

import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.dallatia.camviewplus.R
import com.dallatia.camviewplus.utils.SharedPrefsUtils

/** The hidden switch on the sign-in screen: turns the app's debug mode on or off and says which. */
fun debugModeAction(fragment: Fragment): () -> Unit = {
    val on = !SharedPrefsUtils.getBoolean(fragment.requireContext(), DEBUG_MODE_KEY, false)
    SharedPrefsUtils.setBoolean(fragment.requireContext(), DEBUG_MODE_KEY, on)
    ToastUtils.showShort(if (on) R.string.login_debug_mode_on else R.string.login_debug_mode_off)
}

const val DEBUG_MODE_KEY = "debug_mode"
