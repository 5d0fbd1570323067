/*
 * Drives PNotificationService with tap Intents and checks the activity it starts. A shown
 * notification for a fresh alarm on a two-channel device opens MainActivity in Live mode on that
 * alarm's channel. An older alarm defaults to remote playback, and a given playModel wins. Other
 * actions, or a missing alarm, start nothing. tap builds the Intents with the alarm aged by a
 * given number of millis, and opened runs the service once and returns the next started activity.
 */
package com.dallatia.camviewplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.standin.DeviceStandIn;

import alarmparser.AlarmModelParser;

import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.notification.service.PNotificationService;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A tapped alarm opens MainActivity: live view for a fresh alarm, playback for an older one. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The alarm time is now minus age, so age chooses fresh or old; playModel is put only when
     * given, leaving the choice to the service otherwise.
     */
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
        // create then startCommand runs the service once; the activity it started, or null if
        // none, is read from the application's shadow.
        Robolectric.buildService(PNotificationService.class, tap).create().startCommand(0, 1);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedAlarmOpensTheLivePagePlayingItsChannel() throws Exception {
        DataTestSupport.freshStart();
        DeviceStandIn standIn = DataTestSupport.device(tmp.getRoot(), "pw123", 2);
        RSDevice device = Devices.record("Gate", "127.0.0.1", standIn.getPort(), "pw123");
        // The alarm below carries the same push id, which ties it to this device.
        device.getModel().setPushID("push-7");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        // Waits for login to load both channels, so channel index 2 has a channel to resolve to.
        assertTrue(Devices.await(() -> device.getChannelList().size() == 2));
        AlarmInfoModel model = new AlarmInfoModel();
        model.setPushID("push-7");
        // Channel index "2" is 1-based: the tile asserted below shows getChannelList().get(1).
        model.setChannelIndex("2");
        model.setAlarmTime(System.currentTimeMillis());
        AlarmModelParser.sendCustomNotification4S(RuntimeEnvironment.getApplication(), new RSAlarmInfo(model));
        List<Notification> shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Takes the newest notification, unwraps the Intent its PendingIntent holds, and runs it
        // through the service as a real tap would.
        Intent live = opened(shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent());
        assertEquals("Live", live.getStringExtra("playModel"));

        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class, live).setup();
        // setup runs the activity through resume, so the tile is already bound to its channel.
        assertSame(device.getChannelList().get(1), Launcher.tile(page.get()).getViewModel().getRsChannel());
        page.pause().stop().destroy();
        standIn.stop();
    }

    @Test
    public void theAlarmsAgeOrTheGivenModeDecidesWhatOpens() {
        // A one-minute-old alarm with no mode given falls back to remote playback.
        assertEquals("remote_playback", opened(tap(RSDefine.ActionEventType.ProcessPlayAlarmVideo, 60_000, null)).getStringExtra("playModel"));
        // A ten-minute-old alarm would also count as old, yet the given Live mode is kept and the
        // action is passed through to the activity.
        Intent given = opened(tap(RSDefine.ActionEventType.ProcessPlayModeAlarmVideo, 600_000, "Live"));
        assertEquals("Live", given.getStringExtra("playModel"));
        assertEquals(RSDefine.ActionEventType.ProcessPlayModeAlarmVideo.getValue(), given.getAction());
    }

    @Test
    public void otherActionsOrNoAlarmOpenNothing() {
        // RefreshDevList is not a play action, so nothing opens even with an alarm attached.
        assertNull(opened(tap(RSDefine.ActionEventType.RefreshDevList, 0, null)));
        // A play action without the RSAlarmInfo extra starts nothing, despite playModel being set.
        assertNull(opened(new Intent(RuntimeEnvironment.getApplication(), PNotificationService.class)
                .setAction(RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue()).putExtra("playModel", "Live")));
    }
}
