/*
 * Holds the device's general network settings. These cover the wan, lan1 and lan2 interfaces as
 * Wan objects, an untyped lan value, DNS servers, network card mode and selection, and the default
 * route. They also cover a PoE block, the P2P and web compatibility switches, an untyped video
 * encryption value and a nested Wifi block. SerializedName gives the snake_case JSON keys used by
 * Gson. equals and hashCode cover every field and recurse into Wan, PoeBean and Wifi, so two
 * snapshots compare equal only when all of their nested values match.
 */
package com.dallatia.network.dallatia.bean.remotesetting.network.general;

import api.TransKey;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/** The device's general network settings. */
public class NetWorkBaseInfo implements Serializable {
    private Wan wan;
    private Wan lan1;
    private Wan lan2;
    /**
     * Unlike lan1 and lan2, lan is an Object. Its structure is whatever was stored or parsed into
     * it, and its equality is that object's own equals.
     */
    private Object lan;
    @SerializedName("net_card_mode")
    private String netCardMode;
    @SerializedName("net_card_select")
    private String netCardSelect;
    @SerializedName("default_route")
    private String defaultRoute;
    private String dns1;
    private String dns2;
    private PoeBean poe;
    @SerializedName("p2p_switch")
    private Boolean p2pSwitch;
    @SerializedName("web_compatibility_mode")
    private Boolean webCompatibilityMode;
    @SerializedName("video_encrypt_transfer")
    private Object videoEncryptTransfer;
    private Wifi wifi;

    public Wan getWan() {
        return wan;
    }

    public void setWan(Wan wan) {
        this.wan = wan;
    }

    public Wan getLan1() {
        return lan1;
    }

    public void setLan1(Wan lan1) {
        this.lan1 = lan1;
    }

    public Wan getLan2() {
        return lan2;
    }

    public void setLan2(Wan lan2) {
        this.lan2 = lan2;
    }

    public Object getLan() {
        return lan;
    }

    public void setLan(Object lan) {
        this.lan = lan;
    }

    public String getNetCardMode() {
        return netCardMode;
    }

    public void setNetCardMode(String netCardMode) {
        this.netCardMode = netCardMode;
    }

    public String getNetCardSelect() {
        return netCardSelect;
    }

    public void setNetCardSelect(String netCardSelect) {
        this.netCardSelect = netCardSelect;
    }

    public String getDefaultRoute() {
        return defaultRoute;
    }

    public void setDefaultRoute(String defaultRoute) {
        this.defaultRoute = defaultRoute;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public PoeBean getPoe() {
        return poe;
    }

    public void setPoe(PoeBean poe) {
        this.poe = poe;
    }

    /**
     * These getters return a boxed Boolean despite the is prefix. They may return null, and
     * unboxing the result in a condition throws NullPointerException when the key was missing.
     */
    public Boolean isP2pSwitch() {
        return p2pSwitch;
    }

    public void setP2pSwitch(Boolean p2pSwitch) {
        this.p2pSwitch = p2pSwitch;
    }

    public Boolean isWebCompatibilityMode() {
        return webCompatibilityMode;
    }

    public void setWebCompatibilityMode(Boolean webCompatibilityMode) {
        this.webCompatibilityMode = webCompatibilityMode;
    }

    public Object getVideoEncryptTransfer() {
        return videoEncryptTransfer;
    }

    public void setVideoEncryptTransfer(Object videoEncryptTransfer) {
        this.videoEncryptTransfer = videoEncryptTransfer;
    }

    public Wifi getWifi() {
        return wifi;
    }

    public void setWifi(Wifi wifi) {
        this.wifi = wifi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NetWorkBaseInfo that = (NetWorkBaseInfo) o;
        // Two snapshots are equal only when all fourteen fields match, nested blocks included,
        // with two nulls counting as equal. Comparing an edited copy against the original
        // therefore shows whether any setting differs.
        return Objects.equals(wan, that.wan)
                && Objects.equals(lan1, that.lan1)
                && Objects.equals(lan2, that.lan2)
                && Objects.equals(lan, that.lan)
                && Objects.equals(netCardMode, that.netCardMode)
                && Objects.equals(netCardSelect, that.netCardSelect)
                && Objects.equals(defaultRoute, that.defaultRoute)
                && Objects.equals(dns1, that.dns1)
                && Objects.equals(dns2, that.dns2)
                && Objects.equals(poe, that.poe)
                && Objects.equals(p2pSwitch, that.p2pSwitch)
                && Objects.equals(webCompatibilityMode, that.webCompatibilityMode)
                && Objects.equals(videoEncryptTransfer, that.videoEncryptTransfer)
                && Objects.equals(wifi, that.wifi);
    }

    @Override
    public int hashCode() {
        return Objects.hash(wan, lan1, lan2, lan, netCardMode, netCardSelect, defaultRoute, dns1, dns2, poe, p2pSwitch, webCompatibilityMode, videoEncryptTransfer, wifi);
    }

    /**
     * The Wi-Fi block holds an enable flag and status, the SSID, a plain password string and a
     * TransKey under base_enc_password. It also holds its own IPv4 address, mask, gateway and DNS
     * strings. equals and hashCode take in all ten fields, including both password forms, so a
     * change in either makes two Wifi values differ.
     */
    public static class Wifi implements Serializable {
        /**
         * enable is a primitive boolean, so it reads false when the key is absent; absent and
         * false cannot be told apart.
         */
        private boolean enable;
        private String status;
        private String ssid;
        private String password;
        @SerializedName("ip_address")
        private String ipAddress;
        @SerializedName("subnet_mask")
        private String subnetMask;
        private String gateway;
        private String dns1;
        private String dns2;
        @SerializedName("base_enc_password")
        private TransKey baseEncPassword;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getSubnetMask() {
            return subnetMask;
        }

        public void setSubnetMask(String subnetMask) {
            this.subnetMask = subnetMask;
        }

        public String getGateway() {
            return gateway;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public String getDns1() {
            return dns1;
        }

        public void setDns1(String dns1) {
            this.dns1 = dns1;
        }

        public String getDns2() {
            return dns2;
        }

        public void setDns2(String dns2) {
            this.dns2 = dns2;
        }

        public TransKey getBaseEncPassword() {
            return baseEncPassword;
        }

        public void setBaseEncPassword(TransKey baseEncPassword) {
            this.baseEncPassword = baseEncPassword;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Wifi that = (Wifi) o;
            // Objects.equals on the primitive enable autoboxes both values, which gives the same
            // result as comparing with ==.
            return Objects.equals(enable, that.enable)
                    && Objects.equals(status, that.status)
                    && Objects.equals(ssid, that.ssid)
                    && Objects.equals(password, that.password)
                    && Objects.equals(ipAddress, that.ipAddress)
                    && Objects.equals(subnetMask, that.subnetMask)
                    && Objects.equals(gateway, that.gateway)
                    && Objects.equals(dns1, that.dns1)
                    && Objects.equals(dns2, that.dns2)
                    && Objects.equals(baseEncPassword, that.baseEncPassword);
        }

        @Override
        public int hashCode() {
            // hashCode uses the same ten fields as equals, so equal Wifi objects always get equal
            // hash codes.
            return Objects.hash(enable, status, ssid, password, ipAddress, subnetMask, gateway, dns1, dns2, baseEncPassword);
        }
    }
}
