package com.dallatia.camviewplus;

import android.app.Application;

import com.dallatia.camviewplus.utils.AppDirectories;
import com.module.utils.net.NetworkTypeUtil;

/**
 * The app's Application: keeps the instance for the app's classes and starts what runs with the
 * app.
 */
public class DallaTiaApplication extends Application {
    private static DallaTiaApplication instance;
    private boolean logined;
    private String userId = "";

    public static DallaTiaApplication getInstance() {
        return instance;
    }

    /** Whether a cloud account is signed in. */
    public boolean getLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId_2() {
        return userId;
    }

    /** This phone's id, sent to devices at login. */
    public String getPhoneUid() {
        return AppDirectories.getUniqueID();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetworkTypeUtil.INSTANCE.initialize(this);
    }
}
