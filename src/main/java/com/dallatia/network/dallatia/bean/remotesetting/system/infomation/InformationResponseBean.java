/*
 * Carries a device's information page as a mutable bean of String fields plus one Integer channel
 * count, each with a plain getter and setter. It defines no equals or hashCode, so two instances
 * compare by identity even when every field matches. Unlike StreamResponseBean it is not
 * Serializable. No field has @SerializedName, so with a default Gson instance each JSON key must
 * match the field name exactly, including case.
 */
package com.dallatia.network.dallatia.bean.remotesetting.system.infomation;

/** The device's identity, versions, addresses, ports, states and P2P id. */
public class InformationResponseBean {
    /**
     * These two fields are declared ahead of their accessors, apart from the rest. The placement
     * does not affect parsing, because Gson matches JSON keys by name, not by position.
     */
    private String deviceType;
    private String softwareVersion;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /**
     * Every field here is a String except channelNum. Values such as addresses, disk volume and
     * build time therefore arrive unparsed and keep whatever formatting the device sends.
     */
    private String deviceId;
    private String deviceName;
    private String hardwareVersion;
    private String buildTime;
    private String ieClientVersion;
    private String videoFormat;
    private String hddVolume;
    private String ipAddress;
    private String ipv6Address;
    private String web;
    private String client;
    private String macAddress;
    private String wirelessMac;
    private String networkState;
    private String publicCloudState;
    /**
     * Integer rather than int, so a missing key stays null. Gson also reads a quoted number such
     * as "4" into it, but a non-numeric string makes the parse fail.
     */
    private Integer channelNum;
    private String serialNum;
    private String p2pId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getIeClientVersion() {
        return ieClientVersion;
    }

    public void setIeClientVersion(String ieClientVersion) {
        this.ieClientVersion = ieClientVersion;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public String getHddVolume() {
        return hddVolume;
    }

    public void setHddVolume(String hddVolume) {
        this.hddVolume = hddVolume;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getWirelessMac() {
        return wirelessMac;
    }

    public void setWirelessMac(String wirelessMac) {
        this.wirelessMac = wirelessMac;
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public String getPublicCloudState() {
        return publicCloudState;
    }

    public void setPublicCloudState(String publicCloudState) {
        this.publicCloudState = publicCloudState;
    }

    /**
     * Callers unboxing this value into an int must check for null first.
     */
    public Integer getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(Integer channelNum) {
        this.channelNum = channelNum;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getP2pId() {
        return p2pId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }
}
