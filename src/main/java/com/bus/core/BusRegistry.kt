package com.bus.core

/**
 * Holds the bus events, one for each group and key: publishers and observers that name the same
 * pair meet on the same event.
 */
object BusRegistry {
    private val events = HashMap<String, BusEvent<*>>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Synchronized
    fun <T> getEvent(group: String, key: String, type: Class<T>, sticky: Boolean): BusEvent<T> =
        events.getOrPut("$group/$key") { BusEvent<T>(sticky) } as BusEvent<T>
}
