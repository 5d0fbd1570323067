/*
 * Sends Firebase payloads through PushTesting.fcm to the app's messaging service, then reads what
 * AlarmInfoRepostiory stored and which notifications were posted. Three payload formats are
 * covered: Base64 JSON under "msg" (stored with the TUTK push type), "Type"/"DevId" pairs
 * (DallaTia push type) and "alarmType"/"deviceID" pairs (GCM push type). setUp resets state and
 * marks the app as backgrounded; one test sets it to the foreground. Other tests check the
 * manifest's service bindings and the handling of a new Firebase token against a
 * PushServerStandIn.
 */
package com.dallatia.camviewplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.notification.PushHelper;
import com.dallatia.camviewplus.notification.service.PNotificationService;
import com.dallatia.camviewplus.notification.service.PushRegisterIntentService;
import com.dallatia.camviewplus.notification.service.firebaseservice.MyFirebaseMessagingService;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.standin.PushServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Alarms and tokens that Firebase hands to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class FirebasePushTest {
    /**
     * These push-type values are used both to save devices and to compare against the push type
     * recorded on stored alarms.
     */
    private static final int TUTK = RSDefine.RSPushType.TutkPush.getValue();
    private static final int GCM = RSDefine.RSPushType.GCMPush.getValue();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        // The static flag is read when an alarm arrives; backgrounded is the case in which
        // notifications are posted.
        DallaTiaApplication.isAppBackgrounded = true;
    }

    /**
     * Turns the JSON into the Base64 text that the "msg" key carries in the first payload format.
     */
    private static String tutkMsg(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Keys each stored alarm by its alarm type. If two alarms share a type, the later one in the
     * list replaces the earlier, so the tests send at most one alarm of each type.
     */
    private static Map<Integer, AlarmInfoModel> storedByType() {
        Map<Integer, AlarmInfoModel> byType = new HashMap<>();
        for (RSAlarmInfo info : AlarmInfoRepostiory.INSTANCE.getList()) {
            byType.put(info.getAlarmInfoModel().getAlarmType(), info.getAlarmInfoModel());
        }
        return byType;
    }

    @Test
    public void eachPayloadFormatIsStoredAndNotifiedInTheBackgroundAndATapOpensLiveView() throws Exception {
        // A saved device named "Gate" with push id "P1" gives the TUTK alarm its device name.
        PushTesting.savedDevice("Gate", "P1", TUTK, 1);
        // Alarm times in the payload are in seconds, and the notification's when field is in
        // milliseconds, hence now * 1000 below.
        long now = System.currentTimeMillis() / 1000;
        // Each array holds alternating keys and values for the message data, one payload format
        // per call.
        PushTesting.fcm(new String[]{"msg", tutkMsg("{\"alarmType\":25,\"uid\":\"P1\",\"channel\":2,\"alarmTime\":" + now + "}")});
        PushTesting.fcm(new String[]{"Type", "Face", "DevId", "P1", "Channel", "1", "Time", "2026-12-16 10:00:00", "FaceName", "Ann"});
        PushTesting.fcm(new String[]{"alarmType", "9", "deviceID", "P1", "channel", "3", "alarmTime", "2026-12-16 11:00:00"});
        // Payloads are handled off the test thread, so the test waits until all three are stored.
        assertTrue(Devices.await(() -> AlarmInfoRepostiory.INSTANCE.getList().size() == 3));

        Map<Integer, AlarmInfoModel> byType = storedByType();
        AlarmInfoModel motion = byType.get(RSDefine.RSAlarmType.INTF_MOTION_ALARM_E.getValue());
        assertEquals(TUTK, motion.getPushType());
        assertEquals("Gate", motion.getDeviceName());
        // The channel comes from the JSON's channel field, 2, as a one-element list.
        assertEquals(List.of(2), motion.getAlarmChannelNO());
        AlarmInfoModel face = byType.get(RSDefine.RSAlarmType.INTF_FACE_ALARM_E.getValue());
        assertEquals(RSDefine.RSPushType.DallaTiaPush.getValue(), face.getPushType());
        // The content combines the Type value with FaceName, and only the date part of Time is
        // kept as the date.
        assertEquals("Face: Ann", face.getAlarmTypeContent());
        assertEquals("2026-12-16", face.getAlarmTimeFormatDate());
        assertEquals(GCM, byType.get(RSDefine.RSAlarmType.INTF_IO_ALARM_E.getValue()).getPushType());

        // TUTK and DallaTia alarms are notified in the background; the GCM path only stores
        List<Notification> shown = PushTesting.notifications();
        // Only the TUTK and DallaTia alarms are notified, giving two notifications for three
        // stored alarms.
        assertEquals(2, shown.size());
        Notification tutk = null;
        for (Notification n : shown) {
            // The TUTK notification is told apart by the device name as its title and the alarm
            // time as its timestamp.
            if (n.extras.getString(Notification.EXTRA_TITLE).equals("Gate") && n.when == now * 1000) {
                tutk = n;
            }
        }
        // A tap on the notification starts PNotificationService rather than an activity directly.
        Intent tap = shadowOf(tutk.contentIntent).getSavedIntent();
        assertEquals(PNotificationService.class.getName(), tap.getComponent().getClassName());

        // Running the service with the tap's intent opens MainActivity in "Live" mode with the
        // stored alarm attached.
        Robolectric.buildService(PNotificationService.class, tap).create().startCommand(0, 1);
        Intent opened = shadowOf(DallaTiaApplication.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Live", opened.getStringExtra("playModel"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
        assertEquals("P1", ((RSAlarmInfo) opened.getSerializableExtra("RSAlarmInfo")).getAlarmInfoModel().getPushID());
    }

    @Test
    public void theManifestJoinsThePushServicesToTheirActions() {
        // Each pair is an intent action and the service class the manifest must resolve it to,
        // within the app's own package.
        for (String[] pair : new String[][]{{"com.google.firebase.MESSAGING_EVENT", MyFirebaseMessagingService.class.getName()},
                {"ProcessDevicePush", PushRegisterIntentService.class.getName()},
                {"ProcessPlayAlarmVideo", PNotificationService.class.getName()}}) {
            Intent intent = new Intent(pair[0]).setPackage(PushTesting.context().getPackageName());
            assertEquals(pair[1], PushTesting.context().getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name);
        }
    }

    @Test
    public void inTheForegroundAnAlarmIsOnlyStored() throws Exception {
        // In the foreground the alarm is still stored, but no notification is posted.
        DallaTiaApplication.isAppBackgrounded = false;
        PushTesting.fcm(new String[]{"Type", "Motion", "DevId", "P1", "Channel", "1"});
        assertTrue(Devices.await(() -> AlarmInfoRepostiory.INSTANCE.getList().size() == 1));
        assertTrue(PushTesting.notifications().isEmpty());
    }

    @Test
    public void aTutkAlarmWithoutUidTakesTheDeviceFromTheNotificationText() throws Exception {
        // one body argument only: the text "<name> - <device id>"
        PushTesting.fcm(new String[]{"msg", tutkMsg("{\"alarmType\":9,\"channel\":1}"), "alarmTime", "1765900000"}, "Front Door - P7");
        // Without a uid in the JSON, the push id is taken from the part of the notification text
        // after " - ", here "P7".
        assertTrue(Devices.await(() -> AlarmInfoRepostiory.INSTANCE.getList().size() == 1));
        assertEquals("P7", AlarmInfoRepostiory.INSTANCE.getList().get(0).getAlarmInfoModel().getPushID());
    }

    @Test
    public void withoutAnAlarmTimeTheDeviceIsStillTakenFromTheNotificationText() throws Exception {
        // Same as above, but with no "alarmTime" key: the device id still comes from the text.
        PushTesting.fcm(new String[]{"msg", tutkMsg("{\"alarmType\":9,\"channel\":1}")}, "Front Door - P7");
        assertTrue(Devices.await(() -> AlarmInfoRepostiory.INSTANCE.getList().size() == 1));
        assertEquals("P7", AlarmInfoRepostiory.INSTANCE.getList().get(0).getAlarmInfoModel().getPushID());
    }

    @Test
    public void unreadablePayloadsStoreNothing() throws Exception {
        // Invalid Base64, an unknown Type value and a GCM pair with no deviceID each store
        // nothing; only the last payload is readable.
        PushTesting.fcm(new String[]{"msg", "%%not base64%%"});
        PushTesting.fcm(new String[]{"Type", "Nonsense", "DevId", "P1"});
        PushTesting.fcm(new String[]{"alarmType", "9"});
        PushTesting.fcm(new String[]{"Type", "Motion", "DevId", "P1"});
        // the last, readable one arrives after the others were handled on the same service thread
        assertTrue(Devices.await(() -> AlarmInfoRepostiory.INSTANCE.getList().size() == 1));
        assertEquals(RSDefine.RSAlarmType.INTF_MOTION_ALARM_E.getValue(), AlarmInfoRepostiory.INSTANCE.getList().get(0).getAlarmInfoModel().getAlarmType());
    }

    @Test
    public void aNewTokenIsCachedAndTheGcmDevicesAreSyncedToIt() throws Exception {
        // Records which token and which bound devices each phone has registered.
        PushServerStandIn server = PushTesting.pushServer();
        // Both devices use GCM, but they differ in the last argument; only P2, saved with 1, is
        // bound to the new token.
        PushTesting.savedDevice("Yard", "P2", GCM, 1);
        PushTesting.savedDevice("Hall", "P3", GCM, 0);
        // Same action and "token" extra as a Firebase token refresh.
        Intent intent = new Intent(PushTesting.context(), MyFirebaseMessagingService.class)
                .setAction("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-new");
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);

        // The server keys its records by this phone id.
        String phone = AppDirectories.getUniqueID();
        assertTrue(Devices.await(() -> "tok-new".equals(server.token(phone, GCM))));
        assertEquals(Set.of("P2"), server.bound(phone, GCM));
        assertEquals("tok-new", PushHelper.getFirebaseToken());

        PushHelper.removeFirebaseToken();
        // no Play services on this host: nothing cached, and nothing fetched
        assertEquals("", PushHelper.getFirebaseToken());
        // deleteFirebaseToken reports false when there is nothing to delete.
        assertEquals(false, PushHelper.deleteFirebaseToken());
    }
}
