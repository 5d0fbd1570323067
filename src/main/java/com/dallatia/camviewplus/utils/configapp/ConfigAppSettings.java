package com.dallatia.camviewplus.utils.configapp;

/** Screen settings of the app build. */
public class ConfigAppSettings {

    /** Whether the live page's device rows carry the push switch and its settings icon. */
    public boolean isShowNfSettingInLive() {
        return true;
    }
}
