package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

/** The device to remove from the account's cloud list. */
data class DelP2PDevParam(@SerializedName("p2p_id") val p2pId: String)
