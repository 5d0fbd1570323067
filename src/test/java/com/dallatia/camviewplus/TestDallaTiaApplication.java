package com.dallatia.camviewplus;

import com.dallatia.camviewplus.usermanager.worker.LoginManager;
import com.google.android.gms.common.GoogleApiAvailability;

import org.greenrobot.eventbus.EventBus;

/**
 * The app as Robolectric starts it for each test (it picks the "Test" class beside the manifest's
 * Application). Play services reads the manifest's version once per JVM and keeps it: it is read
 * here, while the app is up, so that a push task still running after a test ends can't make it
 * read the version from a torn-down app. LoginManager, one per JVM, leaves the bus that an earlier
 * test's app put it on, as its process would have ended.
 */
public class TestDallaTiaApplication extends DallaTiaApplication {
    @Override
    public void onCreate() {
        if (EventBus.getDefault().isRegistered(LoginManager.INSTANCE)) {
            EventBus.getDefault().unregister(LoginManager.INSTANCE);
        }
        super.onCreate();
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
    }
}
