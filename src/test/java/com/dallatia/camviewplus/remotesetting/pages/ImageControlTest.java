package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol.ImageControlSetActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Image control: an online channel's settings load as rows (offline ones dropped), an edit is saved. */
@RunWith(RobolectricTestRunner.class)
public class ImageControlTest {
    private static final String PAGE = "/API/ChannelConfig/ImageControl";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    @SuppressWarnings("unchecked")
    private static List<MultiItemEntity> rows(ImageControlSetActivity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter()).getData();
    }

    private static BaseSettingItem<?> row(ImageControlSetActivity page, int title) {
        for (MultiItemEntity row : rows(page)) {
            if (page.getString(title).equals(((BaseSettingItem<?>) row).getLabelText())) {
                return (BaseSettingItem<?>) row;
            }
        }
        return null;
    }

    @Test
    public void anOnlineChannelsMirrorModeIsSaved() throws Exception {
        standIn = Pages.device(tmp.getRoot(), "{\"channel num\":2,\"device type\":2}", "{"
                + "\"" + PAGE + "/Range\":{\"channelInfo\":{\"items\":{\"CH1\":{\"items\":{\"mirrorMode\":{\"items\":[\"Close\",\"VerticalMirroring\"]}}}}}},"
                + "\"" + PAGE + "\":{\"channelInfo\":{\"CH1\":{\"status\":\"Online\",\"mirrorMode\":\"Close\"},\"CH2\":{\"status\":\"Offline\"}}}}");
        ImageControlSetActivity page = Pages.open(standIn, ImageControlSetActivity.class, null);
        assertTrue(Devices.await(() -> rows(page).size() == 3));
        SpinnerSettingItem mirror = (SpinnerSettingItem) row(page, R.string.IDS_CHANNNEL_MIRROR);
        assertEquals(0, (int) mirror.getCheckedPosition().getValue());

        mirror.getCheckedPosition().setValue(1);
        page.findViewById(R.id.image_control_save).performClick();

        assertTrue(Devices.await(() -> "VerticalMirroring".equals(
                standIn.page(PAGE).optJSONObject("channelInfo").optJSONObject("CH1").optString("mirrorMode"))));
    }
}
