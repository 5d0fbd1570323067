package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

/** The account's cloud device list; ret is "ok" on success. */
data class GetP2PDevListData(
    @SerializedName("ret") val ret: String,
    @SerializedName("data") val data: List<P2PDev>?
)
