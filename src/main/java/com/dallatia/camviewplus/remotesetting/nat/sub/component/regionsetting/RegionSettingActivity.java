package com.dallatia.camviewplus.remotesetting.nat.sub.component.regionsetting;

import androidx.appcompat.app.AppCompatActivity;

/** The region (block grid) editor opened by the deterrence page; here an Intent target only. */
public class RegionSettingActivity extends AppCompatActivity {
}
