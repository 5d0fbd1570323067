package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.ParameterCopyActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingNetworkActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.record.encode.RemoteSettingStreamActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Save is refused while a row shows an error (a view-model page and the stream page); copy keeps to the channel's copy group. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndCopyRulesTest {
    private static final String NET = "/API/NetworkConfig/NetBase";
    private static final String NET_PAGES = "{\"" + NET + "/Range\":{\"wan\":{\"items\":{\"dhcp\":{},\"ip_address\":{\"max_len\":15}}}},"
            + "\"" + NET + "\":{\"net_card_mode\":\"Multi Address Mode\",\"net_card_select\":\"WAN\","
            + "\"wan\":{\"dhcp\":false,\"ip_address\":\"192.168.40.5\"}}}";
    private static final String STREAM = "/API/StreamConfig/MainStream";
    private static final String RANGE_ITEM = "{\"items\":{\"streaminfo\":{\"items\":[{\"resolution\":{\"items\":[\"1920x1080\"]},"
            + "\"fps\":{\"ranges\":[[15,25]]},\"bitrate\":{\"ranges\":[[2048,4096]]}}]},"
            + "\"video_encode_type\":{\"items\":[\"H.264\"]},\"frame_interval\":{\"items\":{\"H.264\":{\"min\":1,\"max\":100}}}}}";
    private static final String VALUES = "{\"resolution\":\"1920x1080\",\"fps\":25,\"video_encode_type\":\"H.264\",\"bitrate\":4096,"
            + "\"frame_interval\":50,\"copy_ch\":\"s\"}";
    private static final String STREAM_PAGES = "{\"" + STREAM + "/Range\":{\"support_copy\":true,\"channel_info\":{\"items\":{"
            + "\"CH1\":" + RANGE_ITEM + ",\"CH2\":" + RANGE_ITEM + ",\"CH3\":" + RANGE_ITEM + "}}},"
            + "\"" + STREAM + "\":{\"channel_info\":{\"CH1\":" + VALUES + ",\"CH2\":" + VALUES.replace("\"s\"", "\"t\"") + ",\"CH3\":" + VALUES + "}}}";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** Types the text into the edit field of the row with that label, as a user would. */
    private static void type(Activity page, String label, String text) {
        for (int i = 0; i < Pages.rows(page).size(); i++) {
            if (Pages.rows(page).get(i) instanceof BaseSettingItem && label.equals(((BaseSettingItem<?>) Pages.rows(page).get(i)).getLabelText())) {
                editIn(SettingsMenu.row(page.findViewById(R.id.page_rows_list), i)).setText(text);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static EditText editIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void networkSaveIsRefusedWhileTheAddressShowsItsError() throws Exception {
        standIn = Pages.device(tmp.getRoot(), 2, NET_PAGES);
        RemoteSettingNetworkActivity page = Pages.open(standIn, RemoteSettingNetworkActivity.class, R.string.IDS_SETTINGS_CONTENT_NETWORK, "net_general");
        String ip = page.getString(R.string.IDS_IP_ADDRESS);
        type(page, ip, "192.168.40.300");
        page.findViewById(R.id.page_rows_save).performClick();
        assertEquals(ip + ": " + page.getString(R.string.IDS_SETTINGS_IP_FORMAT_ERROR), Toasts.latestText());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("192.168.40.5", standIn.page(NET).getJSONObject("wan").getString("ip_address"));

        type(page, ip, "192.168.40.30");
        page.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> "192.168.40.30".equals(standIn.page(NET).optJSONObject("wan").optString("ip_address"))));
    }

    @Test
    public void streamSaveIsRefusedWhileTheIFrameIntervalIsOutOfRange() throws Exception {
        standIn = Pages.device(tmp.getRoot(), 2, STREAM_PAGES);
        RemoteSettingStreamActivity page = Pages.open(standIn, RemoteSettingStreamActivity.class, R.string.IDS_SETTINGS_CONTENT_RECORD, "stm_main");
        String interval = page.getString(R.string.IDS_SETTINGS_REC_STREAM_I_FRAME_INTERVAL);
        type(page, interval, "500");
        page.findViewById(R.id.page_rows_save).performClick();
        assertEquals(interval + ": 1~100", Toasts.latestText());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, standIn.page(STREAM).getJSONObject("channel_info").getJSONObject("CH1").getInt("frame_interval"));
    }

    @Test
    public void copyOffersOnlyTheChannelsOfTheCurrentChannelsCopyGroup() throws Exception {
        standIn = Pages.device(tmp.getRoot(), 2, STREAM_PAGES);
        RemoteSettingStreamActivity page = Pages.open(standIn, RemoteSettingStreamActivity.class, R.string.IDS_SETTINGS_CONTENT_RECORD, "stm_main");
        Pages.tap(page, 22);
        ParameterCopyActivity copy = SettingsMenu.editor(page, ParameterCopyActivity.class);
        ViewGroup choices = SettingsMenu.rows(copy);
        // CH2 is of copy group "t", CH1 and CH3 of "s".
        assertEquals(1, choices.getChildCount());
    }
}
