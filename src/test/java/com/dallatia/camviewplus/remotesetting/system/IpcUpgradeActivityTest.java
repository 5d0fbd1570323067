/*
 * Exercises a recorder's IP camera upgrade page. open() in @Before serves camera info, upgrade
 * state, a transfer key and a finished progress document, opens the page, and waits until the view
 * model has its list and is not loading; close() stops the device after each test. Tests act
 * through views and directly through IpcUpgradeViewModel, then read back what the device received:
 * detection and upgrade orders, the admin password cipher, and the saved detection switch. post()
 * replaces a document on the device to steer the upgrade progress that the page polls.
 */
package com.dallatia.camviewplus.remotesetting.system;

import com.dallatia.camviewplus.testing.SettingsMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance.IpcUpgradeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance.IpcUpgradeFragment;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance.IpcUpgradeItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance.IpcUpgradeViewModel;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.utils.encrypt.EncryptUtils;
import com.dallatia.standin.DeviceStandIn;

import com.dallatia.network.dallatia.util.PageDataApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import apimodel.RequestWrapper;

/** The IP camera upgrade page of a recorder, opened from the system sub-menu with the device's key. */
@RunWith(RobolectricTestRunner.class)
public class IpcUpgradeActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stopped by close() after every test, including tests that already stopped it.
     */
    private DeviceStandIn standIn;
    private IpcUpgradeActivity activity;
    /**
     * Taken from the fragment's ViewModelStore, so the tests read and drive the instance the page
     * uses.
     */
    private IpcUpgradeViewModel vm;
    /**
     * Kept for post(), which needs its login info, and for finding or deleting the device in the
     * repository.
     */
    private RSDevice device;

    @Before
    public void open() throws Exception {
        // CH1 has a new version, CH2 is current, and CH3 is offline with no version. Progress
        // already reads all_finish, so a started upgrade completes at its first poll. TransKey
        // supplies the key, 1000 iterations and sequence 5 used for the password cipher.
        standIn = SystemPages.recorder(tmp.getRoot(),
                "\"/API/IPCMaintaint/IpcInfo\":{\"channelInfo\":{"
                + "\"CH1\":{\"ipAddress\":\"10.0.0.2\",\"state\":\"Online\",\"softwareVersion\":\"V1\"},"
                + "\"CH2\":{\"ipAddress\":\"10.0.0.3\",\"state\":\"Online\",\"softwareVersion\":\"V2\"},"
                + "\"CH3\":{\"ipAddress\":\"10.0.0.4\",\"state\":\"Offline\"}}},"
                + "\"/API/IPCMaintaint/FtpIpcUpgrade\":{\"checkForUpdates\":false,\"channelInfo\":{"
                + "\"CH1\":{\"ftpAutoUpgrade\":true,\"ftpIpcNewVersion\":true,\"upgradeResult\":\"success\"},"
                + "\"CH2\":{\"ftpAutoUpgrade\":true,\"ftpIpcNewVersion\":false,\"upgradeResult\":\"success\"},"
                + "\"CH3\":{\"ftpAutoUpgrade\":true}}},"
                + "\"/API/Maintenance/TransKey\":{\"keyLists\":[{\"key\":\"c2FsdA==\",\"iter\":1000,\"seq\":5}]},"
                + "\"/API/IPCMaintaint/FtpIpcUpgrade/Progress\":{\"upgradeResult\":\"all_finish\","
                + "\"upgradeState\":\"IPC_UPGRADE_ALL_FINISH\",\"curIpc\":[\"CH1\"]}");
        device = Devices.add(standIn);
        activity = SystemPages.open(IpcUpgradeActivity.class, device, "ipc_upgrade");
        IpcUpgradeFragment fragment = (IpcUpgradeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        vm = new ViewModelProvider(fragment).get(IpcUpgradeViewModel.class);
        // Both conditions are needed: the list can be set while loading is still true.
        assertTrue(Devices.await(() -> vm.getIpcUpgradeItemList().getValue() != null && Boolean.FALSE.equals(vm.getLoading().getValue())));
    }

    @After
    public void close() {
        standIn.stop();
    }

    @Test
    public void listsCamerasThenDetectsAndUpgradesTheSelectedWithTheAdminPassword() throws Exception {
        List<MultiItemEntity> rows = vm.getIpcUpgradeItemList().getValue();
        // Row 0 is the automatic detection switch that the save test toggles; rows 1 and 2 are CH1
        // and CH2, and offline CH3 gets no row.
        assertEquals(3, rows.size());
        IpcUpgradeItem ch1 = (IpcUpgradeItem) rows.get(1);
        assertEquals("CH1", ch1.getChannel().getValue());
        assertEquals("10.0.0.2", ch1.getIpAddress().getValue());
        assertEquals(SystemPages.string(R.string.IDS_THE_NEW_VERSION), ch1.getUpgradeStatus().getValue());
        assertEquals(SystemPages.string(R.string.IDS_THE_LATEST_VERSION), ((IpcUpgradeItem) rows.get(2)).getUpgradeStatus().getValue());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Tapping the version area of CH1's row selects CH1 alone.
        SettingsMenu.row(list, 1).findViewById(R.id.cl_version_content).performClick();
        assertEquals(Arrays.asList("CH1"), vm.getSelectChannels());
        activity.findViewById(R.id.detection_button).performClick();
        assertTrue(Devices.await(() -> standIn.page("/API/IPCMaintaint/FtpIpcUpgrade/Check") != null));
        // The Check order names the selected channel.
        assertEquals("CH1", standIn.page("/API/IPCMaintaint/FtpIpcUpgrade/Check").getJSONArray("checkChns").getString(0));
        assertTrue(Devices.await(() -> Boolean.FALSE.equals(vm.getLoading().getValue())));

        activity.findViewById(R.id.select_all_button).performClick();
        assertTrue(vm.getIsSelectAll().getValue());
        // Select-all picks the two listed channels.
        assertEquals(2, vm.getSelectChannels().size());
        activity.findViewById(R.id.upgrade_button).performClick();
        // Confirm, then type the admin password and press OK.
        SystemPages.tap(SystemPages.string(R.string.LIVE_ALERT_NEWGROUP_CONFIRM));
        SettingsMenu.typeInDialog("pw");
        SystemPages.tap(SystemPages.string(R.string.IDS_OK));
        assertTrue(Devices.await(() -> SystemPages.string(R.string.FTP_UPGRADE_COMPLETE).equals(Toasts.latestText())));
        // The finished progress document ends the upgrade, so startUpgrading is false again.
        assertEquals(false, vm.getStartUpgrading().getValue());
        JSONObject order = standIn.page("/API/IPCMaintaint/FtpIpcUpgrade/Upgrade");
        // Although select-all chose two channels, only CH1 is ordered; CH2 is the channel whose
        // ftpIpcNewVersion is false.
        assertEquals(1, order.getJSONArray("upgradeChannels").length());
        assertEquals("CH1", order.getJSONArray("upgradeChannels").getString(0));
        // The expected cipher is a 32-byte PBKDF2 of the typed password, using the salt bytes and
        // the 1000 iterations of the TransKey entry, sent Base64-encoded.
        byte[] expected = EncryptUtils.pbkdf2("pw", "salt".getBytes(StandardCharsets.UTF_8), 1000, 32);
        assertEquals(Base64.getEncoder().encodeToString(expected), order.getJSONObject("baseSecondaryAuthentication").getString("cipher"));
    }

    @Test
    public void aWrongAdminPasswordSendsNoUpgrade() {
        vm.setUpgradeChannelList(Arrays.asList("CH1"));
        // Calls the check directly with a password the device rejects; the error toast appears and
        // no Upgrade order reaches the device.
        vm.checkPassword("nope");
        assertEquals(SystemPages.string(R.string.IDS_PASSWORD_ERROR), Toasts.latestText());
        assertEquals(null, standIn.page("/API/IPCMaintaint/FtpIpcUpgrade/Upgrade"));
    }

    @Test
    public void theAutomaticDetectionSwitchIsSavedAndBackAsksAboutUnsavedChanges() throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ((CompoundButton) SettingsMenu.row(list, 0).findViewById(R.id.item_switch)).performClick();
        // Tapping the row 0 switch turns checkForUpdates from false to true, which counts as an
        // unsaved change until saved.
        assertTrue(vm.checkDataChanged());
        activity.findViewById(R.id.title_save).performClick();
        // The device holds true once the save has reached it.
        assertTrue(Devices.await(() -> standIn.page("/API/IPCMaintaint/FtpIpcUpgrade").optBoolean("checkForUpdates")));
        assertTrue(Devices.await(() -> SystemPages.string(R.string.IDS_SAVE_SUCCESS).equals(Toasts.latestText())));

        ((CompoundButton) SettingsMenu.row(list, 0).findViewById(R.id.item_switch)).performClick();
        // A save the device does not answer leaves the change unsaved.
        standIn.stop();
        activity.findViewById(R.id.title_save).performClick();
        // After the failed save, loading ends and the change still counts as unsaved, so Back asks
        // and Not Save closes the page.
        assertTrue(Devices.await(() -> Boolean.FALSE.equals(vm.getLoading().getValue())));
        assertTrue(vm.checkDataChanged());
        activity.onBackPressed();
        SystemPages.tap(SystemPages.string(R.string.IDS_NOT_SAVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecorderThatGivesNoCameraInfoFailsTheFirstLoad() throws Exception {
        // This recorder serves upgrade state but no IpcInfo document.
        DeviceStandIn bare = SystemPages.recorder(tmp.newFolder(), "\"/API/IPCMaintaint/FtpIpcUpgrade\":{\"checkForUpdates\":false,\"channelInfo\":{}}");
        try {
            // Removes the @Before device from the repository before the bare one is added and
            // opened.
            DeviceRepostiory.INSTANCE.deleteDevice(device);
            IpcUpgradeActivity page = SystemPages.open(IpcUpgradeActivity.class, Devices.add(bare), "ipc_upgrade");
            IpcUpgradeViewModel failed = new ViewModelProvider((IpcUpgradeFragment) page.getSupportFragmentManager().getFragments().get(0))
                    .get(IpcUpgradeViewModel.class);
            // The failed first load sets the query exception flag and turns loading off.
            assertTrue(Devices.await(() -> Boolean.TRUE.equals(failed.getAppearQueryException().getValue())));
            assertEquals(false, failed.getLoading().getValue());
        } finally {
            bare.stop();
        }
    }

    @Test
    public void theDevicesPromptReloadsTheList() throws Exception {
        // Keeps the current list object, so the wait below can see a new one by reference.
        Object before = vm.getIpcUpgradeItemList().getValue();
        // Setting this message on the repository's device makes the view model fetch and publish a
        // new list.
        DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(device.getModel().getPrimaryKey())
                .mMsgFtpUpgradeAlarm.set("Prompt IPC for online upgrade");
        assertTrue(Devices.await(() -> vm.getIpcUpgradeItemList().getValue() != before));
        assertNotSame(before, vm.getIpcUpgradeItemList().getValue());
    }

    @Test
    public void theUpgradingRowShowsTheProgressPolledFromTheDevice() throws Exception {
        String progress = "/API/IPCMaintaint/FtpIpcUpgrade/Progress";
        // Progress now reports 45% downloading on CH1 until the second post replaces it.
        post(progress, "{\"upgradeResult\":\"downloading\",\"upgradePercent\":45,\"curIpc\":[\"CH1\"]}");
        vm.setUpgradeChannelList(Arrays.asList("CH1"));
        // "pw" passes the check and starts the upgrade, which then polls Progress.
        vm.checkPassword("pw");
        IpcUpgradeItem ch1 = vm.getIpcUpgradeItemMap().get("CH1");
        // The row's expected status is the downloading text formatted with "45%".
        String downloading = String.format(SystemPages.string(R.string.FTP_DOWNLOADING_FILE), "45%");
        assertTrue(Devices.await(() -> downloading.equals(ch1.getUpgradeStatus().getValue())));
        assertTrue(vm.getStartUpgrading().getValue());
        post(progress, "{\"upgradeResult\":\"all_finish\",\"upgradeState\":\"IPC_UPGRADE_ALL_FINISH\",\"curIpc\":[\"CH1\"]}");
        // Posting all_finish ends the polling, and startUpgrading turns false.
        assertTrue(Devices.await(() -> Boolean.FALSE.equals(vm.getStartUpgrading().getValue())));
    }

    /** Gives the device a new document under the path, as its own firmware would. */
    private void post(String path, String json) throws Exception {
        // The JSON is parsed into a Gson JsonObject and sent as the wrapper's data through the
        // same API call the app uses, with the device's login info.
        RequestWrapper<Object> wrapper = new RequestWrapper<>();
        wrapper.setData(new Gson().fromJson(json, JsonObject.class));
        // The array lets the lambda record the reply, which a plain local variable cannot do.
        boolean[] done = new boolean[1];
        PageDataApi.call(device.getApiLoginInfo(), path, wrapper, Object.class).subscribe(r -> done[0] = true);
        // Waiting for the reply makes sure later polls read the new document.
        assertTrue(Devices.await(() -> done[0]));
    }
}
