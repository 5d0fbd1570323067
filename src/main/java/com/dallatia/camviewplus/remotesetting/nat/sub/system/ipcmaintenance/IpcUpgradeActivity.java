/*
 * Hosts the IPC upgrade screen as a single fragment in R.id.frame_layout and passes it the device
 * primary key from the launching intent, defaulting to -1 when the extra is absent. Back presses
 * go to the registered FragmentBackListener, and nothing happens when none is registered.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivity;

import listener.FragmentBackListener;
import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils;

public class IpcUpgradeActivity extends BaseActivity {
    private FragmentBackListener mFragmentBackListener;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ipc_upgrade;
    }

    @Override
    public void onBackPressed() {
        if (mFragmentBackListener != null) {
            mFragmentBackListener.onBackForward();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setDrawable(this, getResources().getDrawable(R.drawable.shape_statusbar_bg, getTheme()));
        long devicePrimaryKey = getIntent().getLongExtra("DevicePrimaryKey", -1);

        // After recreation the fragment manager restores the existing fragment, so adding a new
        // one here would stack a second copy in the same container.
        if (savedInstanceState != null) {
            return;
        }
        Fragment ft = new IpcUpgradeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("DevicePrimaryKey",devicePrimaryKey);
        ft.setArguments(bundle);
        FragmentUtils.add(getSupportFragmentManager(), ft, R.id.frame_layout);
    }


    @Override
    public void setFragmentBackListener(FragmentBackListener fragmentBackListener) {
        this.mFragmentBackListener = fragmentBackListener;
    }
}
