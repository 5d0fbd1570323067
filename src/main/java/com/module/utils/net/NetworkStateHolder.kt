/*
 * Mutable holder for network type plus 5G and unmetered flags.
 */
package com.module.utils.net

class NetworkStateHolder {
    var networkType: String = "unknown"
    var fiveG: Boolean = false
    var notMetered: Boolean = false
}
