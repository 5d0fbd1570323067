/*
 * Runs the motion alarm page on the shared repository-backed settings screen, with
 * AlarmMotionRepository holding the rows and the current channel. onAction sends each action row
 * to its own flow. Copy picks target channels and copies into them. Area opens the region editor
 * and feeds its result back. Schedule opens the alarm schedule screen for the current channel.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.motion;

import android.content.Context;
import android.content.Intent;

import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.RepositorySettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.regionsetting.RegionSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm.RemoteSettingAlarmScheduleActivity;

/**
 * The motion alarm page: AlarmMotionRepository loads, edits and saves it. Copy picks the channels
 * of the same group to copy to; Area edits the channel's region; Schedule opens the alarm schedule
 * screen for the channel.
 */
public class AlarmMotionActivity extends RepositorySettingActivity<AlarmMotionRepository> {
    @Override
    protected AlarmMotionRepository createRepository(Context context, RSDevice device) {
        return new AlarmMotionRepository(context, device);
    }

    @Override
    protected void onAction(ActionItem2<?> item) {
        // The picker is offered the current channel and the channels allowed for copying. The
        // chosen targets are copied from the source along with the shown rows.
        if (item.getId() == AlarmMotionRepository.MotionItemIds.COPY) {
            pickCopyTargets(repository.getCurChannel(), repository.getCopyEnableChannel(),
                    (source, targets) -> repository.copy(source, targets, rows));
        } else if (item.getId() == AlarmMotionRepository.MotionItemIds.AREA_SETTING) {
            // The repository's region bundle goes out as "data". The "BlockRegion" integer list
            // that comes back is stored through setRegionSetting. The list is null if the result
            // has no such extra.
            openForResult(new Intent(this, RegionSettingActivity.class).putExtra("data", repository.getRegionSettingBundle()),
                    data -> repository.setRegionSetting(data.getIntegerArrayListExtra("BlockRegion")));
        } else if (item.getId() == AlarmMotionRepository.MotionItemIds.SCHEDULE) {
            // This uses the same "DevicePrimaryKey" long extra as the other pages, plus the
            // current channel as "select_channel".
            startActivity(new Intent(this, RemoteSettingAlarmScheduleActivity.class)
                    .putExtra("DevicePrimaryKey", (long) device.getModel().getPrimaryKey())
                    .putExtra("select_channel", repository.getCurChannel()));
        }
    }
}
