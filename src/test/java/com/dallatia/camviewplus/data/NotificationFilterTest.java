/*
 * Covers NotificationFilterUtil in two ways: over alarms stored through AlarmInfoRepostiory, and
 * over an in-memory page. It then follows the whole path from pushed messages to the menu badge,
 * the Messages list and the service a tap starts. The alarm helper sets only the fields the
 * filters read. The last test reopens MainActivity from a parcel copy of the tap Intent after
 * renaming the device. It checks the unread count on that page and again on a fresh start after
 * the count is reset.
 */
package com.dallatia.camviewplus.data;

import static com.dallatia.camviewplus.model.data.RSDefine.RSAlarmType.INTF_FACE_ALARM_E;
import static com.dallatia.camviewplus.model.data.RSDefine.RSAlarmType.INTF_HUMANDETECT_ALARM_E;
import static com.dallatia.camviewplus.model.data.RSDefine.RSAlarmType.INTF_IO_ALARM_E;
import static com.dallatia.camviewplus.model.data.RSDefine.RSAlarmType.INTF_MOTION_ALARM_E;
import static com.dallatia.camviewplus.model.data.RSDefine.RSAlarmType.INTF_PERSON_ALARM_E;
import static com.dallatia.camviewplus.model.data.RSDefine.RSAlarmType.INTF_STORAGEERROR_ALARM_E;
import static com.dallatia.camviewplus.model.data.RSDefine.RSAlarmType.INTF_STORAGEFULL_ALARM_E;
import static com.dallatia.camviewplus.model.data.RSDefine.RSAlarmType.INTF_VIDEOLOSS_ALARM_E;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivityTest;
import com.dallatia.camviewplus.customwidget.badgeview.Badge;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.notification.NotificationFilterUtil;
import com.dallatia.camviewplus.notification.service.PNotificationService;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The alarm list's filters: by category over the stored alarms (the launcher menu's Messages), and over one page by device, channel, day, type. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFilterTest {

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
    }

    /**
     * The device comes from the push id, and channels are a comma-separated string. The day comes
     * from the formatted time, and the disk sub-type is used only by storage filters.
     */
    private static RSAlarmInfo alarm(String pushId, RSDefine.RSAlarmType type, String channels, String time, long millis, String hddSubType) {
        AlarmInfoModel model = new AlarmInfoModel();
        model.setPushID(pushId);
        model.setAlarmType(type.getValue());
        model.setChannelIndex(channels);
        model.setAlarmTimeFormat(time);
        model.setAlarmTime(millis);
        model.setHddSubType(hddSubType);
        return new RSAlarmInfo(model);
    }

    /**
     * Reduces alarms to their type values so that category and order can be compared with plain
     * list equality.
     */
    private static List<Integer> types(List<RSAlarmInfo> list) {
        List<Integer> out = new ArrayList<>();
        for (RSAlarmInfo info : list) {
            out.add(info.getAlarmInfoModel().getAlarmType());
        }
        return out;
    }

    @Test
    public void storedAlarmsAreFilteredByCategoryNewestFirst() {
        // All five share device P1. Face and person count as AI, motion and IO as events, and
        // video loss as an exception; none is a system alarm. Within each category the later alarm
        // comes first.
        AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(alarm("P1", INTF_FACE_ALARM_E, "1", "2026-12-16 08:00:00", 100, null));
        AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(alarm("P1", INTF_MOTION_ALARM_E, "1", "2026-12-16 09:00:00", 300, null));
        AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(alarm("P1", INTF_PERSON_ALARM_E, "2", "2026-12-16 10:00:00", 200, null));
        AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(alarm("P1", INTF_VIDEOLOSS_ALARM_E, "2", "2026-12-16 11:00:00", 400, null));
        AlarmInfoRepostiory.INSTANCE.insertRSAlarmInfo(alarm("P1", INTF_IO_ALARM_E, "3", "2026-12-16 12:00:00", 500, null));

        assertEquals(List.of(INTF_PERSON_ALARM_E.getValue(), INTF_FACE_ALARM_E.getValue()), types(NotificationFilterUtil.filterAINotificationInfo()));
        assertEquals(List.of(INTF_IO_ALARM_E.getValue(), INTF_MOTION_ALARM_E.getValue()), types(NotificationFilterUtil.filterEventNotificationInfo()));
        assertEquals(List.of(INTF_VIDEOLOSS_ALARM_E.getValue()), types(NotificationFilterUtil.filterExceptionNotificationInfo()));
        assertTrue(NotificationFilterUtil.filterSystemNotificationInfo().isEmpty());
    }

    @Test
    public void aPageIsFilteredByDeviceChannelDayAndType() {
        // Six alarms. Against the first, one is a different device and one a different day; one
        // lists two channels; two are storage-related on channel 0.
        List<RSAlarmInfo> page = List.of(
                alarm("P1", INTF_PERSON_ALARM_E, "1", "2026-12-16 08:00:00", 100, null),
                alarm("P1", INTF_HUMANDETECT_ALARM_E, "1,2", "2026-12-16 09:00:00", 200, null),
                alarm("P2", INTF_PERSON_ALARM_E, "1", "2026-12-16 10:00:00", 300, null),
                alarm("P1", INTF_PERSON_ALARM_E, "1", "2026-12-15 10:00:00", 50, null),
                alarm("P1", INTF_IO_ALARM_E, "0", "2026-12-16 07:00:00", 20, "5"),
                alarm("P1", INTF_STORAGEFULL_ALARM_E, "0", "2026-12-16 06:00:00", 10, null));

        // With channel and type at -1 and the day null, the page comes back unchanged, in its
        // original order and with the P2 alarm included.
        assertEquals(page, NotificationFilterUtil.filterNotificationInfo(page, "P1", -1, null, -1));
        // person also takes human detection; the newest first
        List<RSAlarmInfo> person = NotificationFilterUtil.filterNotificationInfo(page, "P1", 1, "2026-12-16", INTF_PERSON_ALARM_E.getValue());
        // The "1,2" list matches channel 1 too, and the P2 alarm and the earlier day drop out.
        assertEquals(List.of(page.get(1), page.get(0)), person);
        // Channel 2 appears only in the "1,2" list, so one alarm remains.
        assertEquals(List.of(page.get(1)), NotificationFilterUtil.filterNotificationInfo(page, "P1", 2, null, -1));
        assertEquals(List.of(page.get(3)), NotificationFilterUtil.filterNotificationInfo(page, "P1", -1, "2026-12-15", -1));
        // a storage error filter takes every storage type and a disk sub-type (5: disk full)
        assertEquals(List.of(page.get(4), page.get(5)),
                NotificationFilterUtil.filterNotificationInfo(page, "P1", -1, null, INTF_STORAGEERROR_ALARM_E.getValue()));
        // An empty page gives an empty result rather than an error.
        assertTrue(NotificationFilterUtil.filterNotificationInfo(new ArrayList<>(), "P1", 1, null, -1).isEmpty());
    }

    @Test
    public void theMenuCarriesTheUnreadBadgeAndItsMessagesListACategorysAlarmsNewestFirst() throws Exception {
        // The page is started first so the pushes below reach its badge.
        MainActivity page = Launcher.start();
        // Each call delivers one push as key/value pairs: two motion alarms on channels 1 and 2
        // plus one face alarm make three unread.
        PushTesting.fcm(new String[]{"Type", "Motion", "DevId", "P1", "DevName", "Gate", "Channel", "1", "Time", "2026-12-16 09:00:00"});
        PushTesting.fcm(new String[]{"Type", "Motion", "DevId", "P1", "DevName", "Gate", "Channel", "2", "Time", "2026-12-16 10:00:00"});
        PushTesting.fcm(new String[]{"Type", "Face", "DevId", "P1", "DevName", "Gate", "Channel", "1", "Time", "2026-12-16 11:00:00", "FaceName", "Ann"});
        Badge badge = BaseActivityTest.badgeOver(page.findViewById(R.id.iv_title_menu));
        assertTrue(Devices.await(() -> badge.getBadgeNumber() == 3));

        page.findViewById(R.id.iv_title_menu).performClick();
        // The event category lists only the two motion alarms, and each item's text ends with its
        // time.
        Launcher.tapMenuItem(page.getString(R.string.live_menu_messages));
        Launcher.tapMenuItem(page.getString(R.string.NOTIFICATION_TYPE_EVENT));
        List<String> events = Launcher.menuItems();
        assertEquals(2, events.size());
        assertTrue(events.get(0).endsWith("2026-12-16 10:00:00"));
        assertTrue(events.get(1).endsWith("2026-12-16 09:00:00"));

        // A tap hands the alarm to the service a notification's tap starts.
        Launcher.tapMenuItem(events.get(0));
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PNotificationService.class.getName(), tap.getComponent().getClassName());
        assertEquals(RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue(), tap.getAction());
        // The tapped item is the channel 2 motion alarm, carried in the Intent as a serializable
        // RSAlarmInfo.
        assertEquals(List.of(2), ((RSAlarmInfo) tap.getSerializableExtra("RSAlarmInfo")).getAlarmInfoModel().getAlarmChannelNO());
        // The system hands the service a copy of the Intent, as a parcel. The device is renamed
        // (as its edit does) before the alarm opens; the opened alarm is stored read under the new
        // name, and the page it opens counts the others.
        Parcel parcel = Parcel.obtain();
        tap.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from its start.
        parcel.setDataPosition(0);
        AlarmInfoRepostiory.INSTANCE.updateDeviceNameOfAlarmInfo("Porch", "P1");
        Robolectric.buildService(PNotificationService.class, Intent.CREATOR.createFromParcel(parcel)).create().startCommand(0, 1);
        MainActivity opened = Launcher.open(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The opened alarm is now read, so 2 of the 3 remain counted.
        assertEquals(2, BaseActivityTest.badgeOver(opened.findViewById(R.id.iv_title_menu)).getBadgeNumber());
        // With the list newest first, index 1 is the channel 2 motion alarm that was opened.
        assertEquals("Porch", AlarmInfoRepostiory.INSTANCE.getList().get(1).getAlarmInfoModel().getDeviceName());

        // A restart keeps the stored alarms and starts with no count: its new page counts them.
        AlarmInfoRepostiory.INSTANCE.unreadCount.setValue(0);
        // The fresh page counts the stored unread alarms again, giving 2 even though the count was
        // set to 0.
        assertEquals(2, BaseActivityTest.badgeOver(Launcher.start().findViewById(R.id.iv_title_menu)).getBadgeNumber());
    }
}
