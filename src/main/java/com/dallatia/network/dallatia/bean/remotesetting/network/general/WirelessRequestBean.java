/*
 * Pairs a page_type string with a NetWorkBaseInfo.Wifi settings object, ready for Gson to write as
 * a request body. Equality and hashing cover both fields.
 */
package com.dallatia.network.dallatia.bean.remotesetting.network.general;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/** The Wi-Fi settings sent to the device. */
public class WirelessRequestBean implements Serializable {
    @SerializedName("page_type")
    private String pageType;
    /**
     * Has no annotation, so it is written under the key wifi. Under Gson's default settings a null
     * wifi is left out of the JSON. Its equality depends on NetWorkBaseInfo.Wifi's own equals.
     */
    private NetWorkBaseInfo.Wifi wifi;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public NetWorkBaseInfo.Wifi getWifi() {
        return wifi;
    }

    public void setWifi(NetWorkBaseInfo.Wifi wifi) {
        this.wifi = wifi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WirelessRequestBean that = (WirelessRequestBean) o;
        return Objects.equals(pageType, that.pageType)
                && Objects.equals(wifi, that.wifi);
    }

    @Override
    public int hashCode() {
        // Combines both fields as 31 * (31 + hash(pageType)) + hash(wifi), where a null field
        // counts as 0.
        return Objects.hash(pageType, wifi);
    }
}
