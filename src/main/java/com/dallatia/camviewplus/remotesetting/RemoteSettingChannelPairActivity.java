package com.dallatia.camviewplus.remotesetting;

import androidx.appcompat.app.AppCompatActivity;

/** A remote-settings screen opened by the settings menus; here an Intent target only. */
public class RemoteSettingChannelPairActivity extends AppCompatActivity {
}
