package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

/** One device of the account's cloud list: its P2P id (or address) and its login info. */
data class P2PDev(
    @SerializedName("p2p_id") val p2pId: String,
    @SerializedName("info") val info: P2PDevInfo
)
