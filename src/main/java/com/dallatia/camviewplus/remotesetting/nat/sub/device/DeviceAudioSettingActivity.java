package com.dallatia.camviewplus.remotesetting.nat.sub.device;

import androidx.appcompat.app.AppCompatActivity;

/** A remote-settings screen opened by the settings menus; here an Intent target only. */
public class DeviceAudioSettingActivity extends AppCompatActivity {
}
