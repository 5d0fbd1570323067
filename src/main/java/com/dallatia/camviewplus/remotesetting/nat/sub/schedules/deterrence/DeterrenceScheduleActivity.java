package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.deterrence;

import androidx.appcompat.app.AppCompatActivity;

/** The deterrence schedule editor opened by the deterrence page; here an Intent target only. */
public class DeterrenceScheduleActivity extends AppCompatActivity {
}
