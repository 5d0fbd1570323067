/*
 * Hosts RemoteSettingAutoRebootFragment in a container, passes it the device primary key from the
 * launching intent, and hands Back presses to whatever FragmentBackListener the fragment
 * registers.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.autoreboot;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivity;

import listener.FragmentBackListener;

/**
 * 自动重启界面
 */
public class RemoteSettingAutoRebootActivity extends BaseActivity {

    private FragmentBackListener mFragmentBackListener;

    @Override
    public int getLayoutResId() {
        return R.layout.remote_setting_activity_auto_reboot;
    }

    /**
     * super is not called, so Back does nothing until a listener has been set.
     */
    @Override
    public void onBackPressed() {
        if (mFragmentBackListener != null) {
            mFragmentBackListener.onBackForward();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment receives -1 when the intent lacks the extra.
        long devicePrimaryKey = getIntent().getLongExtra("DevicePrimaryKey", -1);
        Fragment fragment = new RemoteSettingAutoRebootFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("DevicePrimaryKey", devicePrimaryKey);
        fragment.setArguments(bundle);

        // After recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.remote_setting_auto_reboot_fl);
        }
    }

    @Override
    public void setFragmentBackListener(FragmentBackListener mFragmentBackListener) {
        this.mFragmentBackListener = mFragmentBackListener;
    }
}
