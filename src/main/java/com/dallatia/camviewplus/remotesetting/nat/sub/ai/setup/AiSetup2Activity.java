package com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup;

import com.dallatia.camviewplus.remotesetting.nat.sub.ai.AiRemoteSettingActivity;

/** An AI or thermal settings page on the paths the settings menu hands it. */
public class AiSetup2Activity extends AiRemoteSettingActivity {
}
