package com.dallatia.camviewplus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.data.PushTesting;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.service.PNotificationService;
import com.dallatia.camviewplus.playback.RemotePlayActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.SettingsMenu;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The playback page: from the title bar's playback button, and from an alarm tapped a minute or more after it. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackPageTest {
    /**
     * Both dates are the first ten characters of TimeUtils' default date-time text. YESTERDAY
     * subtracts 86,400,000 ms, which is 24 h.
     */
    private static final String TODAY = TimeUtils.millis2String(System.currentTimeMillis()).substring(0, 10);
    private static final String YESTERDAY = TimeUtils.millis2String(System.currentTimeMillis() - 86_400_000L).substring(0, 10);
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        LivePage.stopAll();
    }

    /**
     * Records of channel 0 ("record type" 1 regular, 4 motion) today and yesterday; the device's
     * alarms carry push id push-9.
     */
    private RSDevice device() throws Exception {
        // For each day, builds a 08:00–08:30 record of type 1 and a 13:10–13:20 record of type 4
        // for channel 0, joining all four with commas into the records array.
        StringBuilder records = new StringBuilder();
        for (String day : new String[]{TODAY, YESTERDAY}) {
            records.append(records.length() == 0 ? "" : ",")
                    .append("{\"channel\":0,\"begin time\":\"").append(day).append(" 08:00:00\",\"end time\":\"").append(day).append(" 08:30:00\",\"record type\":1},")
                    .append("{\"channel\":0,\"begin time\":\"").append(day).append(" 13:10:00\",\"end time\":\"").append(day).append(" 13:20:00\",\"record type\":4}");
        }
        return LivePage.savedDevice(tmp.getRoot(), "Yard", "\"push id\":\"push-9\",\"push type\":3", "", "\"records\":[" + records + "]");
    }

    /**
     * Waits until the list holds exactly count rows, then returns it.
     */
    private static LinearLayout rows(RemotePlayActivity page, int count) throws InterruptedException {
        LinearLayout rows = (LinearLayout) SettingsMenu.rows(page);
        assertTrue(Devices.await(() -> rows.getChildCount() == count));
        return rows;
    }

    private static boolean playing(RemotePlayActivity page, String from) {
        // The page: the viewer, the state line, the records.
        ViewGroup content = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the page's root view is the state line.
        return ((TextView) content.getChildAt(1)).getText().toString().startsWith(from);
    }

    @Test
    public void thePlaybackButtonListsTheTileChannelsRecordsOfTheDayAndATapPlaysOne() throws Exception {
        RSDevice device = device();
        MainActivity live = LivePage.playing(device);
        DataTestSupport.forgetLastLaunch();
        live.findViewById(R.id.btn_playback).performClick();
        RemotePlayActivity page = Launcher.open(RemotePlayActivity.class, shadowOf(live).getNextStartedActivity());

        // Only today's two records are listed, with the 08:00 record first. The prefix "13:10:0"
        // accepts any time from 13:10:00 to 13:10:09 once the second record plays.
        LinearLayout rows = rows(page, 2);
        assertEquals(TODAY + " 08:00:00 - " + TODAY + " 08:30:00", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(1).performClick();
        assertTrue(Devices.await(() -> playing(page, TODAY + " 13:10:0")));
    }

    @Test
    public void anOlderAlarmOpensThePlaybackPageAtItsTimeAndRecordType() throws Exception {
        device();
        // The device's motion alarm of yesterday is pushed while the app is in the background.
        DallaTiaApplication.isAppBackgrounded = true;
        PushTesting.fcm(new String[]{"Type", "Motion", "DevId", "push-9", "Channel", "1", "Time", YESTERDAY + " 13:15:00"});
        assertTrue(Devices.await(() -> !PushTesting.notifications().isEmpty()));
        // Runs the notification service with the intent saved in the notification's content
        // intent. The service starts MainActivity, which in turn starts the playback page.
        Robolectric.buildService(PNotificationService.class, shadowOf(PushTesting.notifications().get(0).contentIntent).getSavedIntent())
                .create().startCommand(0, 1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DataTestSupport.forgetLastLaunch();
        MainActivity live = Launcher.open(MainActivity.class, opened);
        RemotePlayActivity page = Launcher.open(RemotePlayActivity.class, shadowOf(live).getNextStartedActivity());
        // Only the motion record of the alarm's day is listed; playback starts 10 s before the alarm.
        assertEquals(YESTERDAY + " 13:10:00 - " + YESTERDAY + " 13:20:00", ((TextView) rows(page, 1).getChildAt(0)).getText().toString());
        // The alarm was at 13:15:00, and starting 10 s earlier gives 13:14:50. The prefix
        // "13:14:5" accepts 13:14:50 through 13:14:59.
        assertTrue(Devices.await(() -> playing(page, YESTERDAY + " 13:14:5")));
    }
}
