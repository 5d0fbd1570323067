package com.dallatia.camviewplus.remotesetting.nat.sub.motion;

import androidx.appcompat.app.AppCompatActivity;

/** A remote-settings screen opened by the settings menus; here an Intent target only. */
public class AlarmMotionActivity extends AppCompatActivity {
}
