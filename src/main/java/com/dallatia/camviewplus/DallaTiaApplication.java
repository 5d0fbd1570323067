package com.dallatia.camviewplus;

import android.app.Application;

import com.dallatia.camviewplus.utils.NetworkStateUtil;
import com.module.utils.net.NetworkTypeUtil;

/**
 * The app's Application: keeps the instance for the app's classes and starts what runs with the
 * app.
 */
public class DallaTiaApplication extends Application {
    private static DallaTiaApplication instance;

    public static DallaTiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetworkTypeUtil.INSTANCE.initialize(this);
        NetworkStateUtil.INSTANCE.init(this);
    }
}
