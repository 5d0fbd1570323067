package com.dallatia.camviewplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallatia.camviewplus.bus.EventBusHolder;
import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.PushHelper;
import com.dallatia.camviewplus.notification.service.PushRegisterIntentService;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.standin.DeviceStandIn;
import com.dallatia.standin.PushServerStandIn;
import com.dallatia.standin.TutkPushStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

/** Switching push on or off for a device (push id and type from its login) by its row's switch. */
@RunWith(RobolectricTestRunner.class)
public class DevicePushSwitchTest {
    private static final int GCM = RSDefine.RSPushType.GCMPush.getValue();
    private static final int BAIDU = RSDefine.RSPushType.BaiDuPush.getValue();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Filled by the bus subscription and read by the polling in run.
     */
    private final List<ActionEvent> events = new CopyOnWriteArrayList<>();
    private Disposable subscription;
    private PushServerStandIn server;
    private DeviceStandIn standIn;
    private final String phone = AppDirectories.getUniqueID();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        server = PushTesting.pushServer();
        // Every ActionEvent posted on the bus is collected for run to check.
        subscription = EventBusHolder.getInstance().register(ActionEvent.class).subscribe(events::add);
    }

    @After
    public void tearDown() {
        // Disposing the subscription keeps later tests' events out of this list; Launcher.closeAll
        // closes the screens that tap opened.
        subscription.dispose();
        Launcher.closeAll();
        if (standIn != null) {
            standIn.stop();
        }
    }

    /** A saved device, online on a stand-in whose login answer gives its push id and type. */
    private RSDevice device(String pushId, int pushType) throws Exception {
        // The push id and type in the login answer are what the app saves for the device and acts
        // on.
        standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1,\"device type\":1,"
                + "\"push id\":\"" + pushId + "\",\"push type\":" + pushType + "}}");
        return Devices.add(standIn);
    }

    /** Taps the push switch of the device's row on the live page; gives the Intent it started. */
    private static Intent tap(RSDevice device) {
        Launcher.row(Launcher.start(), device).deviceSwitch.performClick();
        // Under Robolectric the click only records the service Intent, so it is taken from the
        // shadow application for the test to run itself.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** Runs the push service on the Intent and waits for its end event; returns that event. */
    private ActionEvent run(Intent intent) throws Exception {
        events.clear();
        // startCommand runs the service on this Intent; its work ends with the two events awaited
        // below.
        Robolectric.buildIntentService(PushRegisterIntentService.class, intent).create().startCommand(0, 1);
        // Each run gives exactly one start event and one end event, in that order; events was
        // cleared first so earlier runs don't count.
        assertTrue(Devices.await(() -> events.size() == 2));
        assertEquals(RSDefine.ActionEventType.StartProcessDevicePush, events.get(0).getEventType());
        assertEquals(RSDefine.ActionEventType.EndProcessDevicePush, events.get(1).getEventType());
        return events.get(1);
    }

    private static int savedPushOn(RSDevice device) {
        // Clearing the session's cache makes load read the row from the database instead of
        // returning a cached entity.
        GreenDaoHelper.getDaoSession().clear();
        return GreenDaoHelper.getDeviceModelDao().load(device.getModel().getPrimaryKey()).getPushOn();
    }

    @Test
    public void gcmPushOfTheLoginsPushIdIsBoundOnTheServerAndSavedThenClosed() throws Exception {
        // The FCM token is set before the switch is tapped; without one the open fails, as the
        // next test shows.
        PushHelper.setFirebaseToken("fcm-1");
        RSDevice device = device("G1", GCM);
        GreenDaoHelper.getDaoSession().clear();
        // The push id from the login answer was saved with the device.
        assertEquals("G1", GreenDaoHelper.getDeviceModelDao().load(device.getModel().getPrimaryKey()).getPushID());

        assertEquals(RSDefine.ActionEventType.OpenPushSuccess, run(tap(device)).getSubType());
        assertEquals(Set.of("G1"), server.bound(phone, GCM));
        // The server keeps the phone's FCM token for GCM push.
        assertEquals("fcm-1", server.token(phone, GCM));
        assertEquals(1, savedPushOn(device));
        assertTrue(device.pushOnObservable.get());

        // Switched off twice before the server answers: the second finds it no longer held there
        // and leaves the record as it is.
        Intent first = tap(device);
        Intent second = tap(device);
        assertEquals(RSDefine.ActionEventType.ClosePushSuccess, run(first).getSubType());
        assertTrue(server.bound(phone, GCM).isEmpty());
        assertEquals(0, savedPushOn(device));
        assertEquals(RSDefine.ActionEventType.ClosePushFail, run(second).getSubType());
    }

    @Test
    public void gcmPushWithoutATokenFailsAndChangesNothing() throws Exception {
        RSDevice device = device("G2", GCM);
        assertEquals(RSDefine.ActionEventType.OpenPushFail, run(tap(device)).getSubType());
        assertEquals(0, savedPushOn(device));
    }

    @Test
    public void baiduPushFirstBindsThePhoneThenBindsTheDeviceToItsChannel() throws Exception {
        RSDevice device = device("B9", BAIDU);
        // No Baidu channel id is saved yet, so this first attempt fails.
        assertEquals(RSDefine.ActionEventType.OpenPushFail, run(tap(device)).getSubType());
        // the Baidu service answers the bind; the receiver saves the channel id
        assertTrue(Devices.await(() -> !SharedPrefsUtils.getString(PushTesting.context(), "baiduToken", "").isEmpty()));

        assertEquals(RSDefine.ActionEventType.OpenPushSuccess, run(tap(device)).getSubType());
        assertEquals(Set.of("B9"), server.bound(phone, BAIDU));
        // The token sent to the server is the saved Baidu channel id.
        assertEquals(SharedPrefsUtils.getString(PushTesting.context(), "baiduToken", ""), server.token(phone, BAIDU));
        assertEquals(1, savedPushOn(device));
    }

    @Test
    public void tutkPushMapsTheDeviceOnTheTutkServer() throws Exception {
        TutkPushStandIn tutk = DataTestSupport.tutkPush();
        PushHelper.setFirebaseToken("fcm-2");
        RSDevice device = device("TUTKUID0000000000001", RSDefine.RSPushType.TutkPush.getValue());
        assertEquals(RSDefine.ActionEventType.OpenPushSuccess, run(tap(device)).getSubType());
        assertTrue(tutk.mapped(phone).contains("TUTKUID0000000000001"));
        assertEquals(1, savedPushOn(device));
    }

    @Test
    public void dallaTiaPushIsWrittenToTheDevice() throws Exception {
        PushHelper.setFirebaseToken("fcm-3");
        RSDevice device = device("D1", RSDefine.RSPushType.DallaTiaPush.getValue());
        assertEquals(RSDefine.ActionEventType.OpenPushSuccess, run(tap(device)).getSubType());
        assertTrue(standIn.page("sdk:{\"name\":\"push\"}").getBoolean("enable"));
        assertEquals(1, savedPushOn(device));
    }
}
