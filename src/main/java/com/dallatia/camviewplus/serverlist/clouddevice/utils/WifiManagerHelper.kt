package com.dallatia.camviewplus.serverlist.clouddevice.utils

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.dallatia.camviewplus.utils.WifiManagerUtil
import io.reactivex.disposables.Disposable

/** The phone's Wi-Fi for the device setup steps. */
class WifiManagerHelper private constructor(private val context: Context) {

    val wifiManager: WifiManager
        get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** Leaves the device's access point: the network requested for it is released. */
    fun disConnectToApWifi() {
        WifiManagerUtil.disconnectSpecifierWifi4Q(context).subscribe({ }, { })
    }

    companion object {
        @JvmStatic
        fun withContext(context: Context) = WifiManagerHelper(context)
    }
}

/** Disposes the task if it is still running. */
fun dispose(task: Disposable?) {
    if (task != null && !task.isDisposed) {
        task.dispose()
    }
}

/** Opens the system's location settings. */
fun Fragment.openLocationSettings() {
    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}
