package com.dallatia.camviewplus.usermanager.register.data

/**
 * What the sign-in screen shows: the last account and region, and the accounts signed in before.
 */
class LoginParam {
    var lastRegionCode: String? = null
    var lastRegion: String? = null
    var lastUserEmail: String? = null
    var accounts: MutableList<SavedAccount> = ArrayList()

    /** An account signed in on this phone, with the region code it signed in with. */
    data class SavedAccount(val account: String, val regionCode: String?)
}
