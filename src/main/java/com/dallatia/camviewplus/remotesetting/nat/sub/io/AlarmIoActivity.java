package com.dallatia.camviewplus.remotesetting.nat.sub.io;

import android.content.Context;
import android.content.Intent;

import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.RepositorySettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm.RemoteSettingAlarmScheduleActivity;

/**
 * The alarm inputs' page: AlarmIoRepository loads, edits and saves it. Copy picks the inputs of the
 * same group to copy to; Schedule opens the alarm schedule screen for the input.
 */
public class AlarmIoActivity extends RepositorySettingActivity<AlarmIoRepository> {
    @Override
    protected AlarmIoRepository createRepository(Context context, RSDevice device) {
        return new AlarmIoRepository(context, device);
    }

    @Override
    protected void onAction(ActionItem2<?> item) {
        if (item.getId() == AlarmIoRepository.AlarmItemIds.COPY) {
            pickCopyTargets(repository.getCurChannel(), repository.getCopyEnableChannel(),
                    (source, targets) -> repository.copy(source, targets, rows));
        } else if (item.getId() == AlarmIoRepository.AlarmItemIds.SCHEDULE) {
            startActivity(new Intent(this, RemoteSettingAlarmScheduleActivity.class)
                    .putExtra("DevicePrimaryKey", (long) device.getModel().getPrimaryKey())
                    .putExtra("select_channel", repository.getCurChannel()));
        }
    }
}
