/*
 * Hosts the device information screen. It reads the device primary key from the launching intent
 * and passes it, under the same "DevicePrimaryKey" argument name, to an InformationFragment placed
 * in frame_layout. It also tints the status bar with shape_statusbar_bg.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.system.information;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.databinding.ActivityInformationBinding;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.information.view.InformationFragment;

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils;

public class InformationActivity extends BaseActivity {

    ActivityInformationBinding mBinding;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,getLayoutResId());//初始化binding布局
        StatusBarUtils.setDrawable(this, getResources().getDrawable(R.drawable.shape_statusbar_bg,getTheme()));
        // A missing extra yields -1, which is passed on to the fragment unchanged.
        long devKey = getIntent().getLongExtra("DevicePrimaryKey", -1);

        // 将Fragment放入frame_layout
        Fragment fragment = new InformationFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("DevicePrimaryKey", devKey);
        // Arguments must be attached before the fragment is added, because setArguments is
        // rejected once the fragment's state has been saved.
        fragment.setArguments(arguments);
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.frame_layout);
        }

        setContentView(R.layout.activity_information);
    }
}
