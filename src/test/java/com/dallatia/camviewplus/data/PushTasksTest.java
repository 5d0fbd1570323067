/*
 * Runs the push tasks against local servers. SyncPushTask registers push on a directly connected
 * device, on the TUTK device list and on the push server, depending on each device's push type,
 * and ClosePushTask undoes it. Each test saves devices with push on, runs a task and then waits on
 * the state the server records, because the work completes after the call returns. The second and
 * third tests share one TUTK server for the whole run, so they count only the commands served
 * after they start.
 */
package com.dallatia.camviewplus.data;

import android.content.Context;

import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.task.ClosePushTask;
import com.dallatia.camviewplus.task.SyncPushTask;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.standin.DeviceStandIn;
import com.dallatia.standin.PushServerStandIn;
import com.dallatia.standin.TutkPushStandIn;
import com.dallatia.camviewplus.notification.PushHelper;
import com.dallatia.camviewplus.notification.pushutil.BaiduPushHelper;
import com.dallatia.camviewplus.testing.Devices;
import com.module.config.ConfigStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Push registration sync and removal reaching the device. */
@RunWith(RobolectricTestRunner.class)
public class PushTasksTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Key under which standIn records the device's push page; null until the device has received
     * one.
     */
    private static final String PUSH_PAGE = "sdk:{\"name\":\"push\"}";

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
    }

    @Test
    public void syncRegistersDevicePushOnConnectAndCloseRemovesIt() throws Exception {
        DeviceStandIn standIn = DataTestSupport.device(tmp.getRoot(), "pw123", 1);
        try {
            Context context = RuntimeEnvironment.getApplication();
            RSDevice device = Devices.record("Door", "127.0.0.1", standIn.getPort(), "pw123");
            // The push type picks the path SyncPushTask takes for this device, and pushOn 1 marks
            // it for registration.
            device.getModel().setPushType(RSDefine.RSPushType.DallaTiaPush.getValue());
            device.getModel().setPushOn(1);
            DeviceRepostiory.INSTANCE.insertDevice(device);
            // With a reset requested and a token set, the sync also records that the token was
            // reset and clears the request, as the asserts after it check.
            ConfigStore.getInstance().setNeedResetFcmToken(true);
            PushHelper.setFirebaseToken("fcm-reset");

            new SyncPushTask(context).execute();
            assertTrue(Devices.await(() -> standIn.page(PUSH_PAGE) != null));
            assertTrue(standIn.page(PUSH_PAGE).getBoolean("enable"));
            assertTrue(SharedPrefsUtils.getBoolean(context, "firebase_token_is_reset", false));
            assertFalse(ConfigStore.getInstance().isNeedResetFcmToken());

            // No wait here: the page is already updated when tryClosePush returns.
            new ClosePushTask().tryClosePush(device);
            JSONObject page = standIn.page(PUSH_PAGE);
            assertFalse(page.getBoolean("enable"));
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void tutkPushIsSyncedAndBoundThenUnbound() throws Exception {
        TutkPushStandIn tutk = DataTestSupport.tutkPush();
        // The TUTK server keeps commands and mappings per phone id, so every lookup uses this id.
        String udid = AppDirectories.getUniqueID();
        RSDevice device = Devices.record("Remote", "ABCDEFGHIJKLMNOPQRST", 1, "x");
        device.getModel().setPushType(RSDefine.RSPushType.TutkPush.getValue());
        device.getModel().setPushID("ABCDEFGHIJKLMNOPQRST");
        device.getModel().setPushOn(1);
        DeviceRepostiory.INSTANCE.insertDevice(device);

        // One stand-in serves the whole run: only the commands served from here on are this test's.
        int served = tutk.commands(udid).size();
        new SyncPushTask(RuntimeEnvironment.getApplication()).execute();
        // the list sync and the binding (register, then map) run side by side: wait for both
        assertTrue(Devices.await(() -> tutk.commands(udid).subList(served, tutk.commands(udid).size())
                .containsAll(List.of("client", "mapping", "mapsync"))));
        // These check results, not just commands: the phone is registered and mapped to this
        // device's push id.
        assertTrue(tutk.registered(udid));
        assertTrue(tutk.mapped(udid).contains("ABCDEFGHIJKLMNOPQRST"));

        new ClosePushTask().tryClosePush(device);
        // Unbinding completes later, so this waits until the phone maps to no device.
        assertTrue(Devices.await(() -> tutk.mapped(udid).isEmpty()));
    }

    @Test
    public void gcmDevicesAreSyncedToTheTokenAndBaiduPushIsClosedForRemovedDevices() throws Exception {
        PushServerStandIn server = PushTesting.pushServer();
        String phone = AppDirectories.getUniqueID();
        Context context = RuntimeEnvironment.getApplication();
        PushHelper.setFirebaseToken("fcm-sync");
        // Saves a GCMPush device with push on, which the sync binds to this phone under the token
        // set above.
        PushTesting.savedDevice("Yard", "G5", RSDefine.RSPushType.GCMPush.getValue(), 1);
        // The task also syncs the (empty) TUTK list: wait for it, so it can't reach a later test.
        TutkPushStandIn tutk = DataTestSupport.tutkPush();
        int served = tutk.commands(phone).size();
        new SyncPushTask(context).execute();
        assertTrue(Devices.await(() -> tutk.commands(phone).subList(served, tutk.commands(phone).size()).contains("mapsync")));
        assertTrue(Devices.await(() -> server.bound(phone, RSDefine.RSPushType.GCMPush.getValue()).contains("G5")));
        // The server keeps a token per phone and push type; the sync sent the one set before it
        // ran.
        assertEquals("fcm-sync", server.token(phone, RSDefine.RSPushType.GCMPush.getValue()));

        int baidu = RSDefine.RSPushType.BaiDuPush.getValue();
        // Sets the token preference for this push type before the device is added.
        SharedPrefsUtils.setString(context, "baiduToken", "ch-5");
        RSDevice device = PushTesting.savedDevice("Shed", "B5", baidu, 1);
        new BaiduPushHelper(context, null).addPushDevice(device);
        assertTrue(Devices.await(() -> server.bound(phone, baidu).contains("B5")));
        // Closing the only device of this type leaves the phone bound to nothing for it.
        new ClosePushTask().closeBaiduPush(List.of(device));
        assertTrue(Devices.await(() -> server.bound(phone, baidu).isEmpty()));
    }
}
