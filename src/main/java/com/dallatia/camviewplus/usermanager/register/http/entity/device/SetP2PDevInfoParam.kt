/*
 * Gson entity pairing a p2p_id string with a P2PDevInfo serialized as the nested info object.
 */
package com.dallatia.camviewplus.usermanager.register.http.entity.device

import com.google.gson.annotations.SerializedName

data class SetP2PDevInfoParam(
    @SerializedName("p2p_id") val p2pId: String,
    @SerializedName("info") val info: P2PDevInfo
)
