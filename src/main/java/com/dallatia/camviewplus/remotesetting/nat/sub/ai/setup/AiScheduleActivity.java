package com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup;

import androidx.appcompat.app.AppCompatActivity;

/** A remote-settings screen opened by the settings menus; here an Intent target only. */
public class AiScheduleActivity extends AppCompatActivity {
}
