/*
 * Plugs DeviceAudioSettingRepository into RepositorySettingActivity and answers an action row by
 * opening the copy-target picker for the current channel.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.device;

import android.content.Context;

import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.RepositorySettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;

/** The device's audio settings per channel; the copy row copies the channel's to those picked. */
public class DeviceAudioSettingActivity extends RepositorySettingActivity<DeviceAudioSettingRepository> {
    @Override
    protected DeviceAudioSettingRepository createRepository(Context context, RSDevice device) {
        return new DeviceAudioSettingRepository(context, device);
    }

    @Override
    protected void onAction(ActionItem2<?> item) {
        // Any action row starts the copy flow, since the item is not inspected. The picker is
        // offered the repository's copy-enabled channels, and the callback passes the source, the
        // chosen targets and the current rows to repository.copy.
        pickCopyTargets(repository.getCurChannel(), repository.getCopyEnableChannel(),
                (source, targets) -> repository.copy(source, targets, rows));
    }
}
