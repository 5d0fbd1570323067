/*
 * Classifies device type codes by prefix. Most checks test whether the code contains an enum
 * value's string, and that test is case-sensitive. The exact-match checks resolve the code through
 * getDeviceType, which ignores case.
 */
package com.dallatia.camviewplus.serverlist.clouddevice

import com.dallatia.common.log.Logger

object DeviceTypeUtils {
    // Matches the product code case-insensitively against the known type codes
    private fun getDeviceType(value: String): DeviceType {
        // Returns the first entry, in declaration order, whose value equals the input exactly,
        // ignoring case. For example, "rpw1" resolves to W1IPC and not WIPC, because equality is
        // required rather than containment.
        for (deviceType in DeviceType.values()) {
            if (deviceType.value.equals(value, true)) {
                return deviceType
            }
        }

        // Logs an error and returns UNKNOWN for any unmatched code. An input of "unknown" matches
        // the UNKNOWN entry itself and does not log.
        Logger.e("DeviceTypeUtils", "deviceType: ${DeviceType.UNKNOWN}, product code: $value")
        return DeviceType.UNKNOWN
    }

    enum class DeviceType(val value: String) {
        XVR("RPX"),
        WVR("RPH"),
        IPC("RPC"),
        WIPC("RPW"),
        W1IPC("RPW1"),
        W2IPC("RPW2"),
        W3IPC("RPW3"),
        W4IPC("RPW4"),
        W5IPC("RPW5"),
        W6IPC("RPW6"),
        DOORBELL("RPD"),
        TIPC("RPT"),
        PIPC("RPP"),

        /**
         * These single-letter codes take part only in the exact, case-insensitive matching of
         * getDeviceType.
         */
        BASE_STATION("S"),
        DOORBELL_C("R"),
        CARD("E"),
        SHAKING("C"),
        BOLT("W"),
        BALL("P"),
        LOW_POWER_IPC("B"),
        GARDEN_LIGHT("L"),
        UNKNOWN("UNKNOWN")
    }

    fun isBaseStation(devType: String): Boolean {
        return getDeviceType(devType) == DeviceType.BASE_STATION
    }

    fun isWireless(devType: String): Boolean {
        // Containment is case-sensitive here, so "RPH" counts as wireless but "rph" does not.
        return devType.contains(DeviceType.WVR.value) || devType == "N1" || devType == "B2B"
    }

    fun isW1IPC(devType: String): Boolean {
        return devType.contains(DeviceType.W1IPC.value)
    }

    fun isIpc(devType: String): Boolean {
        // Containment makes every "RPWn" code count as an IPC as well. For example, "RPW3"
        // contains "RPW", so the result is true.
        return devType.contains(DeviceType.IPC.value) || devType.contains(DeviceType.WIPC.value) || devType.contains(DeviceType.TIPC.value) || devType.contains(DeviceType.PIPC.value)
    }

    fun isNvr(devType: String): Boolean {
        return devType.contains(DeviceType.XVR.value) || devType.contains(DeviceType.WVR.value)
    }

    fun isDoorBell(devType: String): Boolean {
        return devType.contains(DeviceType.DOORBELL.value)
    }

    fun isSharking(devType: String): Boolean {
        // Returns true for the exact code "C" in any case, or for any code that contains "RPW1".
        return getDeviceType(devType) == DeviceType.SHAKING || devType.contains(DeviceType.W1IPC.value)
    }

    fun isDoorBellOnly(devType: String): Boolean {
        return devType.contains(DeviceType.DOORBELL.value)
    }

    /**
     * Only an exact, case-insensitive "C" or "P" counts as PTZ.
     */
    fun isPTZ(devType: String): Boolean {
        val deviceType = getDeviceType(devType)
        return (deviceType == DeviceType.SHAKING || deviceType == DeviceType.BALL)
    }
}
