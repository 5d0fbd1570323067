package com.dallatia.camviewplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallatia.camviewplus.bus.EventBusHolder;
import com.dallatia.camviewplus.databinding.LiveDeviceItemBinding;
import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.PushHelper;
import com.dallatia.camviewplus.notification.service.PushRegisterIntentService;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.standin.DeviceStandIn;
import com.dallatia.standin.PushServerStandIn;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.standin.TutkPushStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

/** Switching push on or off for one device, as the push service is asked to. */
@RunWith(RobolectricTestRunner.class)
public class DevicePushSwitchTest {
    private static final int GCM = RSDefine.RSPushType.GCMPush.getValue();
    private static final int BAIDU = RSDefine.RSPushType.BaiDuPush.getValue();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final List<ActionEvent> events = new CopyOnWriteArrayList<>();
    private Disposable subscription;
    private PushServerStandIn server;
    private final String phone = AppDirectories.getUniqueID();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        server = PushTesting.pushServer();
        subscription = EventBusHolder.getInstance().register(ActionEvent.class).subscribe(events::add);
    }

    @After
    public void tearDown() {
        subscription.dispose();
    }

    /** Asks the service to switch push and waits for its end event; returns that event. */
    private ActionEvent switchPush(RSDevice device, int pushType, boolean open) throws Exception {
        events.clear();
        Intent intent = new Intent(PushTesting.context(), PushRegisterIntentService.class)
                .setAction(RSDefine.ActionEventType.ProcessDevicePush.getValue())
                .putExtra("PrimaryKey", device.getModel().getPrimaryKey()).putExtra("pushID", device.getModel().getPushID())
                .putExtra("PushType", pushType).putExtra("open", open ? 1 : 0);
        Robolectric.buildIntentService(PushRegisterIntentService.class, intent).create().startCommand(0, 1);
        assertTrue(Devices.await(() -> events.size() == 2));
        assertEquals(RSDefine.ActionEventType.StartProcessDevicePush, events.get(0).getEventType());
        assertEquals(RSDefine.ActionEventType.EndProcessDevicePush, events.get(1).getEventType());
        return events.get(1);
    }

    private static int savedPushOn(RSDevice device) {
        GreenDaoHelper.getDaoSession().clear();
        return GreenDaoHelper.getDeviceModelDao().load(device.getModel().getPrimaryKey()).getPushOn();
    }

    @Test
    public void gcmPushIsBoundOnTheServerAndSavedThenClosed() throws Exception {
        PushHelper.setFirebaseToken("fcm-1");
        RSDevice device = PushTesting.savedDevice("Porch", "G1", GCM, 0);

        assertEquals(RSDefine.ActionEventType.OpenPushSuccess, switchPush(device, GCM, true).getSubType());
        assertEquals(Set.of("G1"), server.bound(phone, GCM));
        assertEquals("fcm-1", server.token(phone, GCM));
        assertEquals(1, savedPushOn(device));
        assertTrue(device.pushOnObservable.get());

        assertEquals(RSDefine.ActionEventType.ClosePushSuccess, switchPush(device, GCM, false).getSubType());
        assertTrue(server.bound(phone, GCM).isEmpty());
        assertEquals(0, savedPushOn(device));
        // closing again: the server no longer holds it, the record is left as it is
        assertEquals(RSDefine.ActionEventType.ClosePushFail, switchPush(device, GCM, false).getSubType());
    }

    @Test
    public void aDeviceTakesItsPushIdAndTypeFromItsLoginAndItsRowSwitchBindsIt() throws Exception {
        PushHelper.setFirebaseToken("fcm-3");
        DeviceStandIn standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1,"
                + "\"push id\":\"G7\",\"push type\":" + GCM + "}}");
        try {
            RSDevice device = Devices.add(standIn);
            GreenDaoHelper.getDaoSession().clear();
            assertEquals("G7", GreenDaoHelper.getDeviceModelDao().load(device.getModel().getPrimaryKey()).getPushID());
            LiveDeviceItemBinding row = Launcher.row(Launcher.start(), device);
            events.clear();
            row.deviceSwitch.performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildIntentService(PushRegisterIntentService.class, started).create().startCommand(0, 1);
            assertTrue(Devices.await(() -> events.size() == 2));
            assertEquals(RSDefine.ActionEventType.OpenPushSuccess, events.get(1).getSubType());
            assertEquals(Set.of("G7"), server.bound(phone, GCM));
            assertEquals(1, savedPushOn(device));
        } finally {
            standIn.stop();
        }
    }

    @Test
    public void gcmPushWithoutATokenFailsAndChangesNothing() throws Exception {
        RSDevice device = PushTesting.savedDevice("Porch", "G2", GCM, 0);
        assertEquals(RSDefine.ActionEventType.OpenPushFail, switchPush(device, GCM, true).getSubType());
        assertEquals(0, savedPushOn(device));
    }

    @Test
    public void baiduPushFirstBindsThePhoneThenBindsTheDeviceToItsChannel() throws Exception {
        RSDevice device = PushTesting.savedDevice("Attic", "B9", BAIDU, 0);
        assertEquals(RSDefine.ActionEventType.OpenPushFail, switchPush(device, BAIDU, true).getSubType());
        // the Baidu service answers the bind; the receiver saves the channel id
        assertTrue(Devices.await(() -> !SharedPrefsUtils.getString(PushTesting.context(), "baiduToken", "").isEmpty()));

        assertEquals(RSDefine.ActionEventType.OpenPushSuccess, switchPush(device, BAIDU, true).getSubType());
        assertEquals(Set.of("B9"), server.bound(phone, BAIDU));
        assertEquals(SharedPrefsUtils.getString(PushTesting.context(), "baiduToken", ""), server.token(phone, BAIDU));
        assertEquals(1, savedPushOn(device));
    }

    @Test
    public void tutkPushMapsTheDeviceOnTheTutkServer() throws Exception {
        TutkPushStandIn tutk = DataTestSupport.tutkPush();
        PushHelper.setFirebaseToken("fcm-2");
        RSDevice device = PushTesting.savedDevice("Barn", "TUTKUID0000000000001", RSDefine.RSPushType.TutkPush.getValue(), 0);
        assertEquals(RSDefine.ActionEventType.OpenPushSuccess, switchPush(device, RSDefine.RSPushType.TutkPush.getValue(), true).getSubType());
        assertTrue(tutk.mapped(phone).contains("TUTKUID0000000000001"));
        assertEquals(1, savedPushOn(device));
    }

    @Test
    public void dallaTiaPushIsWrittenToTheDevice() throws Exception {
        DeviceStandIn standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1,\"device type\":1}}");
        try {
            RSDevice device = Devices.loggedIn(standIn, "Cam");
            device.getModel().setPushType(RSDefine.RSPushType.DallaTiaPush.getValue());
            DeviceRepostiory.INSTANCE.insertDevice(device);
            assertEquals(RSDefine.ActionEventType.OpenPushSuccess, switchPush(device, RSDefine.RSPushType.DallaTiaPush.getValue(), true).getSubType());
            assertTrue(standIn.page("sdk:{\"name\":\"push\"}").getBoolean("enable"));
            assertEquals(1, savedPushOn(device));
        } finally {
            standIn.stop();
        }
    }
}
