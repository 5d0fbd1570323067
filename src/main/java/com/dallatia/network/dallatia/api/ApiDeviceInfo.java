/*
 * Carries the device information reply: counts of channels, analog channels and local alarm
 * outputs, preview abilities, wireless and type fields, version and talk-back text, and a long run
 * of feature flags. Data holds every value and the outer class only wraps it. Each accessor stores
 * or returns a field with no checks or conversion. The flags are primitive booleans, so until set
 * each reads false, and an unset flag cannot be told apart from one set to false.
 */
package com.dallatia.network.dallatia.api;

/** The device information page of the device HTTP API (/API/DeviceInfo/Get). */
public class ApiDeviceInfo {
    /**
     * Null until set, so any read through getData needs it filled first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    /** The device information fields. */
    public static class Data {
        /**
         * The counts are int and read 0 until set; no relation between them is checked here.
         */
        private int channelNum;
        private int analogChannelNum;
        private int localAlarmOutNum;
        /**
         * Null until set; the getter returns the stored list itself, not a copy.
         */
        private java.util.List<String> devicePreviewAbility;
        /**
         * Read through getWirelessDev, not through an is-prefixed getter as the other flags are.
         */
        private boolean wirelessDev;
        /**
         * Held as a long, so type codes beyond the int range fit; nothing here interprets the
         * value.
         */
        private long devType;
        /**
         * The version and talk-back values are kept as raw text; no parsing or comparison happens
         * here.
         */
        private String softwareVersion;
        private String talkBack;
        /**
         * These notification-interval flags, like the support flags below, default to false.
         */
        private boolean hideNewNotificationInterval;
        private boolean hideNotificationInterval;
        /**
         * Each support flag has one is-getter and one setter that stores the value unchanged; no
         * flag depends on another.
         */
        private boolean supportAiCc;
        private boolean supportAiNotificationSubscribe;
        private boolean supportAiPicReport;
        private boolean supportAiPidLcd;
        private boolean supportAttendanceScenario;
        private boolean supportCcScenario;
        private boolean supportDisarming;
        private boolean supportFaceAttendance;
        private boolean supportFaceAttribute;
        private boolean supportFaceConfig;
        private boolean supportFtpIpcUpgrade;
        private boolean supportFtpUpgrade;
        private boolean supportHeatMap;
        private boolean supportHumanVehicleSearch;
        private boolean supportIORecord;
        private boolean supportLicensePlate;
        private boolean supportLpdEnhance;
        private boolean supportManualPushTest;
        private boolean supportPidLcdSearch;
        private boolean supportPirRecord;
        private boolean supportRepeatVisitor;
        private boolean supportSmartRecord;
        private boolean supportSubStreamPlayback;

