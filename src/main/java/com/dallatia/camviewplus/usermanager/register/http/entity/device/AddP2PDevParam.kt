package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

/** Devices to add to the account's cloud list. */
data class AddP2PDevParam(@SerializedName("p2p_devs") val p2pDevs: List<P2PDev>)
