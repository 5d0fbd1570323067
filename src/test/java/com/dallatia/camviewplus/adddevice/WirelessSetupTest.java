/*
 * Runs the wireless-camera branch of Add device from start to finish under Robolectric. A scanned
 * cloud QR code opens AddDeviceActivity, and its navigation graph then walks through Wi-Fi choice,
 * the camera password and initial setup against two local device servers started for each test.
 * setUp starts the access-point server, whose address goes into SPUtils under
 * DeviceHttpService.AP_URL_KEY, and the camera server, which is reached through the JniHandler P2P
 * relay property; it also grants location and camera permissions, enables Wi-Fi and GPS and loads
 * a scan list. tearDown stops both servers and clears the system properties. Each test reads a
 * step's result from the navigation destination, dialogs, views and the pages the access point
 * recorded.
 */
package com.dallatia.camviewplus.adddevice;

import com.dallatia.camviewplus.data.DataTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.blankj.utilcode.util.SPUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.serverlist.clouddevice.AddDeviceActivity;
import com.dallatia.camviewplus.serverlist.clouddevice.AddDeviceViewModel;
import com.dallatia.camviewplus.serverlist.clouddevice.DeviceTypeUtils;
import com.dallatia.camviewplus.serverlist.clouddevice.set.SetFirstParamActivity;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.usermanager.register.http.DeviceHttpService;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.standin.DeviceStandIn;
import com.king.camera.scan.CameraScan;
import com.obrora.uikit.progress.CountDownProgressView;
import com.obrora.uikit.edittext.CustomEditLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.KeyPairGenerator;
import java.util.Arrays;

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
import org.robolectric.shadows.ShadowScanResult;

