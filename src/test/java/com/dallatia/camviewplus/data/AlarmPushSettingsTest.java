package com.dallatia.camviewplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.pushutil.AlarmPushSettings;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The device's alarm-type push subscription: loaded, edited per channel and type, written back. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushSettingsTest {
    private static final String PAGE = "sdk:{\"message\":728}";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
    }

    @Test
    public void flagsAreLoadedEditedAndSubscribed() throws Exception {
        DeviceStandIn standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":40,\"device type\":1},"
                + "\"pages\":{\"" + PAGE.replace("\"", "\\\"") + "\":{\"hddPush\":1,\"hddPushSub\":4,\"motionAlarm\":[1,0],\"pirAlarm\":[2],\"ioAlarm\":[0]}}}");
        try {
            RSDevice device = Devices.loggedIn(standIn, "NVR");
            AlarmPushSettings settings = new AlarmPushSettings(device);
            assertTrue(settings.isSupportHDDAlarm());
            // hddPushSub 4 is 1 << 2, so sub-alarm 2 reads as used and sub-alarm 1 does not.
            assertTrue(settings.isUsedHDDsubAlarm(2));
            assertFalse(settings.isUsedHDDsubAlarm(1));
            assertTrue(AlarmPushSettings.isChannelEnable(settings.getMotionAlarmChnFlags(), 0));
            assertTrue(AlarmPushSettings.isChannelEnable(settings.getPIRAlarmChnFlags(), 1));

            // Channel flags hold 32 channels per int. Clearing channel 0 turns the first int from
            // 1 into 0. Channel 37 is bit 37 - 32 = 5 of the second int, which gives 32.
            settings.updateMotionAlarmChnFlags(false, 0);
            settings.updateMotionAlarmChnFlags(true, 37);
            settings.updateIOAlarmChnFlags(true, 40);
            settings.updateAlarmEnable(3, true);
            assertEquals(RSDefine.RSErrorCode.rs_success, settings.subscribe());

            JSONObject page = standIn.page(PAGE);
            assertEquals("[0,32]", page.getJSONArray("motionAlarm").toString());
            // channel 40 lies past the one-int list: ignored
            assertEquals("[0]", page.getJSONArray("ioAlarm").toString());
            assertEquals(4 | 41, page.getInt("hddPushSub"));
            // A new instance loads the page again, which shows the flags were stored on the device
            // and not only held in memory.
            assertEquals(List.of(0, 32), new AlarmPushSettings(device).getMotionAlarmChnFlags());
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void withoutADeviceAnswerNothingIsLoadedOrWritten() {
        RSDevice offline = Devices.record("Off", "127.0.0.1", 1, "x");
        AlarmPushSettings settings = new AlarmPushSettings(offline);
        assertNull(settings.getMotionAlarmChnFlags());
        assertFalse(settings.isSupportHDDAlarm());
        assertEquals(RSDefine.RSErrorCode.rs_fail, settings.subscribe());
    }
}
