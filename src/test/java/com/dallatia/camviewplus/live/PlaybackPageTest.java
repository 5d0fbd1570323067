package com.dallatia.camviewplus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.service.PNotificationService;
import com.dallatia.camviewplus.playback.RemotePlayActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The playback page: from the title bar's playback button, and from an alarm tapped a minute or more after it. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackPageTest {
    private static final String TODAY = TimeUtils.millis2String(System.currentTimeMillis()).substring(0, 10);
    private static final String YESTERDAY = TimeUtils.millis2String(System.currentTimeMillis() - 86_400_000L).substring(0, 10);
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        LivePage.stopAll();
    }

    /** The playback page built from the Intent the app started, closed when the test ends. */
    private RemotePlayActivity open(Intent started) {
        assertEquals(RemotePlayActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        ActivityController<RemotePlayActivity> page = Robolectric.buildActivity(RemotePlayActivity.class, started).setup();
        pages.add(page);
        return page.get();
    }

    /** Records of channel 0 ("record type" 1 regular, 4 motion) today and yesterday. */
    private RSDevice device() throws Exception {
        StringBuilder records = new StringBuilder();
        for (String day : new String[]{TODAY, YESTERDAY}) {
            records.append(records.length() == 0 ? "" : ",")
                    .append("{\"channel\":0,\"begin time\":\"").append(day).append(" 08:00:00\",\"end time\":\"").append(day).append(" 08:30:00\",\"record type\":1},")
                    .append("{\"channel\":0,\"begin time\":\"").append(day).append(" 13:10:00\",\"end time\":\"").append(day).append(" 13:20:00\",\"record type\":4}");
        }
        return LivePage.savedDevice(tmp.getRoot(), "Yard", "", "", "\"records\":[" + records + "]");
    }

    private static LinearLayout rows(RemotePlayActivity page, int count) throws InterruptedException {
        LinearLayout rows = (LinearLayout) SettingsMenu.rows(page);
        assertTrue(Devices.await(() -> rows.getChildCount() == count));
        return rows;
    }

    private static boolean playing(RemotePlayActivity page, String from) {
        // The page: the viewer, the state line, the records.
        ViewGroup content = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) content.getChildAt(1)).getText().toString().startsWith(from);
    }

    @Test
    public void thePlaybackButtonListsTheTileChannelsRecordsOfTheDayAndATapPlaysOne() throws Exception {
        RSDevice device = device();
        MainActivity live = LivePage.playing(device);
        DataTestSupport.forgetLastLaunch();
        live.findViewById(R.id.btn_playback).performClick();
        RemotePlayActivity page = open(shadowOf(live).getNextStartedActivity());

        LinearLayout rows = rows(page, 2);
        assertEquals(TODAY + " 08:00:00 - " + TODAY + " 08:30:00", ((TextView) rows.getChildAt(0)).getText().toString());
        rows.getChildAt(1).performClick();
        assertTrue(Devices.await(() -> playing(page, TODAY + " 13:10:0")));
    }

    @Test
    public void anOlderAlarmOpensThePlaybackPageAtItsTimeAndRecordType() throws Exception {
        RSDevice device = device();
        device.getModel().setPushID("push-9");
        AlarmInfoModel model = new AlarmInfoModel();
        model.setPushID("push-9");
        model.setChannelIndex("1");
        model.setAlarmType(RSDefine.RSAlarmType.INTF_MOTION_ALARM_E.getValue());
        model.setAlarmTime(TimeUtils.string2Millis(YESTERDAY + " 13:15:00"));
        Application app = RuntimeEnvironment.getApplication();
        alarmparser.AlarmModelParser.sendCustomNotification4S(app, new RSAlarmInfo(model));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Robolectric.buildService(PNotificationService.class, shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent())
                .create().startCommand(0, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        DataTestSupport.forgetLastLaunch();
        ActivityController<MainActivity> live = Robolectric.buildActivity(MainActivity.class, opened).setup();
        pages.add(live);
        RemotePlayActivity page = open(shadowOf(live.get()).getNextStartedActivity());
        // Only the motion record of the alarm's day is listed; playback starts 10 s before the alarm.
        assertEquals(YESTERDAY + " 13:10:00 - " + YESTERDAY + " 13:20:00", ((TextView) rows(page, 1).getChildAt(0)).getText().toString());
        assertTrue(Devices.await(() -> playing(page, YESTERDAY + " 13:14:5")));
    }
}
