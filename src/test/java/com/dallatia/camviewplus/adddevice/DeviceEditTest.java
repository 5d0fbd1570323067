/*
 * Robolectric tests that drive the add/edit device screen and the password change screen against a
 * local test device (DeviceStandIn) served from a temporary folder. Each test starts from
 * DataTestSupport.freshStart and a recorder device with user admin/pw and an account rule: length
 * 8 to 16, specials !@#, two character kinds. tearDown stops that device and clears the scanner's
 * frame property. Screens are reached the way a user reaches them: the launcher menu, the
 * scanner's manual add button or a device row's menu. Results are checked in DeviceRepostiory, in
 * the pages the test device stored and in toasts.
 */
package com.dallatia.camviewplus.adddevice;

import com.dallatia.camviewplus.data.DataTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.deviceedit.DeviceAddActivity;
import com.dallatia.camviewplus.deviceedit.DeviceModifyPswActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;
import com.dallatia.camviewplus.serverlist.stationdevice.StationDeviceActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.standin.DeviceStandIn;
import com.king.camera.scan.CameraScan;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** Adding and editing a device by address, and the account rules and passwords of a device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEditTest {
    /**
     * Gives each test its own root folder for the test device and any QR picture; JUnit deletes it
     * after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Recorder test device made in setUp and stopped in tearDown, so each test gets a new one.
     */
    private DeviceStandIn standIn;
    /**
     * Edit screen opened by passwordChange, kept so a test can later hand it the password screen's
     * result.
     */
    private DeviceAddActivity edit;

    @Before
    public void setUp() throws Exception {
        // Runs before the test device is made. The tests below count saved devices exactly, so
        // they rely on starting from this state.
        DataTestSupport.freshStart();
        standIn = device(0);
    }

    /** A device (admin / pw) of the type (0 a recorder, 2 a camera) with its account rule and users. */
    private DeviceStandIn device(int type) throws Exception {
        // Configures the test device: the login users, a login answer with one channel and the
        // given device type, and canned answers for the account rule, user and user range pages.
        // loginNum 3 reappears as login_num when a password change is saved.
        return Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1,\"device type\":" + type + "},\"pages\":{"
                + "\"/API/SystemConfig/User/AccountRule\":{\"password\":{\"minLength\":8,\"maxLength\":16,\"special\":\"!@#\","
                + "\"characterCombinationsNum\":2}},"
                + "\"/API/SystemConfig/User\":{\"userInfo\":{\"ADMIN\":{\"username\":\"admin\",\"loginNum\":3}}},"
                + "\"/API/SystemConfig/User/Range\":{\"userInfo\":{\"items\":{}}}}}");
    }

    @After
    public void tearDown() {
        standIn.stop();
        // Clearing the frame property keeps a QR picture set by one test from being scanned in the
        // next.
        System.clearProperty(CameraScan.FRAME_PROPERTY);
    }

    /** The scanner as the launcher menu's add device opens it. */
    private static QrCodeScanActivity scanner() throws ReflectiveOperationException {
        // Granted before the scanner opens, since the scanner is a camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return AddDeviceTesting.scanner(R.string.add_device_kind_normal);
    }

    /** The add screen, from the scanner's manual add button. */
    private static DeviceAddActivity manualAdd() throws ReflectiveOperationException {
        QrCodeScanActivity scanner = scanner();
        scanner.findViewById(R.id.add_device).performClick();
        // nextStartedBy idles the main looper and then reads the intent the scanner itself started
        // from the click.
        return Launcher.open(DeviceAddActivity.class, AddDeviceTesting.nextStartedBy(scanner));
    }

    /**
     * setText fires the field's text watchers, so the screen reacts as it would to typing; this is
     * what turns on save and caps the port in the tests below.
     */
    private static void type(DeviceAddActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void typedAddressIsSavedAndTheAppReturnsToTheList() throws Exception {
        DeviceAddActivity activity = manualAdd();
        View save = activity.findViewById(R.id.device_add_save);
        // With no address, save starts disabled; typing the address alone enables it.
        assertFalse(save.isEnabled());
        type(activity, R.id.device_add_address, "127.0.0.1");
        assertTrue(save.isEnabled());
        // 99999 is above the highest TCP port, so the field rewrites itself to 65535.
        type(activity, R.id.device_add_port, "99999");
        assertEquals("65535", ((EditText) activity.findViewById(R.id.device_add_port)).getText().toString());
        type(activity, R.id.device_add_port, String.valueOf(standIn.getPort()));
        // The user field is left untouched, and the saved record's user name admin comes from the
        // screen itself.
        type(activity, R.id.device_add_password, "pw");
        save.performClick();
        // Saving posts its work, so the main looper is idled before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, DeviceRepostiory.INSTANCE.getList().size());
        RSDevice saved = DeviceRepostiory.INSTANCE.getList().get(0);
        assertEquals("127.0.0.1", saved.getModel().getAddress());
        assertEquals(standIn.getPort(), saved.getModel().getPort());
        assertEquals("admin", saved.getModel().getUserName());
        // Connecting is not immediate, so the test waits on isConnected instead of reading it
        // once.
        assertTrue(Devices.await(saved.isConnected::get));
        assertTrue(activity.isFinishing());
        // 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1): this is the code the add screen
        // sets on a successful save.
        assertEquals(1, shadowOf(activity).getResultCode());
        Intent next = AddDeviceTesting.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Read with a false default, so a missing extra fails the check.
        assertTrue(next.getBooleanExtra("isFromOnLineDevice", false));
    }

    @Test
    public void editingKeepsTheEntryCapsThePortAndOpensThePasswordAndWifiScreens() throws Exception {
        // A stored record at the test device's real port, connected before the edit screen opens,
        // so the edit sees an online device.
        RSDevice device = Devices.record("Hall", "127.0.0.1", standIn.getPort(), "pw");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        assertTrue(Devices.await(device.isConnected::get));
        // The device row's menu opens the edit.
        DeviceAddActivity activity = edit(device);
        assertEquals("127.0.0.1", ((EditText) activity.findViewById(R.id.device_add_address)).getText().toString());
        assertTrue(activity.findViewById(R.id.device_add_address).isEnabled() && activity.findViewById(R.id.device_add_password).isEnabled());
        // For a device without the media protocol the port hint is the plain port label; the
        // offline media case below shows the other label.
        assertEquals(activity.getString(R.string.IDS_PORT), ((EditText) activity.findViewById(R.id.device_add_port)).getHint().toString());

        // An unchanged edit leaves save disabled. Typing 70000 both caps the port to 65535 and
        // counts as a change.
        assertFalse(activity.findViewById(R.id.device_add_save).isEnabled());
        type(activity, R.id.device_add_port, "70000");
        assertEquals("65535", ((EditText) activity.findViewById(R.id.device_add_port)).getText().toString());
        assertTrue(activity.findViewById(R.id.device_add_save).isEnabled());

        // The tip icon opens a dialog, which is read as the latest AlertDialog once the looper has
        // run.
        activity.findViewById(R.id.device_add_port_tip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.device_add_port_tip), shadowOf(tip).getMessage().toString());

        activity.findViewById(R.id.device_add_modify_password).performClick();
        Intent psw = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DeviceModifyPswActivity.class.getName(), psw.getComponent().getClassName());
        // The password screen is told which record to change by its primary key; the -1 default
        // makes a missing extra fail.
        assertEquals(device.getModel().getPrimaryKey().longValue(), psw.getLongExtra("DevicePrimaryKey", -1));
        activity.findViewById(R.id.device_add_reset_wifi).performClick();
        Intent wifi = AddDeviceTesting.nextStarted();
        assertEquals(StationDeviceActivity.class.getName(), wifi.getComponent().getClassName());
        // The Wi-Fi screen receives the device's address as deviceId.
        assertEquals("127.0.0.1", wifi.getStringExtra("deviceId"));

        // Saving the capped port updates the single record in place rather than adding a second
        // one.
        activity.findViewById(R.id.device_add_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DeviceRepostiory.INSTANCE.getList().size());
        assertEquals(65535, DeviceRepostiory.INSTANCE.getList().get(0).getModel().getPort());
    }

    private static DeviceAddActivity edit(RSDevice device) throws ReflectiveOperationException {
        return Launcher.open(DeviceAddActivity.class, Launcher.fromDeviceMenu(Launcher.start(), device,
                RuntimeEnvironment.getApplication().getString(R.string.live_menu_edit_device)));
    }

    @Test
    public void anOfflineDeviceIsShownReadOnlyAndAMediaDeviceNamesItsClientPort() throws Exception {
        // No test device listens on port 1, so this one stays offline. With the media protocol
        // every field is locked and the port hint names the client port.
        RSDevice device = Devices.record("Gate", "127.0.0.1", 1, "pw");
        device.getModel().setProtocol("media");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        DeviceAddActivity activity = edit(device);
        for (int field : new int[]{R.id.device_add_address, R.id.device_add_port, R.id.device_add_user, R.id.device_add_password}) {
            assertFalse(activity.findViewById(field).isEnabled());
        }
        assertEquals(activity.getString(R.string.IDS_CLIENT_PORT), ((EditText) activity.findViewById(R.id.device_add_port)).getHint().toString());
    }

    @Test
    public void aSecondDeviceAtTheSameAddressIsRefused() throws Exception {
        DeviceRepostiory.INSTANCE.insertDevice(Devices.record("Hall", "10.1.1.1", 9000, "pw"));
        DeviceAddActivity activity = manualAdd();
        type(activity, R.id.device_add_address, "10.1.1.1");
        activity.findViewById(R.id.device_add_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DeviceRepostiory.INSTANCE.getList().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theDeviceLimitStopsAnAdd() throws Exception {
        // Fills the list to 64 records, the count the limit toast reports.
        for (int i = 0; i < 64; i++) {
            DeviceRepostiory.INSTANCE.insertDevice(Devices.record("D" + i, "127.0.1." + i, 1, "x"));
        }
        // The scanner's manual add stops at the limit itself; a scanned address reaches the add screen.
        System.setProperty(CameraScan.FRAME_PROPERTY, AddDeviceTesting.qrImage(tmp.getRoot(), "127.0.0.9").getPath());
        QrCodeScanActivity scanner = scanner();
        DeviceAddActivity activity = Launcher.open(DeviceAddActivity.class, AddDeviceTesting.nextStartedBy(scanner));
        activity.findViewById(R.id.device_add_save).performClick();
        // Checked without idling the looper, so the limit toast is shown at once on the click.
        assertEquals(activity.getString(R.string.SERVERLIST_MAX_DEVICE_NUMBER_LIMIT, 64), Toasts.latestText());
        assertEquals(64, DeviceRepostiory.INSTANCE.getList().size());
    }

    /** Saves a record of the device (admin and the password), opens its edit screen and from it the password change. */
    private DeviceModifyPswActivity passwordChange(DeviceStandIn device, String password) throws Exception {
        RSDevice record = Devices.record("Hall", "127.0.0.1", device.getPort(), password);
        DeviceRepostiory.INSTANCE.insertDevice(record);
        // Only the right password can connect. With a wrong one the test goes straight on to the
        // edit screen without waiting.
        if ("pw".equals(password)) {
            assertTrue(Devices.await(record.isConnected::get));
        }
        // Kept in the field so a test can later hand this edit screen the password screen's
        // result.
        edit = Launcher.open(DeviceAddActivity.class, Launcher.fromDeviceMenu(Launcher.start(), record,
                RuntimeEnvironment.getApplication().getString(R.string.live_menu_edit_device)));
        edit.findViewById(R.id.device_add_modify_password).performClick();
        // The password screen is started for a result, so its intent is read from that record, not
        // from the plain next started activity.
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        return Launcher.open(DeviceModifyPswActivity.class, intent);
    }

    private static void fill(DeviceModifyPswActivity screen, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.device_modify_psw_new)).setText(password);
        ((EditText) screen.findViewById(R.id.device_modify_psw_confirm)).setText(confirm);
        // Clicks save right after filling, so each call is one attempt with the given pair.
        screen.findViewById(R.id.device_modify_psw_save).performClick();
    }

    @Test
    public void recorderUserPasswordChangesWithinTheRule() throws Exception {
        DeviceModifyPswActivity screen = passwordChange(standIn, "pw");
        View save = screen.findViewById(R.id.device_modify_psw_save);
        // Save turns on only after the screen has loaded the device's account rule, which arrives
        // asynchronously.
        assertTrue(Devices.await(save::isEnabled));
        String rule = ((TextView) screen.findViewById(R.id.device_modify_psw_rule)).getText().toString();
        // The rule text begins with the length message built from the test device's minLength 8
        // and maxLength 16.
        assertTrue(rule, rule.startsWith(screen.getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_LENGTH_MUST_BE, 8, 16)));
        // A recorder shows no activation password field; the camera test below uses it.
        assertEquals(View.GONE, screen.findViewById(R.id.device_modify_psw_activation).getVisibility());
        // "short" has 5 characters, fewer than 8, so the length toast shows before the two entries
        // are compared.
        fill(screen, "short", "short");
        assertEquals(screen.getString(R.string.IDS_SETTINGS_SYS_USER_PASSWORD_LENGTH_MUST_BE, 8, 16), Toasts.latestText());
        // nvrpass9 passes the length rule (8 characters) but differs from nvrpass8, which gives
        // the mismatch toast.
        fill(screen, "nvrpass9", "nvrpass8");
        assertEquals(screen.getString(R.string.IDS_PASSWORDS_DIFFER), Toasts.latestText());
        fill(screen, "nvrpass9", "nvrpass9");

        assertTrue(Devices.await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The test device keeps what the app wrote: the new password, the old login password pw
        // and the login count 3 carried over from the user page.
        JSONObject saved = standIn.page("/API/SystemConfig/User");
        assertEquals("nvrpass9", saved.getString("password"));
        assertEquals("pw", saved.getString("old_password"));
        assertEquals(3, saved.getInt("login_num"));
        // The stored record takes the new password too, so later logins use it.
        assertEquals("nvrpass9", DeviceRepostiory.INSTANCE.getList().get(0).getPassword());
        // Hands the password screen's OK result back to the edit screen, whose password field then
        // shows the new value.
        shadowOf(edit).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        assertEquals("nvrpass9", ((EditText) edit.findViewById(R.id.device_add_password)).getText().toString());
    }

    @Test
    public void cameraPasswordChangesWithItsActivationPassword() throws Exception {
        // Type 2 makes a camera test device. It is stopped in finally because tearDown stops only
        // the shared one.
        DeviceStandIn camera = device(2);
        try {
            DeviceModifyPswActivity screen = passwordChange(camera, "pw");
            assertTrue(Devices.await(screen.findViewById(R.id.device_modify_psw_save)::isEnabled));
            // The camera's rule text ends with the special characters the account rule allows.
            assertTrue(((TextView) screen.findViewById(R.id.device_modify_psw_rule)).getText().toString().endsWith("!@#"));
            ((EditText) screen.findViewById(R.id.device_modify_psw_activation)).setText("act12345");
            fill(screen, "newpass1", "newpass1");

            assertTrue(Devices.await(screen::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // A camera takes the change on the Password page, with the activation password and
            // user name, not on the User page.
            JSONObject saved = camera.page("/API/SystemConfig/Password");
            assertEquals("newpass1", saved.getString("password"));
            assertEquals("act12345", saved.getString("activation_password"));
            assertEquals("admin", saved.getString("user_name"));
        } finally {
            camera.stop();
        }
    }

    @Test
    public void aWrongLoginPasswordFailsThePasswordChange() throws Exception {
        // The stored password wrong fails the login, so the rule never loads: a load-failed toast
        // appears and save stays disabled.
        DeviceModifyPswActivity screen = passwordChange(standIn, "wrong");
        assertTrue(Devices.await(() -> screen.getString(R.string.REMOTESETTING_DEVICE_LOAD_FAILED).equals(Toasts.latestText())));
        assertFalse(screen.findViewById(R.id.device_modify_psw_save).isEnabled());
    }
}
