package com.dallatia.camviewplus.remotesetting.nat.sub.network;

import androidx.appcompat.app.AppCompatActivity;

/** A remote-settings screen opened by the settings menus; here an Intent target only. */
public class RemoteSettingWirelessActivity extends AppCompatActivity {
}
