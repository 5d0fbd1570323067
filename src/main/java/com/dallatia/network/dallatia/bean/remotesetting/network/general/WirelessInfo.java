/*
 * Holds the access points from one scan as a bean that Gson fills and Java serialization can
 * write. The JSON key wifi_list fills wifiList, and each entry becomes an AccessPoint with ssid,
 * signal and encryption. Equality and hashing are by value and go from the outer list down into
 * each AccessPoint, so two scans are equal only when their entries match in the same order.
 */
package com.dallatia.network.dallatia.bean.remotesetting.network.general;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/** The Wi-Fi networks a scan found. */
public class WirelessInfo implements Serializable {
    /**
     * Stays null when the JSON has no wifi_list key, so check for null before iterating; an empty
     * JSON array gives an empty list instead.
     */
    @SerializedName("wifi_list")
    private List<AccessPoint> wifiList;

    public List<AccessPoint> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<AccessPoint> wifiList) {
        this.wifiList = wifiList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WirelessInfo that = (WirelessInfo) o;
        // List equality keeps order, so the same access points in a different order make two scans
        // unequal.
        return Objects.equals(wifiList, that.wifiList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(wifiList);
    }

    /**
     * Its fields carry no SerializedName, so with Gson's default naming the JSON keys are exactly
     * ssid, signal and encryption.
     */
    public static class AccessPoint implements Serializable {
        private String ssid;
        /**
         * A boxed Integer that is null when signal is absent; unboxing it to int without a check
         * throws a NullPointerException.
         */
        private Integer signal;
        private String encryption;

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public Integer getSignal() {
            return signal;
        }

        public void setSignal(Integer signal) {
            this.signal = signal;
        }

        public String getEncryption() {
            return encryption;
        }

        public void setEncryption(String encryption) {
            this.encryption = encryption;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AccessPoint that = (AccessPoint) o;
            return Objects.equals(ssid, that.ssid)
                    && Objects.equals(signal, that.signal)
                    && Objects.equals(encryption, that.encryption);
        }

        @Override
        public int hashCode() {
            return Objects.hash(ssid, signal, encryption);
        }
    }
}