        public int getChannelNum() {
            return channelNum;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public int getAnalogChannelNum() {
            return analogChannelNum;
        }

        public void setAnalogChannelNum(int analogChannelNum) {
            this.analogChannelNum = analogChannelNum;
        }

        public int getLocalAlarmOutNum() {
            return localAlarmOutNum;
        }

        public void setLocalAlarmOutNum(int localAlarmOutNum) {
            this.localAlarmOutNum = localAlarmOutNum;
        }

        public java.util.List<String> getDevicePreviewAbility() {
            return devicePreviewAbility;
        }

        public void setDevicePreviewAbility(java.util.List<String> devicePreviewAbility) {
            this.devicePreviewAbility = devicePreviewAbility;
        }

        public boolean getWirelessDev() {
            return wirelessDev;
        }

        public void setWirelessDev(boolean wirelessDev) {
            this.wirelessDev = wirelessDev;
        }

        /**
         * Returns the long as stored; code that narrows it to int would lose its high bits.
         */
        public long getDevType() {
            return devType;
        }

        public void setDevType(long devType) {
            this.devType = devType;
        }

        public String getSoftwareVersion() {
            return softwareVersion;
        }

        public void setSoftwareVersion(String softwareVersion) {
            this.softwareVersion = softwareVersion;
        }

        public String getTalkBack() {
            return talkBack;
        }

        public void setTalkBack(String talkBack) {
            this.talkBack = talkBack;
        }

        public boolean isHideNewNotificationInterval() {
            return hideNewNotificationInterval;
        }

        public void setHideNewNotificationInterval(boolean hideNewNotificationInterval) {
            this.hideNewNotificationInterval = hideNewNotificationInterval;
        }

        public boolean isHideNotificationInterval() {
            return hideNotificationInterval;
        }

        public void setHideNotificationInterval(boolean hideNotificationInterval) {
            this.hideNotificationInterval = hideNotificationInterval;
        }

        public boolean isSupportAiCc() {
            return supportAiCc;
        }

        public void setSupportAiCc(boolean supportAiCc) {
            this.supportAiCc = supportAiCc;
        }

        public boolean isSupportAiNotificationSubscribe() {
            return supportAiNotificationSubscribe;
        }

        public void setSupportAiNotificationSubscribe(boolean supportAiNotificationSubscribe) {
            this.supportAiNotificationSubscribe = supportAiNotificationSubscribe;
        }

        public boolean isSupportAiPicReport() {
            return supportAiPicReport;
        }

        public void setSupportAiPicReport(boolean supportAiPicReport) {
            this.supportAiPicReport = supportAiPicReport;
        }

        public boolean isSupportAiPidLcd() {
            return supportAiPidLcd;
        }

        public void setSupportAiPidLcd(boolean supportAiPidLcd) {
            this.supportAiPidLcd = supportAiPidLcd;
        }

        public boolean isSupportAttendanceScenario() {
            return supportAttendanceScenario;
        }

        public void setSupportAttendanceScenario(boolean supportAttendanceScenario) {
            this.supportAttendanceScenario = supportAttendanceScenario;
        }

        public boolean isSupportCcScenario() {
            return supportCcScenario;
        }

        public void setSupportCcScenario(boolean supportCcScenario) {
            this.supportCcScenario = supportCcScenario;
        }

        public boolean isSupportDisarming() {
            return supportDisarming;
        }

        public void setSupportDisarming(boolean supportDisarming) {
            this.supportDisarming = supportDisarming;
        }

        public boolean isSupportFaceAttendance() {
            return supportFaceAttendance;
        }

        public void setSupportFaceAttendance(boolean supportFaceAttendance) {
            this.supportFaceAttendance = supportFaceAttendance;
        }

        public boolean isSupportFaceAttribute() {
            return supportFaceAttribute;
        }

        public void setSupportFaceAttribute(boolean supportFaceAttribute) {
            this.supportFaceAttribute = supportFaceAttribute;
        }

        public boolean isSupportFaceConfig() {
            return supportFaceConfig;
        }

        public void setSupportFaceConfig(boolean supportFaceConfig) {
            this.supportFaceConfig = supportFaceConfig;
        }

        public boolean isSupportFtpIpcUpgrade() {
            return supportFtpIpcUpgrade;
        }

        public void setSupportFtpIpcUpgrade(boolean supportFtpIpcUpgrade) {
            this.supportFtpIpcUpgrade = supportFtpIpcUpgrade;
        }

        public boolean isSupportFtpUpgrade() {
            return supportFtpUpgrade;
        }

        public void setSupportFtpUpgrade(boolean supportFtpUpgrade) {
            this.supportFtpUpgrade = supportFtpUpgrade;
        }

        public boolean isSupportHeatMap() {
            return supportHeatMap;
        }

        public void setSupportHeatMap(boolean supportHeatMap) {
            this.supportHeatMap = supportHeatMap;
        }

        public boolean isSupportHumanVehicleSearch() {
            return supportHumanVehicleSearch;
        }

        public void setSupportHumanVehicleSearch(boolean supportHumanVehicleSearch) {
            this.supportHumanVehicleSearch = supportHumanVehicleSearch;
        }

        public boolean isSupportIORecord() {
            return supportIORecord;
        }

        public void setSupportIORecord(boolean supportIORecord) {
            this.supportIORecord = supportIORecord;
        }

        public boolean isSupportLicensePlate() {
            return supportLicensePlate;
        }

        public void setSupportLicensePlate(boolean supportLicensePlate) {
            this.supportLicensePlate = supportLicensePlate;
        }

        public boolean isSupportLpdEnhance() {
            return supportLpdEnhance;
        }

        public void setSupportLpdEnhance(boolean supportLpdEnhance) {
            this.supportLpdEnhance = supportLpdEnhance;
        }

        public boolean isSupportManualPushTest() {
            return supportManualPushTest;
        }

        public void setSupportManualPushTest(boolean supportManualPushTest) {
            this.supportManualPushTest = supportManualPushTest;
        }

        public boolean isSupportPidLcdSearch() {
            return supportPidLcdSearch;
        }

        public void setSupportPidLcdSearch(boolean supportPidLcdSearch) {
            this.supportPidLcdSearch = supportPidLcdSearch;
        }

        public boolean isSupportPirRecord() {
            return supportPirRecord;
        }

        public void setSupportPirRecord(boolean supportPirRecord) {
            this.supportPirRecord = supportPirRecord;
        }

        public boolean isSupportRepeatVisitor() {
            return supportRepeatVisitor;
        }

        public void setSupportRepeatVisitor(boolean supportRepeatVisitor) {
            this.supportRepeatVisitor = supportRepeatVisitor;
        }

        public boolean isSupportSmartRecord() {
            return supportSmartRecord;
        }

        public void setSupportSmartRecord(boolean supportSmartRecord) {
            this.supportSmartRecord = supportSmartRecord;
        }

        public boolean isSupportSubStreamPlayback() {
            return supportSubStreamPlayback;
        }

        public void setSupportSubStreamPlayback(boolean supportSubStreamPlayback) {
            this.supportSubStreamPlayback = supportSubStreamPlayback;
        }
    }
}
