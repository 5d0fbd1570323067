/*
 * Exercises the import flow and the ImportDeviceEvent posts that ImportDeviceModel sends on the
 * default EventBus. setUp registers the test itself as a subscriber, so onEvent collects every
 * event into a list that the test polls with Devices.await. The first test scans a QR image that
 * names the ImportServerStandIn host and a token. It then opens ImportDeviceActivity from the
 * intent the scanner started, and expects step 1 and step 2 successes followed by the uploaded
 * JSON. The second test builds models directly from a malformed URL, a refused port and an empty
 * token, and reads each failure's status. tearDown unregisters the subscriber, stops the server
 * and clears the frame property.
 */
package com.dallatia.camviewplus.adddevice;

import com.dallatia.camviewplus.data.DataTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.ImportDeviceEvent;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.serverlist.ImportDeviceActivity;
import com.dallatia.camviewplus.serverlist.ImportDeviceModel;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.standin.ImportServerStandIn;
import com.king.camera.scan.CameraScan;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Sending the device list to an import server in two steps. */
@RunWith(RobolectricTestRunner.class)
public class ImportDeviceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ImportServerStandIn server;
    /**
     * Synchronized because events may be appended from another thread while the test thread reads
     * the size inside its await loop.
     */
    private final List<ImportDeviceEvent> events = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onEvent(ImportDeviceEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Runs before anything is inserted, so the upload check below can expect exactly the one
        // device this test adds.
        DataTestSupport.freshStart();
        server = new ImportServerStandIn();
        // Registration must come before any model is built, because the malformed-URL case expects
        // its event to be in the list as soon as the constructor returns.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        // The scanner reads its camera frame from this property; leaving it set would feed this QR
        // image to scanners in later tests.
        System.clearProperty(CameraScan.FRAME_PROPERTY);
    }

    @Test
    public void importCodeSendsTheDeviceListInTwoSteps() throws Exception {
        // The name "Gate" and the password "gatepw" are the values read back from the server's
        // uploaded JSON below.
        DeviceRepostiory.INSTANCE.insertDevice(Devices.record("Gate", "127.0.0.1", 1, "gatepw"));
        // The import server's code, scanned by the scanner that the launcher menu's add device opens.
        System.setProperty(CameraScan.FRAME_PROPERTY, AddDeviceTesting.qrImage(tmp.getRoot(),
                "RSDev://devices/import?redirect_host=" + server.getHost() + "&token=client-7").getPath());
        // With the camera granted, the scanner reads the frame from the property instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrCodeScanActivity scanner = AddDeviceTesting.scanner(R.string.add_device_kind_normal);
        ImportDeviceActivity activity = Launcher.open(ImportDeviceActivity.class, AddDeviceTesting.nextStartedBy(scanner));
        // Events must arrive in order: step 1, then step 2, both successful.
        assertTrue(Devices.await(() -> events.size() == 2));
        assertEquals(1, events.get(0).getStep());
        assertTrue(events.get(0).isSuccess());
        assertEquals(2, events.get(1).getStep());
        assertTrue(events.get(1).isSuccess());

        // The server stores each upload under the token from the QR code, so "client-7" retrieves
        // this payload.
        JSONArray uploaded = server.uploaded("client-7");
        assertEquals(1, uploaded.length());
        assertEquals("Gate", uploaded.getJSONObject(0).getString("name"));
        assertEquals("gatepw", uploaded.getJSONObject(0).getString("password"));
        // Polled because the content view's first child shows the done text only after the flow
        // ends.
        assertTrue(Devices.await(() -> activity.getString(R.string.import_device_done).equals(
                ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString())));
    }

    @Test
    public void failuresCarryTheirStatus() throws Exception {
        // Text with no scheme fails at once: a single event with UnknownError is already present
        // without waiting.
        new ImportDeviceModel(RuntimeEnvironment.getApplication(), "not a url", "k", "s");
        assertEquals(1, events.size());
        assertFalse(events.get(0).isSuccess());
        assertEquals(RSDefine.HttpStatus.UnknownError, events.get(0).getHttpStatus());

        events.clear();
        // Port 1 on loopback refuses the connection, so the event carries ConnectError and arrives
        // asynchronously.
        new ImportDeviceModel(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1", "k", "s");
        assertTrue(Devices.await(() -> events.size() == 1));
        assertEquals(RSDefine.HttpStatus.ConnectError, events.get(0).getHttpStatus());

        events.clear();
        // The server is reachable but the token is empty, so step 1 reports failure;
        // sendDeviceData can still be called and yields a failed step 2.
        ImportDeviceModel model = new ImportDeviceModel(RuntimeEnvironment.getApplication(), "http://" + server.getHost(), "", "s");
        assertTrue(Devices.await(() -> events.size() == 1));
        assertFalse(events.get(0).isSuccess());
        model.sendDeviceData(new ArrayList<>());
        assertTrue(Devices.await(() -> events.size() == 2));
        assertEquals(2, events.get(1).getStep());
        assertFalse(events.get(1).isSuccess());
        // A null result for the empty token shows that the server stored no upload under it.
        assertNull(server.uploaded(""));
    }
}
