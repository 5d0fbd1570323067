package com.dallatia.camviewplus.adddevice;

import com.dallatia.camviewplus.data.DataTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.deviceedit.DeviceAccountSource;
import com.dallatia.camviewplus.deviceedit.DeviceAddActivity;
import com.dallatia.camviewplus.deviceedit.DeviceModifyPswActivity;
import com.dallatia.camviewplus.deviceedit.NvrAccountSource;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;
import com.dallatia.camviewplus.serverlist.stationdevice.StationDeviceActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Adding and editing a device by address, and the account rules and passwords of a device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEditTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1},\"pages\":{"
                + "\"/API/SystemConfig/User/AccountRule\":{\"password\":{\"minLength\":8,\"maxLength\":16,\"special\":\"!@#\","
                + "\"characterCombinationsNum\":2}},"
                + "\"/API/SystemConfig/User\":{\"userInfo\":{\"ADMIN\":{\"username\":\"admin\",\"loginNum\":3}}},"
                + "\"/API/SystemConfig/User/Range\":{\"userInfo\":{\"items\":{}}}}}");
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static DeviceAddActivity open(String extra, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAddActivity.class);
        if (value instanceof String) intent.putExtra(extra, (String) value);
        else intent.putExtra(extra, (int) (Integer) value);
        return Robolectric.buildActivity(DeviceAddActivity.class, intent).setup().get();
    }

    private static void type(DeviceAddActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void scannedAddressIsSavedAndTheAppReturnsToTheList() throws Exception {
        DeviceAddActivity activity = open(QrCodeScanActivity.NAME_DECODE_CONTENT, "127.0.0.1");
        type(activity, R.id.device_add_port, String.valueOf(standIn.getPort()));
        type(activity, R.id.device_add_password, "pw");
        activity.findViewById(R.id.device_add_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, DeviceRepostiory.INSTANCE.getList().size());
        RSDevice saved = DeviceRepostiory.INSTANCE.getList().get(0);
        assertEquals("127.0.0.1", saved.getModel().getAddress());
        assertEquals(standIn.getPort(), saved.getModel().getPort());
        assertEquals("admin", saved.getModel().getUserName());
        assertTrue(Devices.await(saved.isConnected::get));
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        Intent next = AddDeviceTesting.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromOnLineDevice", false));
    }

    @Test
    public void editingKeepsTheEntryCapsThePortAndOpensThePasswordAndWifiScreens() throws Exception {
        RSDevice device = Devices.record("Hall", "192.168.1.20", 9000, "pw");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        // The device row's menu opens the edit.
        DeviceAddActivity activity = Launcher.open(DeviceAddActivity.class, Launcher.fromDeviceMenu(Launcher.start(), device,
                RuntimeEnvironment.getApplication().getString(R.string.live_menu_edit_device)));
        assertEquals("192.168.1.20", ((EditText) activity.findViewById(R.id.device_add_address)).getText().toString());
        assertTrue(activity.getViewModel().isInternalIp.get());
        assertFalse(activity.getViewModel().isChanged.get());

        type(activity, R.id.device_add_port, "70000");
        assertEquals("65535", activity.getViewModel().portText.get());
        assertTrue(activity.getViewModel().isChanged.get());

        activity.findViewById(R.id.device_add_port_tip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.device_add_port_tip), shadowOf(tip).getMessage().toString());

        activity.findViewById(R.id.device_add_modify_password).performClick();
        Intent psw = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DeviceModifyPswActivity.class.getName(), psw.getComponent().getClassName());
        assertEquals(device.getModel().getPrimaryKey().longValue(), psw.getLongExtra("DevicePrimaryKey", -1));
        activity.findViewById(R.id.device_add_reset_wifi).performClick();
        Intent wifi = AddDeviceTesting.nextStarted();
        assertEquals(StationDeviceActivity.class.getName(), wifi.getComponent().getClassName());
        assertEquals("192.168.1.20", wifi.getStringExtra("deviceId"));

        activity.findViewById(R.id.device_add_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DeviceRepostiory.INSTANCE.getList().size());
        assertEquals(65535, DeviceRepostiory.INSTANCE.getList().get(0).getModel().getPort());
    }

    @Test
    public void aSecondDeviceAtTheSameAddressIsRefused() throws Exception {
        DeviceRepostiory.INSTANCE.insertDevice(Devices.record("Hall", "10.1.1.1", 9000, "pw"));
        DeviceAddActivity activity = open(QrCodeScanActivity.NAME_DECODE_CONTENT, "10.1.1.1");
        activity.findViewById(R.id.device_add_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DeviceRepostiory.INSTANCE.getList().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theDeviceLimitStopsAnAdd() throws Exception {
        for (int i = 0; i < 64; i++) {
            DeviceRepostiory.INSTANCE.insertDevice(Devices.record("D" + i, "127.0.1." + i, 1, "x"));
        }
        DeviceAddActivity activity = open(QrCodeScanActivity.NAME_DECODE_CONTENT, "127.0.0.9");
        activity.findViewById(R.id.device_add_save).performClick();
        assertEquals(activity.getString(R.string.SERVERLIST_MAX_DEVICE_NUMBER_LIMIT, 64), Toasts.latestText());
        assertEquals(64, DeviceRepostiory.INSTANCE.getList().size());
    }

    private static ApiLoginInfo login(DeviceStandIn standIn) {
        return new ApiLoginInfo("127.0.0.1", standIn.getPort(), "admin", "pw");
    }

    private static <T> T await(io.reactivex.Observable<T> observable) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        observable.subscribe(result::set, Throwable::printStackTrace);
        assertTrue(Devices.await(() -> result.get() != null));
        return result.get();
    }

    @Test
    public void singleDeviceAccountRuleAndPassword() throws Exception {
        DeviceAccountSource source = new DeviceAccountSource(login(standIn));
        String rule = await(source.getAccountRule());
        assertTrue(rule, rule.startsWith(RuntimeEnvironment.getApplication().getString(
                R.string.IDS_SETTINGS_SYS_USER_PASSWORD_LENGTH_MUST_BE, 8, 16)));
        assertTrue(rule.endsWith("!@#"));
        assertEquals(8, source.getPasswordMinLength());
        assertEquals(16, source.getPasswordMaxLength());

        assertEquals("success", await(source.savePassword("newpass1", "pw", "")).getResult());
        JSONObject saved = standIn.page("/API/SystemConfig/Password");
        assertEquals("newpass1", saved.getString("password"));
        assertEquals("admin", saved.getString("user_name"));
    }

    @Test
    public void nvrAccountUserLimitsAndPassword() throws Exception {
        NvrAccountSource source = new NvrAccountSource(login(standIn));
        source.setUserName("admin");
        assertTrue(await(source.loadUser()));
        assertEquals(8, source.getPasswordMinLength());
        assertEquals(16, source.getPasswordMaxLength());
        assertEquals(3, source.getUserInfoResponseBean().getUserInfo().get("ADMIN").getLoginNum().intValue());

        source.setUserInfoResponseBeanMaxLoginNum("5");
        source.setSynIPCDeviceChecked(true);
        assertEquals("success", await(source.savePassword("nvrpass9", "pw", null)).getResult());
        JSONObject saved = standIn.page("/API/SystemConfig/User");
        assertEquals("nvrpass9", saved.getString("password"));
        assertEquals(5, saved.getInt("login_num"));
        assertTrue(saved.getBoolean("ipc_dev_password_sync"));
    }
}
