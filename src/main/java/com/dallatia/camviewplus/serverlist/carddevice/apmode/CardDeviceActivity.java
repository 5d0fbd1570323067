package com.dallatia.camviewplus.serverlist.carddevice.apmode;

import androidx.appcompat.app.AppCompatActivity;

/** Set-up screen of a device found by its ID (extra "deviceId"). */
public class CardDeviceActivity extends AppCompatActivity {
}