/** Setting up a wireless camera over its access point, and the steps around it. */
@RunWith(RobolectricTestRunner.class)
public class WirelessSetupTest {
    /**
     * Holds the servers' files, the QR image and the album file; JUnit deletes it after each test,
     * so nothing carries over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The active-camera test replaces this with an active access point, and tearDown stops
     * whichever instance is current.
     */
    private DeviceStandIn accessPoint;
    private DeviceStandIn camera;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        accessPoint = startAccessPoint(false);
        // The admin password Cam12345 matches the one chooseWifi sets, so the login after setup
        // can succeed against this server.
        camera = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"Cam12345\"},\"login\":{\"channel num\":1}}");
        // The P2P connection goes to the camera server on loopback at its own port.
        System.setProperty(JniHandler.P2P_RELAY_PROPERTY, "127.0.0.1:" + camera.getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Two results: a WPA2 network on 5180 MHz, a 5 GHz channel, which chooseWifi picks to
        // bring up the 5 GHz warning, and an open network with an empty SSID on 2412 MHz.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home5G", "00:11:22:33:44:55", "[WPA2-PSK]", -40, 5180),
                ShadowScanResult.newInstance("", "00:11:22:33:44:56", "[ESS]", -60, 2412)));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        accessPoint.stop();
        camera.stop();
        // start() sets this to the QR image; clearing it keeps the next test's scanner from
        // decoding this test's file.
        System.clearProperty(CameraScan.FRAME_PROPERTY);
        System.clearProperty(JniHandler.P2P_RELAY_PROPERTY);
    }

    /**
     * A new camera on its access point (the AP URL setting, factory account). Once on the network
     * it is the camera stand-in (admin password Cam12345), reached through the P2P relay setting.
     */
    private DeviceStandIn startAccessPoint(boolean active) throws Exception {
        // A fresh X25519 public key, Base64 without line breaks, is served as the TransKey page
        // together with seq 7; the first test expects that same seq in the wireless config the app
        // posts.
        String key = Base64.encodeToString(KeyPairGenerator.getInstance("X25519").generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        // The DeviceInfo page lists only 2.4G and carries the is_active flag; with active true the
        // app asks for the existing login password instead of setting a new one.
        DeviceStandIn ap = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"\"},\"pages\":{"
                + "\"/API/DeviceInfo\":{\"support_wifi_type\":[\"2.4G\"],\"is_active\":" + active + "},"
                + "\"/API/Login/TransKey\":{\"key\":\"" + key + "\",\"seq\":7}}}");
        // Points the app at this server; chooseWifi overwrites the value just before it leaves the
        // Wi-Fi step.
        SPUtils.getInstance().put(DeviceHttpService.AP_URL_KEY, "http://127.0.0.1:" + ap.getPort() + "/");
        return ap;
    }

    /** Picks Add device's wireless camera and scans the camera's cloud QR code; the scanner opens the setup steps. */
    private AddDeviceActivity start() throws Exception {
        // CameraScan.FRAME_PROPERTY names the image the scanner decodes; the P field of this
        // content is the address the first test later expects on the added device.
        System.setProperty(CameraScan.FRAME_PROPERTY, AddDeviceTesting.qrImage(tmp.getRoot(),
                "R:RPa00;M:RPW1;C:0123456789ABCDEF;P:CLOUDP2P01").getPath());
        // The scanner is opened from the wireless-camera entry, and nextStartedBy takes the intent
        // it started to build AddDeviceActivity.
        QrCodeScanActivity scanner = AddDeviceTesting.scanner(R.string.IDS_WIRELESS_CAMERA);
        AddDeviceActivity activity = Robolectric.buildActivity(AddDeviceActivity.class,
                AddDeviceTesting.nextStartedBy(scanner)).setup().get();
        // Lets the nav host show its first step before any test looks up that step's views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the nav host's primary navigation fragment, which is the step on screen; tests read
     * that step's own views through it.
     */
    private static Fragment current(AddDeviceActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.add_device_nav_host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static NavController nav(AddDeviceActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.add_device_nav_host)).getNavController();
    }

    /**
     * Chooses the 5 GHz network on the Wi-Fi step, goes on past the 5 GHz warning and sets the
     * camera's password, typed twice.
     */
    private AddDeviceViewModel chooseWifi(AddDeviceActivity activity, String apUrl) throws Exception {
        // Scoped to the activity, so it is the same instance the steps write the SSID and password
        // into.
        AddDeviceViewModel model = new ViewModelProvider(activity).get(AddDeviceViewModel.class);
        // A non-empty tips text shows the Wi-Fi step has loaded.
        assertTrue(Devices.await(() -> ((TextView) activity.findViewById(R.id.wifi_scan_tips)).getText().length() > 0));
        // With EXTRA_RESULTS_UPDATED true, the step reads the scan list that setUp loaded.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        shadowOf(Looper.getMainLooper()).idle();
        ((CustomEditLayout) activity.findViewById(R.id.wifi_scan_ssid)).setText("Home5G");
        ((CustomEditLayout) activity.findViewById(R.id.wifi_scan_password)).setText("wifipass");
        activity.findViewById(R.id.wifi_scan_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Next on a 5 GHz network raises this warning; its message is checked before it is
        // accepted.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.add_device_wifi_notice_android), shadowOf(warning).getMessage().toString());
        // Set here so each caller chooses where setup goes next: the reachable access point, or
        // port 1 for the failure test.
        SPUtils.getInstance().put(DeviceHttpService.AP_URL_KEY, apUrl);
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.setActivatePasswordFragment, nav(activity).getCurrentDestination().getId());
        View next = activity.findViewById(R.id.device_password_next);
        ((CustomEditLayout) activity.findViewById(R.id.device_password)).setText("Cam12345");
        ((CustomEditLayout) activity.findViewById(R.id.device_password_confirm)).setText("Cam1234");
        // Confirmation Cam1234 does not match Cam12345, so next stays disabled until the matching
        // text is typed.
        assertFalse(next.isEnabled());
        ((CustomEditLayout) activity.findViewById(R.id.device_password_confirm)).setText("Cam12345");
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cam12345", model.getPassword());
        return model;
    }

    @Test
    public void cameraIsConfiguredOverItsAccessPointAndLogsIn() throws Exception {
        AddDeviceActivity activity = start();
        AddDeviceViewModel model = chooseWifi(activity, "http://127.0.0.1:" + accessPoint.getPort() + "/");
        // False because the DeviceInfo page lists only 2.4G.
        assertFalse(model.isWifiTypeSupport5G());
        assertEquals("Home5G", model.wifiSsid);
        assertEquals(R.id.deviceInitSetupFragment, nav(activity).getCurrentDestination().getId());
        // The progress view starts at 0 followed by the percent-of-setup suffix.
        assertEquals("0" + activity.getString(R.string.per_of_setup),
                ((CountDownProgressView) activity.findViewById(R.id.setup_progress)).getText());

        // Setup runs asynchronously against both servers, so the test polls until the success text
        // is shown.
        assertTrue(Devices.await(() -> {
            View success = activity.findViewById(R.id.setup_successful_text);
            return success != null && success.isShown();
        }));
        assertEquals(activity.getString(R.string.add_device_successful),
                ((TextView) activity.findViewById(R.id.setup_successful_text)).getText().toString());
        // The page holds what the app posted: auth_type WPA-PSK for the WPA2-PSK network, seq 7
        // echoed from TransKey, and a password field that does not contain the plain text
        // wifipass.
        JSONObject network = accessPoint.page("/API/NetworkConfig/Wireless");
        assertEquals("Home5G", network.getString("ssid"));
        assertEquals("WPA-PSK", network.getString("auth_type"));
        assertEquals(7, network.getInt("seq"));
        assertFalse(network.getString("password").contains("wifipass"));
        // The app also posted a time in seconds above 1,600,000,000 to the access point.
        assertTrue(accessPoint.page("/API/SystemTime").getLong("time") > 1_600_000_000L);
        // Once setup has succeeded, cancel is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.title_cancel).getVisibility());

        // Gives the package manager a 48 by 48 icon for the app before the QR image is saved.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new BitmapDrawable(
                app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        // Registered under the authority media, which MediaStore uses, so the app's album insert
        // lands in AlbumProvider and its bytes go into this file.
        AlbumProvider.file = tmp.newFile("album.jpg");
        Robolectric.setupContentProvider(AlbumProvider.class, "media");
        activity.findViewById(R.id.setup_successful_save_qr).performClick();
        assertEquals(activity.getString(R.string.add_device_save_qrcode_success), Toasts.latestText());
        // More than 1000 bytes shows that an image was actually written, not just a row inserted.
        assertTrue(AlbumProvider.file.length() > 1000);
        activity.findViewById(R.id.setup_successful_next).performClick();
        // The next screen gets the new device's key as device_key; -1 would find nothing.
        Intent next = AddDeviceTesting.nextStartedBy(activity);
        assertEquals(SetFirstParamActivity.class.getName(), next.getComponent().getClassName());
        RSDevice added = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(next.getLongExtra("device_key", -1));
        assertEquals("CLOUDP2P01", added.getModel().getAddress());
        // Connected shows the P2P login to the camera server with Cam12345 succeeded.
        assertTrue(added.isConnected.get());
        assertTrue(activity.isFinishing());
    }

    /** The phone's album: it takes one picture. */
    public static class AlbumProvider extends ContentProvider {
        /**
         * insert returns this URI for any insert, and openFile then serves the same file for it.
         */
        static final Uri PICTURE = Uri.parse("content://media/album/1");
        /**
         * Static because Robolectric creates the provider itself; the test sets it before
         * setupContentProvider.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return PICTURE;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file read-write whatever the URI or mode, so the app's write goes into the
            // test's file.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one updated row; query and delete do no real work.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void unreachableCameraFailsAndLeadsToTheIndicatorHelp() throws Exception {
        AddDeviceActivity activity = start();
        // Nothing is expected to listen on port 1 of loopback, so setup's calls to the access
        // point fail.
        chooseWifi(activity, "http://127.0.0.1:1/");
        assertTrue(Devices.await(() -> {
            View failed = activity.findViewById(R.id.setup_failed_tips);
            return failed != null && failed.isShown();
        }));
        // From the failure page, the other-indicator choice opens the indicator-light help, and
        // its back button returns to the setup step.
        activity.findViewById(R.id.setup_failed_other).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.otherIndicatorLightFragment, nav(activity).getCurrentDestination().getId());
        assertEquals(activity.getString(R.string.add_device_other_indicator_lights),
                ((TextView) current(activity).requireView().findViewById(R.id.title_text)).getText().toString());
        activity.findViewById(R.id.indicator_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.deviceInitSetupFragment, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void anActiveCameraAsksItsPasswordWhoseGuideLeadsBack() throws Exception {
        // The old server is stopped first; startAccessPoint also rewrites AP_URL_KEY to the new
        // port.
        accessPoint.stop();
        accessPoint = startAccessPoint(true);
        AddDeviceActivity activity = start();
        assertTrue(Devices.await(() -> ((TextView) activity.findViewById(R.id.wifi_scan_tips)).getText().length() > 0));
        ((CustomEditLayout) activity.findViewById(R.id.wifi_scan_ssid)).setText("Home");
        activity.findViewById(R.id.wifi_scan_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.inputLoginPasswordFragment, nav(activity).getCurrentDestination().getId());
        // An existing password is entered once, so the confirmation field is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.device_password_confirm).getVisibility());
        activity.findViewById(R.id.device_password_forgot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.add_device_password_reset_guide),
                ((TextView) current(activity).requireView().findViewById(R.id.title_text)).getText().toString());
        current(activity).requireView().findViewById(R.id.title_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.inputLoginPasswordFragment, nav(activity).getCurrentDestination().getId());

        // Jumps straight to the finish step to check that its button finishes the activity.
        nav(activity).navigate(R.id.setupFinishFragment);
        shadowOf(Looper.getMainLooper()).idle();
        current(activity).requireView().findViewById(R.id.setup_finish_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiOffShowsItsDialogAndATypedNetworkGoesOn() throws Exception {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        AddDeviceActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.add_device_wifi_disable), shadowOf(dialog).getMessage().toString());
        ((CustomEditLayout) activity.findViewById(R.id.wifi_scan_ssid)).setText("Home");
        activity.findViewById(R.id.wifi_scan_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.setActivatePasswordFragment, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void productCodes() {
        // Each check pairs codes a predicate accepts with, where given, one it rejects: for
        // example RPX1 and RPX01 count as NVR codes, while RPX1 is not an IPC code.
        DeviceTypeUtils types = DeviceTypeUtils.INSTANCE;
        assertTrue(types.isNvr("RPX01") && types.isNvr("RPH2"));
        assertTrue(types.isIpc("RPW3") && !types.isIpc("RPX1"));
        assertTrue(types.isWireless("N1") && types.isWireless("RPH") && !types.isWireless("RPX"));
        assertTrue(types.isBaseStation("s") && !types.isBaseStation("RPS"));
        assertTrue(types.isPTZ("P") && types.isPTZ("c") && !types.isPTZ("RPC"));
        assertTrue(types.isSharking("RPW1") && types.isDoorBell("RPD9") && types.isW1IPC("xRPW1"));
    }
}
