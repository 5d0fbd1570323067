/*
 * Starts a DeviceStandIn that serves a fixed page tree, registers it as a device, loads its device
 * page into the device ability, and then builds the menu view models to check which entries they
 * list. The cloud flag in the login reply is the only thing that differs between the two setups.
 * Both tests call device() exactly once, and that call is what sets standIn for tearDown. The
 * sub-menu view models are read through groups(), which flattens each expandable group into its
 * label followed by its page keys.
 */
package com.dallatia.camviewplus.remotesetting;

import static org.junit.Assert.assertEquals;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.model.data.ApiDevice;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.AiSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.MainContentsViewModel;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.SystemSettingViewModel;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.network.dallatia.function.DeviceInfoApi;
import com.dallatia.standin.DeviceStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import v1.ExpandableSettingItem;
import v1.SettingItem;
import v1.SettingItemEntity;

/** Which entries the menus offer, by device kind and by what the device tells. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingMenuRulesTest {
    /**
     * Holds two endpoints: the page tree and the device info reply. The page tree has six top
     * titles, and Record and Event have empty sub lists. Alarm's only sub group is IO.
     */
    private static final String PAGES = "{\"/API/SystemInfo/DevicePage\":{\"main\":["
            + "{\"title\":\"Record\",\"sub\":[]},{\"title\":\"Event\",\"sub\":[]},"
            + "{\"title\":\"Alarm\",\"sub\":[{\"title\":\"IO\",\"page\":[\"alarm_io\"]}]},"
            + "{\"title\":\"System\",\"sub\":[{\"title\":\"Sys General\",\"page\":[\"sys_general\",\"sys_date_time\"]},"
            + "{\"title\":\"Information\",\"page\":[\"sysInfo_base\"]}]},"
            + "{\"title\":\"AI\",\"sub\":[{\"title\":\"Setup\",\"page\":[\"chn_ai_pid\"]}]},"
            + "{\"title\":\"Thermal\",\"sub\":[{\"title\":\"Setup\",\"page\":[\"chn_fire_detection\",\"chn_measurement\"]}]}]},"
            + "\"/API/SystemInfo/DeviceInfo\":{\"support_ftp_upgrade\":true}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DeviceStandIn standIn;

    @After
    public void tearDown() {
        // standIn is assigned inside device(), which every test here calls before it can fail on
        // anything else.
        standIn.stop();
    }

    private RSDevice device(boolean cloud) throws Exception {
        // One channel and device type 1. The boolean is spliced in as a bare JSON literal, so it
        // reads true or false and not a string.
        String login = "{\"channel num\":1,\"device type\":1,\"cloud\":" + cloud + ",\"device info\":{}}";
        standIn = Devices.start(tmp.getRoot(), login, PAGES);
        WebScreens.freshStart();
        RSDevice device = Devices.add(standIn);
        ApiDevice ability = (ApiDevice) device.getDeviceAbility();
        // Fetches the device page over the API and stores its data on the ability. The await below
        // blocks until the subscriber has stored it, so every caller gets a device whose page list
        // is already loaded.
        DeviceInfoApi.getDevicePage(RuntimeEnvironment.getApplication(), device.getApiLoginInfo())
                .subscribe(response -> ability.setDevicePageResponseBean(response.getData()));
        Devices.await(() -> ability.getDevicePageResponseBean() != null);
        return device;
    }

    /**
     * Reads the list right after construction without waiting, so the top list must already be
     * filled when the constructor returns. Each item must also be a SettingItemEntity, or the cast
     * throws.
     */
    private static List<String> topLabels(MainContentsViewModel viewModel) {
        List<String> labels = new ArrayList<>();
        for (MultiItemEntity item : viewModel.getSettingItemList().getValue()) {
            labels.add(((SettingItemEntity) item).getLabelText());
        }
        return labels;
    }

    /** Each group's title, then its entries' page names. */
    private static List<String> groups(List<MultiItemEntity> items) {
        // The labels come from the menu and not from the page titles. For example, the page title
        // "Sys General" with pages sys_general and sys_date_time flattens to "General",
        // "sys_general", "sys_date_time".
        List<String> out = new ArrayList<>();
        for (MultiItemEntity item : items) {
            ExpandableSettingItem group = (ExpandableSettingItem) item;
            out.add(group.getLabelText());
            for (SettingItem entry : group.getSubItems()) {
                out.add(entry.getKey());
            }
        }
        return out;
    }

    @Test
    public void cloudDevicesHideEventAndAnAlarmEntryWithOnlyIo() throws Exception {
        // Compared with the local list in the next test, a cloud device drops Event and also
        // Alarm, whose only sub group is IO.
        MainContentsViewModel cloud = new MainContentsViewModel(RuntimeEnvironment.getApplication(), device(true));
        assertEquals(List.of("Record", "System", "AI", "Thermal"), topLabels(cloud));
    }

    @Test
    public void localMenusShowEveryEntryAndSystemWaitsForTheDeviceInfo() throws Exception {
        RSDevice device = device(false);
        assertEquals(List.of("Record", "Event", "Alarm", "System", "AI", "Thermal"),
                topLabels(new MainContentsViewModel(RuntimeEnvironment.getApplication(), device)));
        SystemSettingViewModel system = new SystemSettingViewModel(RuntimeEnvironment.getApplication(), device);
        // The system list can still be null right after construction, unlike the AI list below, so
        // this waits for it before reading.
        Devices.await(() -> system.getSubSettingItemList().getValue() != null);
        assertEquals(List.of("General", "sys_general", "sys_date_time", "Device Information", "sysInfo_base"),
                groups(system.getSubSettingItemList().getValue()));

        AiSettingViewModel ai = new AiSettingViewModel(RuntimeEnvironment.getApplication(), device);
        assertEquals(List.of("Setup", "chn_ai_pid"), groups(ai.getSubSettingItemList().getValue()));
        // Switches the same view model from the AI pages to the Thermal group's pages, and changes
        // its title to match.
        ai.setThermal(true);
        assertEquals(List.of("Setup", "chn_fire_detection", "chn_measurement"), groups(ai.getSubSettingItemList().getValue()));
        assertEquals("Thermal", ai.getFragmentTitle());
    }
}
