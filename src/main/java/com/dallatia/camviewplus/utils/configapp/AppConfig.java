package com.dallatia.camviewplus.utils.configapp;

/**
 * The app build's settings: product switches, defaults and server addresses. One instance, reached
 * as AppConfig.instance (or INSTANCE); the product checks are static.
 */
public class AppConfig {
    public static final AppConfig instance = new AppConfig();
    public static final AppConfig INSTANCE = instance;
    /** The app's screen settings. */
    public static final ConfigAppSettings settings = new ConfigAppSettings();

    private static final String PRODUCT = "CamViewPlus";

    private String cloudServerUrl = "https://cloud.vendor-one.example/";
    private String tutkPushUrl = "https://push.iotcplatform.com";
    private String smartHomeServerUrl = "https://api.example:62423/";
    private String pushServerUrl = "https://push.vendor-one.example/";
    private String oldDbPath = "";

    public static boolean isHomeSafeViewApp() {
        return "HomeSafeView".equals(PRODUCT);
    }

    public static boolean isCtViewerApp() {
        return "CtViewer".equals(PRODUCT);
    }

    public static boolean isBascomApp() {
        return "Bascom".equals(PRODUCT);
    }

    public static boolean isTheRedMobileApp() {
        return "TheRedMobile".equals(PRODUCT);
    }

    public static boolean isIsiwiPlusApp() {
        return "IsiwiPlus".equals(PRODUCT);
    }

    /** Whether the app offers a cloud account (sign-in, cloud device list). */
    public static boolean enableUserAccount() {
        return true;
    }

    /** Base URL of the cloud server (account device list). */
    public String getCloudServerUrl() {
        return cloudServerUrl;
    }

    /** Points the app at another cloud server (tests use the account server's stand-in). */
    public void setCloudServerUrl(String url) {
        cloudServerUrl = url;
    }

    /** Base URL of the TUTK push server. */
    public String getTutkPushUrl() {
        return tutkPushUrl;
    }

    /** Points the app at another TUTK push server (tests use its stand-in). */
    public void setTutkPushUrl(String url) {
        tutkPushUrl = url;
    }

    /** Base URL of the smart-home server that links devices to Google Home. */
    public String getSmartHomeServerUrl() {
        return smartHomeServerUrl;
    }

    /** Points the app at another smart-home server (tests use its stand-in). */
    public void setSmartHomeServerUrl(String url) {
        smartHomeServerUrl = url;
    }

    /** Base URL of the app's own push server (devices that push to this phone's token). */
    public String getPushServerUrl() {
        return pushServerUrl;
    }

    /** Points the app at another push server (tests use its stand-in). */
    public void setPushServerUrl(String url) {
        pushServerUrl = url;
    }

    public String getDDNSServerAddress() {
        return "ddns.vendor-one.example";
    }

    /** OEM type sent with a device login. */
    public int getOemType() {
        return 0;
    }

    /** Folder (under external storage) of an older app's data to take over; "" when none. */
    public String getOldDbPath() {
        return oldDbPath;
    }

    /** Sets the older app's data folder (tests use one they filled). */
    public void setOldDbPath(String path) {
        oldDbPath = path;
    }

    public String getCustomer() {
        return PRODUCT;
    }

    public String getCloudCustomId() {
        return PRODUCT;
    }

    public String getSkin() {
        return "default";
    }

    public String getLgPack() {
        return "en";
    }

    public int getMaxDeviceCountLimit() {
        return 64;
    }

    public int getDefaultPort() {
        return 9000;
    }

    public int getDefaultStreamTypeInFullWindow() {
        return 0;
    }

    public int getDefaultVideoSize() {
        return 0;
    }

    public int getDefaultLaunchType() {
        return 0;
    }

    /** Default of the "keep the screen on" setting when the user has not saved one. */
    public boolean isLockScreen() {
        return true;
    }

    public boolean showNotification() {
        return true;
    }

    public boolean isUseLocalCustomDeviceName() {
        return false;
    }

    /** Whether a live view through a P2P relay is limited in time. */
    public boolean isEnableRelayMode() {
        return true;
    }

    public boolean isUseFavoriteGroup() {
        return true;
    }

    public boolean isSupportOnlineSearchToAddDevice() {
        return true;
    }

    public boolean isOnlyShowPtzAdjust() {
        return false;
    }

    public boolean isFishEyeOnCeil() {
        return true;
    }
}
