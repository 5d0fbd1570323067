package com.dallatia.camviewplus.utils.configapp;

/**
 * The app's build-time configuration (this build is CamView Plus). Only the members the base
 * screens read; the data half of issue 3 writes the rest.
 */
public class AppConfig {
    public static final AppConfig instance = new AppConfig();

    /**
     * Whether this build is the CT viewer app, which words some messages differently.
     */
    public static boolean isCtViewerApp() {
        return false;
    }

    /**
     * Default of the "keep the screen on" setting when the user has not saved one.
     */
    public boolean isLockScreen() {
        return true;
    }

    /**
     * Whether this build shows alarm notifications (and so the unread-alarm badge).
     */
    public boolean showNotification() {
        return true;
    }
}
