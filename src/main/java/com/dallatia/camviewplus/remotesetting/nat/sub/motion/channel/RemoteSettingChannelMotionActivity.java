package com.dallatia.camviewplus.remotesetting.nat.sub.motion.channel;

import androidx.appcompat.app.AppCompatActivity;

/** A remote-settings screen opened by the settings menus; here an Intent target only. */
public class RemoteSettingChannelMotionActivity extends AppCompatActivity {
}
