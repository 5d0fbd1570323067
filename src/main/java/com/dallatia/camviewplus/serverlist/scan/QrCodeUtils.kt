/*
 * Parses scanned QR text into key/value pairs and runs simple checks on the resulting keys or on a
 * client code.
 */
package com.dallatia.camviewplus.serverlist.scan

import com.dallatia.common.log.Logger

object QrCodeUtils {
    val instance: QrCodeUtils get() = this

    /**
     * Several names share one value (P and P2pId, M and ProductCode, C and CloudId, R and
     * CustomId), so a value maps back to more than one constant.
     */
    enum class QrCodeType(val value: String) {
        R("R"),
        M("M"),
        C("C"),
        D("D"),
        G("G"),
        P("P"),
        P2pId("P"),
        ProductCode("M"),
        CloudId("C"),
        CustomId("R")
    }

    /**
     * Splits "D:5;G:x;bad" into {D=5, G=x}. A segment is skipped unless it has exactly one colon.
     * If a key repeats, the last value wins.
     */
    fun getQrCodeMap(value: String): Map<String, String> {
        val map = HashMap<String, String>()
        val valueString = value.split(';')
        for (i in valueString.indices) {
            val list: List<String> = valueString[i].split(":")
            if (list.size != 2) {
                continue
            }
            map[list[0]] = list[1]
        }
        Logger.e("QrCodeUtils", "getQrCodeMap: $map")

        return map
    }

    fun isDynamicQRCode(map: Map<String, String>) =
        map.containsKey(QrCodeType.D.value) && map.containsKey(QrCodeType.G.value)
    
    /**
     * Returns false for a null client code.
     */
    fun isProVersion(clientCode: String?) =null!= clientCode && clientCode.contains("RP")
}
