/*
 * Starts a DeviceStandIn with one channel, CH1, which advertises AudioAlarm, Floodlight and
 * RedBlueLight and serves page state for the single-channel light page, the multi-channel page and
 * one SDK message key. It then logs a device into it. Each test calls FloodlightAlarmHelper and
 * reads the changed page back from the DeviceStandIn to see what was written. The HTTP helpers
 * answer asynchronously, so the tests wait on a loading callback or a subscribed result;
 * startFloodLight returns its code directly.
 */
package com.dallatia.camviewplus.data;

import com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview.LoadInterface;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.utils.FloodlightAlarmHelper;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Light and siren switches of a camera channel, on the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FloodlightAlarmHelperTest {
    /**
     * The same page path is served to the helper and read back by the assertions.
     */
    private static final String LIGHT_PAGE = "/API/PreviewChannel/Floodlight2AudioAlarm";
    /**
     * A template with every switch off; its "channelInfo":0 entry is replaced to build the CH1
     * entry.
     */
    private static final String SETTINGS = "{\"channelInfo\":0,\"floodLightSwitch\":false,\"audioAlarmSwitch\":false,\"redBlueLightSwitch\":false}";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;
    private RSChannel channel;
    private RSDevice device;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.freshStart();
        // For example {"channelInfo":0,...} becomes {"channel":"CH1",...}, which is used for both
        // the single-channel and the multi-channel page.
        String ch1 = SETTINGS.replace("\"channelInfo\":0", "\"channel\":\"CH1\"");
        // The config gives the login user and password, a one-channel login with the HTTP API and
        // the channel's abilities, and the starting state of each page.
        standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw123\"},\"login\":{\"channel num\":1,\"http api\":true,"
                + "\"channel info\":[{\"channel\":\"CH1\",\"ability\":[\"AudioAlarm\",\"Floodlight\",\"RedBlueLight\"]}]},"
                + "\"pages\":{\"" + LIGHT_PAGE + "\":{\"CH1\":" + ch1 + "},"
                + "\"/API/PreviewChannel/MultiChnFloodlight2AudioAlarm\":{\"chnList\":[" + ch1 + "]},"
                + "\"sdk:{\\\"message\\\":715,\\\"type\\\":0}\":{\"AudioAlarmSwitch\":0,\"FloodLightMode\":0}}}");
        device = Devices.record("Light cam", "127.0.0.1", standIn.getPort(), "pw123");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        assertTrue(Devices.await(() -> device.isConnected.get()));
        // This is CH1, the only channel the login reports.
        channel = device.getChannelList().get(0);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void lightThenSirenToggleOnTheDevice() throws Exception {
        // Each helper call ends with one dismissLoading, so counting them tells when each call has
        // finished.
        AtomicInteger dismissed = new AtomicInteger();
        LoadInterface loading = new LoadInterface() {
            public void showLoading() {
            }

            public void dismissLoading() {
                dismissed.incrementAndGet();
            }
        };
        assertTrue(channel.isSupportFloodLight());
        // With true the call switches the floodlight; below, false switches the siren instead.
        FloodlightAlarmHelper.startNewApiFloodLight(channel, true, device.getApiLoginInfo(), RuntimeEnvironment.getApplication(), loading);
        assertTrue(Devices.await(() -> dismissed.get() == 1));
        assertTrue(channel.isFloodLightOn.get());
        assertTrue(standIn.page(LIGHT_PAGE).getJSONObject("CH1").getBoolean("floodLightSwitch"));

        FloodlightAlarmHelper.startNewApiFloodLight(channel, false, device.getApiLoginInfo(), RuntimeEnvironment.getApplication(), loading);
        assertTrue(Devices.await(() -> dismissed.get() == 2));
        // Turning on the siren writes audioAlarmSwitch and records "AudioAlarm" as the operation
        // type on the page.
        assertTrue(channel.isFloodAlertOn.get());
        JSONObject ch1 = standIn.page(LIGHT_PAGE).getJSONObject("CH1");
        assertTrue(ch1.getBoolean("audioAlarmSwitch"));
        assertEquals("AudioAlarm", ch1.getString("operationType"));

        // Pressing the light again turns it off: the state read back from the device decides.
        FloodlightAlarmHelper.startNewApiFloodLight(channel, true, device.getApiLoginInfo(), RuntimeEnvironment.getApplication(), loading);
        assertTrue(Devices.await(() -> dismissed.get() == 3));
        // The third call sees the light already on, read back from the device, so it switches it
        // off.
        assertFalse(channel.isFloodLightOn.get());
    }

    @Test
    public void redBlueLightAllChannelsAndSdkSpotlight() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // The call returns an observable; its result string is "success" once the device has taken
        // the change.
        FloodlightAlarmHelper.startNewApiRedBlueLight("CH1", true, device.getApiLoginInfo(), RuntimeEnvironment.getApplication())
                .subscribe(response -> result.set(response.getResult()));
        assertTrue(Devices.await(() -> result.get() != null));
        assertEquals("success", result.get());
        assertTrue(standIn.page(LIGHT_PAGE).getJSONObject("CH1").getBoolean("redBlueLightSwitch"));

        AtomicReference<String> all = new AtomicReference<>();
        // Turns on both the siren and the light for every channel in one request, marked "All" on
        // the multi-channel page.
        FloodlightAlarmHelper.startMulChAllAlert(RuntimeEnvironment.getApplication(), device, true)
                .subscribe(response -> all.set(response.getResult()));
        assertTrue(Devices.await(() -> all.get() != null));
        JSONObject first = standIn.page("/API/PreviewChannel/MultiChnFloodlight2AudioAlarm").getJSONArray("chnList").getJSONObject(0);
        assertTrue(first.getBoolean("audioAlarmSwitch") && first.getBoolean("floodLightSwitch"));
        assertEquals("All", first.getString("operationType"));

        // startFloodLight goes through the SDK message rather than the HTTP API and returns its
        // error code directly. The page then shows FloodLightMode 1 and OperBtn 2.
        assertEquals(RSDefine.RSErrorCode.rs_success, FloodlightAlarmHelper.startFloodLight(channel, true));
        JSONObject sdk = standIn.page("sdk:{\"message\":715,\"type\":0}");
        assertEquals(1, sdk.getInt("FloodLightMode"));
        assertEquals(2, sdk.getInt("OperBtn"));
    }
}
