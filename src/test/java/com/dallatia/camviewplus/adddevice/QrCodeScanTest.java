/*
 * Tests QrCodeScanActivity as AddDeviceTesting opens it for a device-kind label. The scanner gets
 * a camera frame through CameraScan.FRAME_PROPERTY or an album picture through the pick result.
 * Each test checks where the decoded text leads: the add page for a device code, the import page
 * for an RSDev import link, a dialog for a known device, repository inserts for a base64 device
 * list, and the cloud or station pages for those kinds. setUp resets the data and grants the
 * camera, and tearDown clears the frame property so the next test cannot read this test's image.
 * The last test checks QrCodeUtils parsing directly, with no activity.
 */
package com.dallatia.camviewplus.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.dialog.PermissionDialog;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.deviceedit.DeviceAddActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.serverlist.ImportDeviceActivity;
import com.dallatia.camviewplus.serverlist.OnlineDeviceActivity;
import com.dallatia.camviewplus.serverlist.clouddevice.AddDeviceActivity;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;
import com.dallatia.camviewplus.serverlist.scan.QrCodeUtils;
import com.dallatia.camviewplus.serverlist.stationdevice.StationDeviceActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.king.camera.scan.CameraScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

/** The QR code scanner: the camera and album paths, and where each kind of code leads. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanTest {
    /**
     * The label of the ordinary device kind; the scanner's buttons and routing depend on which
     * label it is opened with.
     */
    private static final int NORMAL = R.string.add_device_kind_normal;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        System.clearProperty(CameraScan.FRAME_PROPERTY);
    }

    /** The scanner as the launcher menu's add device opens it for the kind of device picked (its label). */
    private QrCodeScanActivity scan(File frame, int kind) throws ReflectiveOperationException {
        // With null the property stays cleared, for tests that drive the buttons or the album
        // instead of a camera frame.
        if (frame != null) {
            System.setProperty(CameraScan.FRAME_PROPERTY, frame.getPath());
        }
        return AddDeviceTesting.scanner(kind);
    }

    @Test
    public void cameraCodeOfANewDeviceOpensTheAddScreen() throws Exception {
        // Only the value of the P field is passed to the add page as decoded content.
        QrCodeScanActivity activity = scan(AddDeviceTesting.qrImage(tmp.getRoot(), "R:RP01;P:RSV1804000414041;M:X"), NORMAL);
        Intent next = AddDeviceTesting.nextStartedBy(activity);
        assertEquals(DeviceAddActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RSV1804000414041", next.getStringExtra(QrCodeScanActivity.NAME_DECODE_CONTENT));
        // The scanner finishes after handing off the code, and the torch is hidden for the normal
        // kind.
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.ivTorch).getVisibility());
        assertEquals(activity.getString(R.string.SERVERLIST_ONLINE_SCAN_DEVICE),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void albumImportCodeOpensTheImportScreen() throws Exception {
        QrCodeScanActivity activity = scan(null, NORMAL);
        // The title's next icon opens the album with ACTION_PICK and waits for a result.
        activity.findViewById(R.id.iv_title_next).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = AddDeviceTesting.qrImage(tmp.getRoot(), "RSDev://devices/import?redirect_host=127.0.0.1:8123&token=t0k");
        // Returning the image's file URI as the pick result makes the scanner decode that file.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent next = AddDeviceTesting.nextStartedBy(activity);
        assertEquals(ImportDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The redirect_host and token query values become the host and token extras.
        assertEquals("127.0.0.1:8123", next.getStringExtra("host"));
        assertEquals("t0k", next.getStringExtra("token"));
    }

    @Test
    public void albumPictureWithoutACodeShowsTheIncorrectDialog() throws Exception {
        QrCodeScanActivity activity = scan(null, NORMAL);
        activity.findViewById(R.id.iv_title_next).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(AddDeviceTesting.blankImage(tmp.getRoot()))));
        // Idling lets the decode result reach the main thread before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The scanner stays open after the failed decode.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void knownDeviceShowsTheExistsDialog() throws Exception {
        // The record's address equals the P value in the code below, so the scan finds the device
        // already stored.
        DeviceRepostiory.INSTANCE.insertDevice(Devices.record("Door", "RSV1804000414041", 9000, "pw"));
        QrCodeScanActivity activity = scan(AddDeviceTesting.qrImage(tmp.getRoot(), "P:RSV1804000414041"), NORMAL);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.add_device_device_already_exist_title),
                ((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString());
        // No page is started when the device already exists.
        assertNull(AddDeviceTesting.nextStartedBy(activity));
    }

    @Test
    public void oldDeviceListCodeInsertsItsDevices() throws Exception {
        // Each data entry is an array whose second element is the address; both entries are
        // expected in the repository.
        String json = "{\"name\":\"DevList\",\"data\":[[0,\"127.0.0.1\",1,\"admin\",\"a\"],[0,\"127.0.0.2\",2,\"guest\",\"b\"]]}";
        QrCodeScanActivity activity = scan(AddDeviceTesting.qrImage(tmp.getRoot(),
                Base64.getEncoder().encodeToString(json.getBytes())), NORMAL);
        // Polled until both entries are stored; no page is started afterwards, but the scanner
        // finishes.
        assertTrue(Devices.await(() -> DeviceRepostiory.INSTANCE.getList().size() == 2));
        assertTrue(DeviceRepostiory.INSTANCE.checkExist("127.0.0.2"));
        assertTrue(activity.isFinishing());
        assertNull(AddDeviceTesting.nextStartedBy(activity));
    }

    @Test
    public void cloudCodeOpensTheCloudStepsAndStationCodeItsScreen() throws Exception {
        String code = "R:RPa00;M:RPW1;C:0123456789ABCDEF;P:CLOUDP2P01";
        // The wireless-camera label sends the code to the cloud add steps.
        QrCodeScanActivity cloud = scan(AddDeviceTesting.qrImage(tmp.getRoot(), code), R.string.IDS_WIRELESS_CAMERA);
        Intent next = AddDeviceTesting.nextStartedBy(cloud);
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The ssid joins "RP", the M value and the C value with hyphens: RPW1 and 0123456789ABCDEF
        // give "RP-RPW1-0123456789ABCDEF".
        assertEquals("RP-RPW1-0123456789ABCDEF", next.getStringExtra("ap_ssid"));
        // The P value becomes p2p_id, and the whole scanned text is passed on as qrcode_value.
        assertEquals("CLOUDP2P01", next.getStringExtra("p2p_id"));
        assertEquals(code, next.getStringExtra("qrcode_value"));
        // The online-search button is hidden for this kind.
        assertEquals(View.GONE, cloud.findViewById(R.id.search_online).getVisibility());

        // For the station kind the code is JSON, and its Address value is passed on as deviceId.
        QrCodeScanActivity station = scan(AddDeviceTesting.qrImage(tmp.getRoot(), "{\"Address\":\"RSV0001\"}"), R.string.add_device_kind_station);
        Intent stationNext = AddDeviceTesting.nextStartedBy(station);
        assertEquals(StationDeviceActivity.class.getName(), stationNext.getComponent().getClassName());
        assertEquals("RSV0001", stationNext.getStringExtra("deviceId"));
    }

    @Test
    public void torchSearchAndManualButtons() throws Exception {
        QrCodeScanActivity cloud = scan(null, R.string.add_device_kind_card);
        // The card kind shows the torch; clicking it turns the camera torch on and marks the icon
        // selected.
        cloud.findViewById(R.id.ivTorch).performClick();
        assertTrue(cloud.getCameraScan().isTorchEnabled());
        assertTrue(cloud.findViewById(R.id.ivTorch).isSelected());

        // A separate scanner is used for each button, since every click starts its own next page.
        QrCodeScanActivity normal = scan(null, NORMAL);
        normal.findViewById(R.id.search_online).performClick();
        assertEquals(OnlineDeviceActivity.class.getName(), AddDeviceTesting.nextStartedBy(normal).getComponent().getClassName());
        QrCodeScanActivity manual = scan(null, NORMAL);
        manual.findViewById(R.id.add_device).performClick();
        assertEquals(DeviceAddActivity.class.getName(), AddDeviceTesting.nextStartedBy(manual).getComponent().getClassName());
    }

    @Test
    public void permissionRationaleDialogShowsItsMessageAndButtons() throws Exception {
        QrCodeScanActivity activity = scan(null, NORMAL);
        // The dialog is built directly with a message, one permission and two button labels, and
        // each is checked after show.
        PermissionDialog dialog = new PermissionDialog(activity, "Camera is needed",
                Collections.singletonList(Manifest.permission.CAMERA), R.string.permission_dialog_setting,
                R.string.dialog_cancel_text);
        dialog.show();
        assertEquals("Camera is needed", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(activity.getString(R.string.permission_dialog_setting), ((TextView) dialog.getPositiveButton()).getText().toString());
        assertEquals(activity.getString(R.string.dialog_cancel_text), ((TextView) dialog.getNegativeButton()).getText().toString());
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), dialog.getPermissionsToRequest());
    }

    @Test
    public void qrTextParsingAndChecks() {
        // Worked trace: "R:abc" and "R:last" share key R and the later one wins, "D:1" adds D,
        // while "bad" (no colon) and "x:y:z" (two colons) are dropped, leaving 2 entries.
        Map<String, String> map = QrCodeUtils.INSTANCE.getQrCodeMap("R:abc;D:1;bad;x:y:z;R:last");
        assertEquals(2, map.size());
        assertEquals("last", map.get("R"));
        // The R and D keys alone do not make the code dynamic; adding a G key does.
        assertFalse(QrCodeUtils.INSTANCE.isDynamicQRCode(map));
        map.put("G", "2");
        assertTrue(QrCodeUtils.INSTANCE.isDynamicQRCode(map));
        // "RP" matches anywhere in the text but only in upper case, and null returns false instead
        // of throwing.
        assertTrue(QrCodeUtils.INSTANCE.isProVersion("xRPy"));
        assertFalse(QrCodeUtils.INSTANCE.isProVersion("rp"));
        assertFalse(QrCodeUtils.INSTANCE.isProVersion(null));
    }
}
