/*
 * Drives the app's Baidu push receiver with the broadcasts the Baidu SDK would send. A bind answer
 * stores its channel id in shared preferences under baiduToken, but only when the answer carries
 * no error code. A pass-through alarm message is stored in AlarmInfoRepostiory and notified only
 * for a saved Baidu device whose push is on. The app is marked backgrounded so that a stored alarm
 * also posts a notification.
 */
package com.dallatia.camviewplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushConstants;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the Baidu push SDK hands the app: its bind answer and pass-through alarm messages. */
@RunWith(RobolectricTestRunner.class)
public class BaiduPushTest {
    private static final int BAIDU = RSDefine.RSPushType.BaiDuPush.getValue();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        // Set before each test so the stored alarm also produces the notification that the last
        // assertion counts.
        DallaTiaApplication.isAppBackgrounded = true;
    }

    private static void sdkDelivers(Intent intent) {
        // Setting the package makes the broadcast explicit, so it reaches the app's own receiver.
        PushTesting.context().sendBroadcast(intent.setPackage(PushTesting.context().getPackageName()));
    }

    private static String message(String pushId, String type) {
        return "{\"title\":\"Alarm\",\"custom_content\":{\"key\":{\"alarmType\":\"" + type + "\",\"deviceID\":\"" + pushId
                + "\",\"channel\":\"4\",\"alarmTime\":\"2026-12-16 08:30:00\",\"objectType\":\"Vehicle\"}}}";
    }

    @Test
    public void aBindSavesTheChannelIdAndOnlyASuccessfulOne() throws Exception {
        sdkDelivers(new Intent(PushConstants.ACTION_RECEIVE).putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND)
                .putExtra(PushConstants.EXTRA_CONTENT, "{\"response_params\":{\"channel_id\":\"ch-1\"}}"));
        // The test polls until the channel id is saved instead of assuming the broadcast was
        // already handled.
        assertTrue(Devices.await(() -> "ch-1".equals(SharedPrefsUtils.getString(PushTesting.context(), "baiduToken", ""))));

        sdkDelivers(new Intent(PushConstants.ACTION_RECEIVE).putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND)
                .putExtra(PushConstants.EXTRA_ERROR_CODE, 10001).putExtra(PushConstants.EXTRA_CONTENT, "{\"response_params\":{\"channel_id\":\"ch-2\"}}"));
        // Nothing is awaited here, so the main looper is drained to make sure the failed bind was
        // delivered before checking that ch-1 is still stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ch-1", SharedPrefsUtils.getString(PushTesting.context(), "baiduToken", ""));
    }

    @Test
    public void aPassThroughMessageIsStoredForADeviceWithPushOnAndNotifiedInTheBackground() throws Exception {
        PushTesting.savedDevice("Garage", "B1", BAIDU, 1);
        // Same push type as Garage but with push off, so its message is expected to be dropped.
        PushTesting.savedDevice("Shed", "B2", BAIDU, 0);
        sdkDelivers(new Intent(PushConstants.ACTION_MESSAGE).putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message("B2", "25")));
        // The id is padded with spaces yet still matches the saved device B1.
        sdkDelivers(new Intent(PushConstants.ACTION_MESSAGE).putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message(" B1 ", "6")));
        assertTrue(Devices.await(() -> AlarmInfoRepostiory.INSTANCE.getList().size() == 1));

        var alarm = AlarmInfoRepostiory.INSTANCE.getList().get(0).getAlarmInfoModel();
        assertEquals(RSDefine.RSAlarmType.INTF_HUMANVEHICLE_ALARM_E.getValue(), alarm.getAlarmType());
        assertEquals(BAIDU, alarm.getPushType());
        assertEquals("Humanvehicle: Vehicle", alarm.getAlarmTypeContent());
        assertEquals(1, PushTesting.notifications().size());
    }
}
