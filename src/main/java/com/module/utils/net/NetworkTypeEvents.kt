/*
 * Fetches from BusRegistry, under the group "NetworkTypeEvents", the bus events for the 5G flag,
 * the unmetered flag and the network type string that NetworkTypeUtil publishes.
 */
package com.module.utils.net

import com.bus.core.BusEvent
import com.bus.core.BusRegistry

object NetworkTypeEvents {
    fun fiveGEvent(): BusEvent<Boolean> {
        return BusRegistry.getEvent("NetworkTypeEvents", "NETWORK_TYPE_5G", Boolean::class.java, false)
    }

    fun notMeteredEvent(): BusEvent<Boolean> {
        return BusRegistry.getEvent(
            "NetworkTypeEvents",
            "NETWORK_TYPE_NOT_METERED",
            Boolean::class.java,
            false
        )
    }

    fun networkTypeEvent(): BusEvent<String> {
        return BusRegistry.getEvent("NetworkTypeEvents", "NetworkType", String::class.java, false)
    }
}
