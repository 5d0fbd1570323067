package com.dallatia.camviewplus;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The app as Robolectric starts it for each test (it picks the "Test" class beside the manifest's
 * Application). Play services reads the manifest's version once per JVM and keeps it: it is read
 * here, while the app is up, so that a push task still running after a test ends can't make it
 * read the version from a torn-down app.
 */
public class TestDallaTiaApplication extends DallaTiaApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
    }
}
