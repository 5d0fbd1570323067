package com.dallatia.camviewplus;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.Utils;
import com.dallatia.camviewplus.base.NetWorkStateReceiver;
import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.notification.AppVisibilityCallbacks;
import com.dallatia.camviewplus.usermanager.worker.LoginManager;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.NetworkStateUtil;
import com.module.utils.net.NetworkTypeUtil;

import camview.db.legacy.LegacyDataTransfer;

/**
 * The app's Application: keeps the instance for the app's classes and starts what runs with the
 * app.
 */
public class DallaTiaApplication extends Application {
    private static final String CONFIG_AUTHORITY = "com.dallatia.camviewplus.configprovider";
    private static DallaTiaApplication instance;
    /**
     * True while no activity of the app is started: push alarms are then shown as notifications.
     */
    public static volatile boolean isAppBackgrounded = true;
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
        registerActivityLifecycleCallbacks(new AppVisibilityCallbacks());
        NetworkTypeUtil.INSTANCE.initialize(this);
        // utilcode's Utils starts from its own manifest provider, which this build does not merge.
        Utils.init(this);
        NetworkStateUtil.INSTANCE.init(this);
        // The config store is built by ConfigProvider, which the system starts before onCreate;
        // reaching it here makes sure it is up on a host that starts providers on first use.
        ContentProviderClient config = getContentResolver().acquireContentProviderClient(CONFIG_AUTHORITY);
        if (config != null) {
            config.close();
        }
        // An older app's devices and alarms move in before the app database opens.
        LegacyDataTransfer.transferData(this);
        // The app database opens (guest or signed-in account), the saved devices load and log in.
        GreenDaoHelper.checkDbAndInit();
        DeviceRepostiory.INSTANCE.loginAllDevices();
        LoginManager.init(this);
        registerReceiver(new NetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
