/*
 * Tracks connectivity and publishes it on the NetworkTypeEvents bus as "wifi", "cellular" or
 * "unknown", together with an unmetered flag. initialize must run first. It stores the
 * ConnectivityManager, builds a NetworkCallback, reads the current state and only then registers
 * the callback. Callback events re-check the network or read its capabilities, and every result
 * goes through post helpers that set the event value directly on the main thread and use post from
 * any other thread. unregisterCallback detaches the callback and clears it, so a later initialize
 * registers again.
 */
package com.module.utils.net

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Looper

import androidx.annotation.RequiresApi

import com.dallatia.common.log.Logger

object NetworkTypeUtil {
    private const val TAG = "NetworkStateUtil"

    private const val WIFI = "wifi"
    private const val CELLULAR = "cellular"
    private const val UNKNOWN = "unknown"

    /**
     * Every method here reads manager, so calling any of them before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var manager: ConnectivityManager
    /**
     * Non-null only while registered: register reuses an existing instance and unregisterCallback
     * clears it.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * With no active network this posts "unknown", but when capabilities are missing it posts
     * nothing, so the last published type stays.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun checkActiveNetwork() {
        val network = manager.activeNetwork
        if (network == null) {
            Logger.e(TAG, "No ActiveNetwork")
            postNetworkType(UNKNOWN)
            return
        }
        val caps = manager.getNetworkCapabilities(network)
        if (caps == null) {
            Logger.e(TAG, "NetworkCapabilities is NULL")
            return
        }
        updateNetworkTypeFromCapabilities(caps)
    }

    private fun updateNetworkTypeFromCapabilities(caps: NetworkCapabilities) {
        // Only validated networks change the type; an unvalidated one leaves the previous value in
        // place.
        if (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            postNetworkType(
                when {
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> WIFI
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> CELLULAR
                    else -> UNKNOWN
                }
            )
        }
    }

    private fun updateNotMeteredFromCapabilities(caps: NetworkCapabilities) {
        postNotMetered(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                        || caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED)
            } else {
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            }
        )
    }

    private fun refreshNetworkState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checkActiveNetwork()
        } else {
            checkAllNetworks()
        }
    }

    private fun register() {
        Logger.d(TAG, "register NetworkCallback")
        if (networkCallback == null) {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Logger.i(TAG, "onAvailable")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        checkActiveNetwork()
                    } else {
                        checkAllNetworks()
                    }
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    // The unmetered flag is only updated here; the initial refresh and onAvailable
                    // leave it unchanged.
                    updateNetworkTypeFromCapabilities(networkCapabilities)
                    updateNotMeteredFromCapabilities(networkCapabilities)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    Logger.i(TAG, "onLost")
                    // Any lost network resets the type to "unknown".
                    postNetworkType(UNKNOWN)
                }
            }
        }
        // Reading the state before registering gives subscribers a value at once instead of
        // waiting for the first callback.
        refreshNetworkState()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on, only the system default network is tracked.
            manager.registerDefaultNetworkCallback(networkCallback!!)
        } else {
            // Before N, a request with default settings matches networks in general, so onLost can
            // fire for a network other than the one in use.
            val request = NetworkRequest.Builder().build()
            manager.registerNetworkCallback(request, networkCallback!!)
        }
    }

    fun unregisterCallback() {
        // The null check makes repeated calls a no-op.
        if (networkCallback != null) {
            manager.unregisterNetworkCallback(networkCallback!!)
            networkCallback = null
        }
    }

    fun initialize(context: Context) {
        // The application context is stored, so the singleton holds no Activity.
        manager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        register()
    }

    private fun postFiveGState(el: Boolean) {
        // Network callbacks arrive off the main thread and take the post branch; calls made on the
        // main thread set the value immediately.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            NetworkTypeEvents.fiveGEvent().value = el
        } else {
            NetworkTypeEvents.fiveGEvent().post(el)
        }
    }

    private fun postNetworkType(type: String) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            NetworkTypeEvents.networkTypeEvent().value = type
        } else {
            NetworkTypeEvents.networkTypeEvent().post(type)
        }
    }

    private fun postNotMetered(el: Boolean) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            NetworkTypeEvents.notMeteredEvent().value = el
        } else {
            NetworkTypeEvents.notMeteredEvent().post(el)
        }
    }

    @TargetApi(Build.VERSION_CODES.O_MR1)
    fun checkAllNetworks() {
        // Example: networks [mobile not connected, wifi connected] post "wifi". The first
        // connected network ends the scan.
        val allNetworks = manager.allNetworks
        Logger.d(TAG, "checkNetworkState length: ${allNetworks.size}")
        for (i in allNetworks.indices) {
            val networkInfo = manager.getNetworkInfo(allNetworks[i])
            if (networkInfo != null) {
                Logger.d(
                    TAG,
                    "type: ${networkInfo.type}, typeName: ${networkInfo.typeName}, isConnected: ${networkInfo.isConnected}"
                )
                if (networkInfo.isConnected) {
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_WIFI -> {
                            postNetworkType(WIFI)
                        }
                        ConnectivityManager.TYPE_MOBILE -> {
                            postNetworkType(CELLULAR)
                        }
                        else -> {
                            postNetworkType(UNKNOWN)
                        }
                    }
                    return
                }
            }
        }
        // Reached only when no network reports connected, including when the list is empty.
        Logger.d(TAG, "Maybe not connected")
        postNetworkType(UNKNOWN)
    }
}
