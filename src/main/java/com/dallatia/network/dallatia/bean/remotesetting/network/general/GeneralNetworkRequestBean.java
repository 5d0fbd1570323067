/*
 * Builds the body of a general network settings write: the wan, lan1 and lan2 interfaces as Wan
 * objects, DNS servers, card mode and selection, default route, switches and PoE settings. Gson's
 * SerializedName supplies the snake_case keys. The field set is NetWorkBaseInfo's without wifi and
 * with page_type added, so values taken from that class can be copied across field by field.
 * equals and hashCode cover all fourteen fields.
 */
package com.dallatia.network.dallatia.bean.remotesetting.network.general;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Objects;

/** The general network settings sent to the device. */
public class GeneralNetworkRequestBean implements Serializable {
    /**
     * The annotation fixes the JSON key Gson uses both for reading and for writing. Fields without
     * it use the key Gson derives from the field name under its naming policy.
     */
    @SerializedName("page_type")
    private String pageType;
    private Wan wan;
    /**
     * lan is typed Object, so it holds whatever shape is stored or parsed into it. equals then
     * defers to that runtime object's own equals, and Java serialization of this bean succeeds
     * only if that object is Serializable too.
     */
    private Object lan;
    private Wan lan1;
    private Wan lan2;
    @SerializedName("p2p_switch")
    private Boolean p2pSwitch;
    private String dns1;
    private String dns2;
    @SerializedName("net_card_mode")
    private String netCardMode;
    @SerializedName("net_card_select")
    private String netCardSelect;
    @SerializedName("default_route")
    private String defaultRoute;
    @SerializedName("web_compatibility_mode")
    private Boolean webCompatibilityMode;
    @SerializedName("video_encrypt_transfer")
    private Object videoEncryptTransfer;
    private PoeBean poe;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public Wan getWan() {
        return wan;
    }

    public void setWan(Wan wan) {
        this.wan = wan;
    }

    public Object getLan() {
        return lan;
    }

    public void setLan(Object lan) {
        this.lan = lan;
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

    public Boolean getP2pSwitch() {
        return p2pSwitch;
    }

    public void setP2pSwitch(Boolean p2pSwitch) {
        this.p2pSwitch = p2pSwitch;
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

    public Boolean getWebCompatibilityMode() {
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

    /**
     * poe has a setter but no getter here. It still takes part in equals, hashCode and Gson
     * output, because Gson reads fields directly.
     */
    public void setPoe(PoeBean poe) {
        this.poe = poe;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeneralNetworkRequestBean that = (GeneralNetworkRequestBean) o;
        // Objects.equals treats two nulls as equal. wan, lan1, lan2 and poe compare through
        // Wan.equals and PoeBean.equals.
        return Objects.equals(pageType, that.pageType)
                && Objects.equals(wan, that.wan)
                && Objects.equals(lan, that.lan)
                && Objects.equals(lan1, that.lan1)
                && Objects.equals(lan2, that.lan2)
                && Objects.equals(p2pSwitch, that.p2pSwitch)
                && Objects.equals(dns1, that.dns1)
                && Objects.equals(dns2, that.dns2)
                && Objects.equals(netCardMode, that.netCardMode)
                && Objects.equals(netCardSelect, that.netCardSelect)
                && Objects.equals(defaultRoute, that.defaultRoute)
                && Objects.equals(webCompatibilityMode, that.webCompatibilityMode)
                && Objects.equals(videoEncryptTransfer, that.videoEncryptTransfer)
                && Objects.equals(poe, that.poe);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pageType, wan, lan, lan1, lan2, p2pSwitch, dns1, dns2, netCardMode, netCardSelect, defaultRoute, webCompatibilityMode, videoEncryptTransfer, poe);
    }
}
