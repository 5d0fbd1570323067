package com.dallatia.camviewplus.remotesetting.nat.sub.device;

import android.content.Context;

import android.app.AlertDialog;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.RepositorySettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;

import java.util.ArrayList;
import java.util.List;

/** The device's audio settings per channel; the copy row copies the channel's to those picked. */
public class DeviceAudioSettingActivity extends RepositorySettingActivity<DeviceAudioSettingRepository> {
    @Override
    protected DeviceAudioSettingRepository createRepository(Context context, RSDevice device) {
        return new DeviceAudioSettingRepository(context, device);
    }

    @Override
    protected void onAction(ActionItem2<?> item) {
        String source = repository.getCurChannel();
        List<String> targets = new ArrayList<>(repository.getCopyEnableChannel());
        targets.remove(source);
        boolean[] checked = new boolean[targets.size()];
        new AlertDialog.Builder(this)
                .setTitle(R.string.IDS_COPY)
                .setMultiChoiceItems(targets.toArray(new String[0]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.IDS_OK, (dialog, which) -> {
                    List<String> picked = new ArrayList<>();
                    for (int i = 0; i < targets.size(); i++) {
                        if (checked[i]) {
                            picked.add(targets.get(i));
                        }
                    }
                    repository.copy(source, picked, rows);
                })
                .show();
    }
}
