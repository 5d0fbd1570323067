package com.dallatia.camviewplus.remotesetting.nat.sub.deterrence;

import android.os.Bundle;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.DialogBaseActivity;

/**
 * The host of the deterrence page: it shows {@link RemoteSettingDeterrenceFragment} for the device
 * of the Intent's "DevicePrimaryKey" (which takes Back through the base activity).
 */
public class RemoteSettingDeterrenceActivity extends DialogBaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.remote_setting_activity_deterrence;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.deterrence_container, new RemoteSettingDeterrenceFragment())
                    .commitNow();
        }
    }
}
