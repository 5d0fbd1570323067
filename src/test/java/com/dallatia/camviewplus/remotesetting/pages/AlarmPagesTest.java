package com.dallatia.camviewplus.remotesetting.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.io.AlarmIoActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.io.AlarmIoRepository.AlarmItemIds;
import com.dallatia.camviewplus.remotesetting.nat.sub.motion.AlarmMotionActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.standin.DeviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The alarm input and motion alarm pages, against a device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPagesTest {
    private static final String IO_RANGE_ITEM = "{\"items\":{\"alarm_out\":{\"items\":{\"items\":[]}},\"latch_time\":{\"items\":[\"10\",\"20\"]},\"alarm_type\":{\"items\":[\"NO\",\"NC\"]}}}";
    private static final String IO_PAGES = "{\"/API/AlarmConfig/IO/Range\":{\"channel_info\":{\"items\":{\"IO1\":" + IO_RANGE_ITEM
            + ",\"IO2\":" + IO_RANGE_ITEM + "}}},"
            + "\"/API/AlarmConfig/IO\":{\"channel_info\":{"
            + "\"IO1\":{\"alarm_type\":\"NO\",\"latch_time\":\"10\",\"send_email\":false,\"copy_ch\":\"io\"},"
            + "\"IO2\":{\"alarm_type\":\"NC\",\"latch_time\":\"20\",\"send_email\":false,\"copy_ch\":\"io\"}}}}";
    private static final String MOTION_RANGE_ITEM = "{\"items\":{\"latch_time\":{\"items\":[\"10\",\"20\"]},\"send_email\":{}}}";
    private static final String MOTION_PAGES = "{\"/API/AlarmConfig/Motion/Range\":{\"channel_info\":{\"items\":{\"CH1\":" + MOTION_RANGE_ITEM
            + ",\"CH2\":" + MOTION_RANGE_ITEM + ",\"CH3\":" + MOTION_RANGE_ITEM + "}}},"
            + "\"/API/AlarmConfig/Motion\":{\"channel_info\":{"
            + "\"CH1\":{\"latch_time\":\"10\",\"send_email\":false,\"copy_ch\":\"m\",\"region_setting\":[1,0],\"mbcol\":2,\"mbrow\":1},"
            + "\"CH2\":{\"latch_time\":\"20\",\"send_email\":true,\"copy_ch\":\"m\",\"region_setting\":[0,0],\"mbcol\":2,\"mbrow\":1},"
            + "\"CH3\":{\"reason\":\"offline\"}}}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void alarmInputsLoadSwitchEditCopyAndSave() throws Exception {
        standIn = PageTesting.device(tmp.getRoot(), 2, IO_PAGES);
        AlarmIoActivity page = PageTesting.open(AlarmIoActivity.class, standIn, null);
        assertEquals("IO1", page.repository.getCurChannel());

        // Switching the input rebuilds the rows for IO2; its latch time is its own.
        SpinnerSettingItem input = PageTesting.row(page, AlarmItemIds.ALARM_IN);
        input.getCheckedPosition().setValue(1);
        assertTrue(Devices.await(() -> "IO2".equals(page.repository.getCurChannel())));
        assertEquals("20", page.repository.getCurChannelInfo().getLatchTime());

        // An edit reaches the input's settings; copy hands them to the other input of its group.
        SwitchItem email = PageTesting.row(page, AlarmItemIds.SEND_EMAIL);
        email.getLabelValue().setValue(true);
        assertEquals(Collections.singletonList("IO1"), page.repository.getCopyEnableChannel().subList(0, 1));
        page.repository.copy("IO2", Collections.singletonList("IO1"), page.rowsResult);
        assertTrue(page.repository.isDataChanged());

        page.saveButton.performClick();
        assertTrue(Devices.await(() -> page.saveResult.getValue() != null && page.saveResult.getValue().isFinished()));
        assertTrue(page.saveResult.getValue().isSucceeded());
        JSONObject saved = standIn.page("/API/AlarmConfig/IO").getJSONObject("channel_info");
        assertTrue(saved.getJSONObject("IO1").getBoolean("send_email"));
        assertEquals("20", saved.getJSONObject("IO1").getString("latch_time"));
        assertTrue(saved.getJSONObject("IO2").getBoolean("send_email"));
        assertFalse(page.repository.isDataChanged());
    }

    @Test
    public void alarmInputsHandTheCurrentInputToTheSubPages() throws Exception {
        standIn = PageTesting.device(tmp.getRoot(), 2, IO_PAGES
                .replace(",\"IO2\":" + IO_RANGE_ITEM, ",\"IO2\":" + IO_RANGE_ITEM.replace("\"items\":[]", "\"items\":[\"AO1\"]"))
                .replace("\"latch_time\":\"20\",", "\"latch_time\":\"20\",\"schedule_list\":[{\"week\":[1]}],"));
        AlarmIoActivity page = PageTesting.open(AlarmIoActivity.class, standIn, null);
        // IO1 has no alarm outputs and no schedule: no sub-page rows.
        assertNull(PageTesting.row(page, AlarmItemIds.TRIGGER_ALARMOUT));
        assertNull(PageTesting.row(page, AlarmItemIds.SCHEDULE));

        ((SpinnerSettingItem) PageTesting.row(page, AlarmItemIds.ALARM_IN)).getCheckedPosition().setValue(1);
        assertTrue(Devices.await(() -> PageTesting.row(page, AlarmItemIds.SCHEDULE) != null));
        assertNotNull(PageTesting.row(page, AlarmItemIds.TRIGGER_ALARMOUT));
        assertEquals("IO2", page.repository.getCurChannel());
        assertEquals(Collections.singletonList("AO1"), page.repository.getCurChannelRange().getItems().getAlarmOut().getItems().getItems());
        assertEquals(1, page.repository.getCurChannelInfo().getScheduleList().size());

        // What a sub-page changes in the input it was handed is what the page saves.
        page.repository.getCurChannelInfo().setScheduleList(new java.util.ArrayList<>());
        page.saveButton.performClick();
        assertTrue(Devices.await(() -> page.saveResult.getValue() != null && page.saveResult.getValue().isFinished()));
        assertTrue(page.saveResult.getValue().isSucceeded());
        assertEquals(0, standIn.page("/API/AlarmConfig/IO").getJSONObject("channel_info").getJSONObject("IO2").getJSONArray("schedule_list").length());
    }

    @Test
    public void motionAlarmLoadsOnlineChannelsEditsCopiesAreasAndSaves() throws Exception {
        standIn = PageTesting.device(tmp.getRoot(), 2, MOTION_PAGES);
        AlarmMotionActivity page = PageTesting.open(AlarmMotionActivity.class, standIn, null);
        // The channel with a reason is left out.
        assertEquals(2, page.repository.getData().getInfoMap().size());
        assertEquals("CH1", page.repository.getCurChannel());

        SpinnerSettingItem channel = PageTesting.row(page, 0);
        channel.getCheckedPosition().setValue(1);
        assertTrue(Devices.await(() -> "CH2".equals(page.repository.getCurChannel())));

        assertEquals(2, page.repository.getRegionSettingBundle().getInt("MbCol"));
        page.repository.setRegionSetting(java.util.Arrays.asList(1, 1));
        page.repository.copy("CH2", Collections.singletonList("CH1"), page.rowsResult);

        page.saveButton.performClick();
        assertTrue(Devices.await(() -> page.saveResult.getValue() != null && page.saveResult.getValue().isFinished()));
        assertTrue(page.saveResult.getValue().isSucceeded());
        JSONObject ch1 = standIn.page("/API/AlarmConfig/Motion").getJSONObject("channel_info").getJSONObject("CH1");
        assertEquals("[1,1]", ch1.getJSONArray("region_setting").toString());
        assertTrue(ch1.getBoolean("send_email"));
        assertEquals("20", ch1.getString("latch_time"));
    }
}
