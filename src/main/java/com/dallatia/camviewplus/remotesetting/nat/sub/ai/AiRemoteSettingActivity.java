package com.dallatia.camviewplus.remotesetting.nat.sub.ai;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.RepositorySettingActivity;

/**
 * An AI or thermal settings page, handed its work by the AI menu: its title and the Range, Get
 * and Set paths of the device's HTTP API ("AIRemoteSettingTitle", "AIRemoteSettingRangeApi",
 * "AIRemoteSettingGetApi", "AIRemoteSettingSetApi"); {@link AiRemoteSettingRepository} loads,
 * edits and saves it. A page handed no paths tells a parameter error and closes.
 */
public abstract class AiRemoteSettingActivity extends RepositorySettingActivity<AiRemoteSettingRepository> {
    @Override
    protected void onStartPage() {
        setTitle(getIntent().getStringExtra("AIRemoteSettingTitle"));
        if (getIntent().getStringExtra("AIRemoteSettingGetApi") == null) {
            ToastUtils.showShort(R.string.IDS_PARAM_ERROR);
            finish();
            return;
        }
        super.onStartPage();
    }

    @Override
    protected AiRemoteSettingRepository createRepository(Context context, RSDevice device) {
        return new AiRemoteSettingRepository(context, device, getIntent().getStringExtra("AIRemoteSettingRangeApi"),
                getIntent().getStringExtra("AIRemoteSettingGetApi"), getIntent().getStringExtra("AIRemoteSettingSetApi"));
    }
}
