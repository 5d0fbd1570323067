package com.dallatia.camviewplus.remotesetting.nat.sub.component.copy;

import androidx.appcompat.app.AppCompatActivity;

/** A remote-settings screen opened by the settings menus; here an Intent target only. */
public class ParameterCopyActivity extends AppCompatActivity {
}
