/*
 * Checks that a save press is refused while a row holds an invalid value, on the general network
 * page and on the stream page. Each test types a bad value into the row's laid-out EditText and
 * presses save. It checks the toast naming the row and its error, then gives any request time to
 * land and confirms the device still holds its old value. The network test then corrects the value
 * and shows a second save going through.
 */
package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingNetworkActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.record.encode.RemoteSettingStreamActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Save is refused while a row shows an error (a view-model page and the stream page). */
@RunWith(RobolectricTestRunner.class)
public class SaveAndCopyRulesTest {
    private static final String NET = "/API/NetworkConfig/NetBase";
    /**
     * DHCP is off here, so the WAN address row is editable from the start.
     */
    private static final String NET_PAGES = "{\"" + NET + "/Range\":{\"wan\":{\"items\":{\"dhcp\":{},\"ip_address\":{\"max_len\":15}}}},"
            + "\"" + NET + "\":{\"net_card_mode\":\"Multi Address Mode\",\"net_card_select\":\"WAN\","
            + "\"wan\":{\"dhcp\":false,\"ip_address\":\"192.168.40.5\"}}}";
    private static final String STREAM = "/API/StreamConfig/MainStream";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void networkSaveIsRefusedWhileTheAddressShowsItsError() throws Exception {
        standIn = Pages.device(tmp.getRoot(), 2, NET_PAGES);
        RemoteSettingNetworkActivity page = Pages.open(standIn, RemoteSettingNetworkActivity.class, R.string.IDS_SETTINGS_CONTENT_NETWORK, "net_general");
        String ip = page.getString(R.string.IDS_IP_ADDRESS);
        ((EditText) Pages.view(page, ip).findViewById(R.id.edit_text)).setText("192.168.40.300");
        page.findViewById(R.id.page_rows_save).performClick();
        // The toast joins the row label and the format error with ": ".
        assertEquals(ip + ": " + page.getString(R.string.IDS_SETTINGS_IP_FORMAT_ERROR), Toasts.latestText());
        // The sleep and the main-looper idle let any request that did go out reach the device
        // before its page is read. Without them, an unchanged value would prove nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("192.168.40.5", standIn.page(NET).getJSONObject("wan").getString("ip_address"));

        ((EditText) Pages.view(page, ip).findViewById(R.id.edit_text)).setText("192.168.40.30");
        page.findViewById(R.id.page_rows_save).performClick();
        // An octet of 30 is valid, so this second save must reach the device.
        assertTrue(Devices.await(() -> "192.168.40.30".equals(standIn.page(NET).optJSONObject("wan").optString("ip_address"))));
    }

    @Test
    public void streamSaveIsRefusedWhileTheIFrameIntervalIsOutOfRange() throws Exception {
        // The stream page reuses the pages seeded by StreamPageTest; the I-frame interval row
        // there is bounded 1 to 100.
        standIn = Pages.device(tmp.getRoot(), 2, StreamPageTest.PAGES);
        RemoteSettingStreamActivity page = Pages.open(standIn, RemoteSettingStreamActivity.class, R.string.IDS_SETTINGS_CONTENT_RECORD, "stm_main");
        String interval = page.getString(R.string.IDS_SETTINGS_REC_STREAM_I_FRAME_INTERVAL);
        ((EditText) Pages.view(page, interval).findViewById(R.id.edit_text)).setText("500");
        page.findViewById(R.id.page_rows_save).performClick();
        // 500 lies outside 1~100, and the toast names the row together with that range.
        assertEquals(interval + ": 1~100", Toasts.latestText());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // CH1's frame_interval still reads 50 after the wait, so the refused save sent nothing.
        assertEquals(50, standIn.page(STREAM).getJSONObject("channel_info").getJSONObject("CH1").getInt("frame_interval"));
    }
}
