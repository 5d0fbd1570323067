/*
 * Checks small model classes under Robolectric. A settings row writes its preference and posts a
 * LocalSettingEvent only after the user has touched its switch. A captured file's path is split
 * into device and channel names. The face alarm column converter makes a round trip, and a
 * device's abilities are parsed from its login callback's JSON. During the first test this
 * instance subscribes to the default EventBus and collects events in a list.
 */
package com.dallatia.camviewplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Switch;

import com.dallatia.camviewplus.local.LocalSettingEvent;
import com.dallatia.camviewplus.model.LocalItemModel;
import com.dallatia.camviewplus.model.alarmmodel.FaceAlarmConverter;
import com.dallatia.camviewplus.model.alarmmodel.FaceAlarmInfo;
import com.dallatia.camviewplus.model.data.DeviceAbility;
import com.dallatia.camviewplus.model.data.FileItemData;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Model pieces: settings rows, captured-file items, face alarm column, device abilities. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    /**
     * Filled by onEvent while this instance is registered; only the lock screen test registers it.
     */
    private final List<LocalSettingEvent> events = new ArrayList<>();

    /**
     * EventBus finds this through the annotation, and subscriber methods must be public.
     */
    @Subscribe
    public void onEvent(LocalSettingEvent event) {
        events.add(event);
    }

    @Test
    public void lockScreenRowSavesOnlyAfterATouch() {
        LocalItemModel row = new LocalItemModel("Lock screen", 1);
        Switch view = new Switch(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        try {
            // A change with no touch before it does not count as the user's, so the preference
            // must stay false.
            row.onSwitchChange(view, true);
            assertFalse(SharedPrefsUtils.getBoolean(view.getContext(), "configLockScreen", false));

            // An ACTION_DOWN touch marks the next change as the user's. The repeated change then
            // saves the preference, sets isOpenSwitch and posts the event checked below.
            row.onSwitchTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            row.onSwitchChange(view, true);
            assertTrue(SharedPrefsUtils.getBoolean(view.getContext(), "configLockScreen", false));
            assertTrue(row.isOpenSwitch.get());
            assertEquals(256, events.get(0).getType());
        } finally {
            // Unregistering in finally keeps a failed assert from leaving this instance subscribed
            // to the process-wide bus for later tests.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void capturedFileNameGivesDeviceChannelAndTime() {
        // Fields are separated by "%^%". The second field is expected as the device name, the
        // fourth as the channel name, and the .mp4 suffix marks a video.
        FileItemData item = new FileItemData("/sdcard/image/7%^%Hall%^%2%^%Cam 2%^%5000.mp4");
        assertEquals("Hall", item.getDeviceName());
        assertEquals("Cam 2", item.getChannelName());
        assertTrue(item.isVideoFile());
    }

    @Test
    public void faceAlarmColumnAndDeviceAbilities() throws Exception {
        FaceAlarmConverter converter = new FaceAlarmConverter();
        FaceAlarmInfo info = new FaceAlarmInfo();
        info.setName("Ann");
        assertEquals("Ann", converter.convertToEntityProperty(converter.convertToDatabaseValue(info)).getName());
        // An empty column value converts back to null, not to an empty FaceAlarmInfo.
        assertNull(converter.convertToEntityProperty(""));

        RSDevice device = Devices.record("NVR", "127.0.0.1", 1, "x");
        // Feeds a login reply as the device would send it. The abilities come from the "device
        // info" object, and the asserts expect this devType value to map to IPC and manual_alarm
        // to enable manual alarms.
        device.login_callback("login success", "{\"device info\":{\"channelNum\":8,\"devType\":" + (2L << 40)
                + ",\"devicePreviewAbility\":[\"manual_alarm\"],\"talkBack\":\"TalkFull\"}}");
        // Runs whatever the callback posted to the main looper, so the abilities are read after
        // they have been applied.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceAbility ability = device.getDeviceAbility();
        assertEquals(8, ability.getChannelNum());
        assertEquals(RSDefine.RSDeviceType.IPC, ability.getDevType());
        assertTrue(ability.isAlarmManual());
        device.logout();
    }
}
