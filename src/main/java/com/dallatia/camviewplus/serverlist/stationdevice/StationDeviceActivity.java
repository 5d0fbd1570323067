package com.dallatia.camviewplus.serverlist.stationdevice;

import androidx.appcompat.app.AppCompatActivity;

/** Set-up screen of a device found by its ID (extra "deviceId"). */
public class StationDeviceActivity extends AppCompatActivity {
}
