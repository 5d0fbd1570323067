package com.dallatia.camviewplus.face;

import com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview.ApiFaceIntelligenceManager;
import com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview.LoadInterface;
import com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview.OnRequestCallback;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Per-channel smart-detection settings loaded from, edited and saved to the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiFaceIntelligenceManagerTest {
    /**
     * Page body shared by face detection, cross count and heat map. CH1 is off, and CH2 is on but
     * also carries a "reason" field.
     */
    private static final String SWITCHES = "{\"channel_info\":{\"CH1\":{\"switch\":false},\"CH2\":{\"switch\":true,\"reason\":\"no config\"}}}";
    /**
     * Template whose %s is filled with the detection_type value, either a JSON array or a JSON
     * string.
     */
    private static final String TYPED = "{\"channel_info\":{\"CH1\":{\"switch\":false,\"detection_type\":%s}}}";
    /**
     * Range schema that lists only CH1, with detection_type's schema type filled in as "array" or
     * "string". A channel missing from a range page is treated as unsupported.
     */
    private static final String RANGE = "{\"channel_info\":{\"type\":\"object\",\"items\":{\"CH1\":{\"type\":\"object\",\"items\":"
            + "{\"switch\":{\"type\":\"boolean\"},\"detection_type\":{\"type\":\"%s\"}}}}}}";
    /**
     * Maps each API path to its page. PVD uses the list form of detection_type, while PID and LCD
     * use the string form, each with a matching range page. SOD also carries a sensitivity field
     * that the manager never edits.
     */
    private static final String PAGES = "{"
            + "\"/API/AI/FaceDetection\":" + SWITCHES + ",\"/API/AI/CrossCount\":" + SWITCHES
            + ",\"/API/AI/SOD\":{\"channel_info\":{\"CH1\":{\"switch\":false,\"sensitivity\":3}}},\"/API/AI/HeatMap\":" + SWITCHES
            + ",\"/API/AI/PVD\":" + String.format(TYPED, "[\"person\",\"car\"]") + ",\"/API/AI/PVD/Range\":" + String.format(RANGE, "array")
            + ",\"/API/AI/PID\":" + String.format(TYPED, "\"person\"") + ",\"/API/AI/PID/Range\":" + String.format(RANGE, "string")
            + ",\"/API/AI/LCD\":" + String.format(TYPED, "\"person\"") + ",\"/API/AI/LCD/Range\":" + String.format(RANGE, "string") + "}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    private RSChannel channel1;
    private final List<String> successes = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    /**
     * Net count of showLoading minus dismissLoading. Zero after a request means every show was
     * matched by a dismiss.
     */
    private int loading;

    @Before
    public void setUp() throws Exception {
        // Login page with two channels, CH1 and CH2, so channel numbers 0 and 1 exist.
        standIn = Devices.start(tmp.getRoot(), "{\"channel num\":2,\"device type\":1,\"channel info\":[{\"channel\":\"CH1\"},{\"channel\":\"CH2\"}]}", PAGES);
        RSDevice device = Devices.loggedIn(standIn, "Lobby");
        channel1 = device.getChannelByNo(0);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private ApiFaceIntelligenceManager manager() {
        ApiFaceIntelligenceManager manager = new ApiFaceIntelligenceManager(RuntimeEnvironment.getApplication(), new LoadInterface() {
            @Override
            public void showLoading() {
                loading++;
            }

            @Override
            public void dismissLoading() {
                loading--;
            }
        }, new OnRequestCallback() {
            @Override
            public void onSuccess(String type) {
                successes.add(type);
            }

            @Override
            public void onFailed(String type) {
                failures.add(type);
            }

            // Records the device's result next to the type, for example "<set face type>:error",
            // which is the form a refused save is asserted in.
            @Override
            public void onFailed(String type, ApiResponse<CorrectionResult> response) {
                failures.add(type + ":" + response.getResult());
            }
        });
        manager.setRsChannel(channel1);
        return manager;
    }

    /**
     * Six queries produce seven successes because queryPID reports both TYPE_GET_PID and
     * TYPE_GET_LCD. The await therefore waits for seven, not six.
     */
    private void loadAll(ApiFaceIntelligenceManager manager) throws InterruptedException {
        manager.queryFaceInfo();
        manager.queryCC();
        manager.querySOD();
        manager.queryHeatMap();
        manager.queryHumanVehicle();
        manager.queryPID();
        assertTrue(Devices.await(() -> successes.size() == 7));
    }

    @Test
    public void loadEditSaveEveryFeatureAndTheNextLoadReturnsIt() throws Exception {
        ApiFaceIntelligenceManager manager = manager();
        loadAll(manager);
        assertTrue(successes.containsAll(List.of(ApiFaceIntelligenceManager.TYPE_GET_FACE_DETECTION, ApiFaceIntelligenceManager.TYPE_GET_CC,
                ApiFaceIntelligenceManager.TYPE_GET_SOD, ApiFaceIntelligenceManager.TYPE_GET_HM, ApiFaceIntelligenceManager.TYPE_GET_PVD,
                ApiFaceIntelligenceManager.TYPE_GET_PID, ApiFaceIntelligenceManager.TYPE_GET_LCD)));
        // Every CH1 page has switch false, so every getter reads off after loading.
        assertFalse(manager.getFaceEnable() || manager.getCCEnable() || manager.getSODEnable() || manager.getHeatMapEnable()
                || manager.getHumanVehicleEnable() || manager.getPIDEnable() || manager.getLCDEnable());

        manager.setFaceEnable(true);
        manager.setCCEnable(true);
        manager.setSODEnable(true);
        manager.setHeatMapEnable(true);
        manager.setHumanVehicleEnable(true);
        manager.setPIDEnable(true);
        // Cleared so that the next await counts only save replies. As with loading, savePID yields
        // two successes, bringing six saves to seven.
        successes.clear();
        manager.saveFaceInfo();
        manager.saveCC();
        manager.saveSOD();
        manager.saveHeatMap();
        manager.saveHumanVehicle();
        manager.savePID();
        assertTrue(Devices.await(() -> successes.size() == 7));
        assertEquals(0, loading);
        assertTrue(failures.isEmpty());
        // A save sends only what the bean knows; the device keeps the rest.
        assertEquals(3, standIn.page("/API/AI/SOD").getJSONObject("channel_info").getJSONObject("CH1").getInt("sensitivity"));
        // The list form of the PVD detection type goes back as a list.
        assertEquals("car", standIn.page("/API/AI/PVD").getJSONObject("channel_info").getJSONObject("CH1").getJSONArray("detection_type").get(1));

        // A fresh manager reloads from the device. LCD reads on after this although only
        // setPIDEnable was called, which shows the PID save also wrote the LCD page.
        successes.clear();
        ApiFaceIntelligenceManager again = manager();
        loadAll(again);
        assertTrue(again.getFaceEnable() && again.getCCEnable() && again.getSODEnable() && again.getHeatMapEnable()
                && again.getHumanVehicleEnable() && again.getPIDEnable() && again.getLCDEnable());
    }

    @Test
    public void unconfigurableChannelsPidFollowsLcdAndFailedSaveReverts() throws Exception {
        ApiFaceIntelligenceManager manager = manager();
        // Rebinds the manager to CH2, which has a reason on the shared switch pages and is absent
        // from the range pages.
        manager.setRsChannel(channel1.getmDevice().getChannelByNo(1));
        manager.queryFaceInfo();
        manager.queryHumanVehicle();
        // Waits for two replies of either kind, because one of the two queries is expected to
        // fail.
        assertTrue(Devices.await(() -> successes.size() + failures.size() == 2));
        // CH2 carries a reason: it is dropped, so its switch (on at the device) reads off.
        assertFalse(manager.getFaceEnable());
        // CH2 is not in the PVD range: unsupported.
        assertEquals(List.of(ApiFaceIntelligenceManager.TYPE_GET_PVD), failures);
        assertEquals(0, loading);

        manager.setRsChannel(channel1);
        successes.clear();
        failures.clear();
        manager.queryFaceInfo();
        manager.queryPID();
        // Three successes: face detection, plus PID and LCD from the single queryPID.
        assertTrue(Devices.await(() -> successes.size() == 3));
        // Turning LCD on also turns PID on, so the PID getter follows the LCD setter.
        manager.setLCDEnable(true);
        assertTrue(manager.getPIDEnable());

        // The device's password changed meanwhile: the device refuses the save.
        channel1.getmDevice().getModel().setPassword("changed");
        manager.setFaceEnable(true);
        manager.saveFaceInfo();
        // The refusal arrives through the onFailed overload that carries the device response.
        assertTrue(Devices.await(() -> failures.size() == 1));
        assertEquals(ApiFaceIntelligenceManager.TYPE_SET_FACE_DETECTION + ":error", failures.get(0));
        // After the failed save, the face switch set at the previous step is reverted to its
        // loaded value, off.
        assertFalse(manager.getFaceEnable());
    }

    @Test
    public void pidSaveOnAChannelWithoutLcdEndsItsLoading() throws Exception {
        // Replaces setUp's device with a one-channel device whose LCD range page is renamed, so
        // the LCD range lookup fails. The field is reassigned, so tearDown stops the replacement,
        // and newFolder gives the new device its own root.
        standIn.stop();
        standIn = Devices.start(tmp.newFolder(), "{\"channel num\":1,\"device type\":1,\"channel info\":[{\"channel\":\"CH1\"}]}",
                PAGES.replace("/API/AI/LCD/Range", "/API/AI/LCD/None"));
        channel1 = Devices.loggedIn(standIn, "Hall").getChannelByNo(0);
        ApiFaceIntelligenceManager manager = manager();
        manager.queryPID();
        // queryPID reports the LCD part as a TYPE_GET_LCD failure. The await waits for that
        // failure before the save is attempted.
        assertTrue(Devices.await(() -> failures.contains(ApiFaceIntelligenceManager.TYPE_GET_LCD)));
        manager.setPIDEnable(true);
        manager.savePID();
        // The PID save still succeeds without LCD, and loading returning to zero shows its loading
        // indicator was dismissed.
        assertTrue(Devices.await(() -> successes.contains(ApiFaceIntelligenceManager.TYPE_SET_PID)));
        assertEquals(0, loading);
    }

    @Test
    public void unreachableDeviceReachesTheFailureBranch() throws Exception {
        ApiFaceIntelligenceManager manager = manager();
        // The device is stopped before the query, so the request cannot connect. The query must
        // end in the failure callback and still dismiss its loading.
        standIn.stop();
        manager.querySOD();
        assertTrue(Devices.await(() -> failures.size() == 1));
        assertEquals(List.of(ApiFaceIntelligenceManager.TYPE_GET_SOD), failures);
        assertEquals(0, loading);
    }
}
