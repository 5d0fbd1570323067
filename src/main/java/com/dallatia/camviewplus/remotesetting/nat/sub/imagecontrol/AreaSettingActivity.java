package com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol;

import androidx.appcompat.app.AppCompatActivity;

/** The rule-area editor opened by the image control page; here an Intent target only. */
public class AreaSettingActivity extends AppCompatActivity {
}
