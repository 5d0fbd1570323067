package com.dallatia.camviewplus.serverlist.carddevice.apmode;

import android.content.Context;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;

/** Screen that sets the Wi-Fi a card device works on. */
public class SetWorkWifiActivity extends AppCompatActivity {

    /** Whether location services are on (GPS or network), which Wi-Fi scans need. */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
