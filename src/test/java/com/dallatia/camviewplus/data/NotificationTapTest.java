package com.dallatia.camviewplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.notification.service.PNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped alarm opens MainActivity: live view for a fresh alarm, playback for an older one. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    private static Intent tap(RSDefine.ActionEventType action, long age, String playModel) {
        AlarmInfoModel model = new AlarmInfoModel();
        model.setAlarmTime(System.currentTimeMillis() - age);
        model.setChannelName("CH1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PNotificationService.class).setAction(action.getValue());
        intent.putExtra("RSAlarmInfo", new RSAlarmInfo(model));
        if (playModel != null) {
            intent.putExtra("playModel", playModel);
        }
        return intent;
    }

    private static Intent opened(Intent tap) {
        Robolectric.buildService(PNotificationService.class, tap).create().startCommand(0, 1);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theAlarmsAgeOrTheGivenModeDecidesWhatOpens() {
        assertEquals("remote_playback", opened(tap(RSDefine.ActionEventType.ProcessPlayAlarmVideo, 60_000, null)).getStringExtra("playModel"));
        Intent given = opened(tap(RSDefine.ActionEventType.ProcessPlayModeAlarmVideo, 600_000, "Live"));
        assertEquals("Live", given.getStringExtra("playModel"));
        assertEquals(RSDefine.ActionEventType.ProcessPlayModeAlarmVideo.getValue(), given.getAction());
    }

    @Test
    public void otherActionsOrNoAlarmOpenNothing() {
        assertNull(opened(tap(RSDefine.ActionEventType.RefreshDevList, 0, null)));
        assertNull(opened(new Intent(RuntimeEnvironment.getApplication(), PNotificationService.class)
                .setAction(RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue()).putExtra("playModel", "Live")));
    }
}
