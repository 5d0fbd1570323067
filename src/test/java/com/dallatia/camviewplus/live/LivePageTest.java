package com.dallatia.camviewplus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.MainActivity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.tutorialview.TutorialViewStateStore;
import com.dallatia.camviewplus.data.DataTestSupport;
import com.dallatia.camviewplus.databinding.LiveDeviceItemBinding;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.AlarmPushSettingsActivity;
import com.dallatia.camviewplus.notification.NfSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.disarming.DisarmingSettingActivity;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Launcher;
import com.dallatia.camviewplus.testing.SettingsMenu;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.usermanager.register.util.AccountSessionHelper;
import com.dallatia.camviewplus.utils.AecUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.standin.AccountStandIn;
import com.dallatia.standin.CloudDeviceListStandIn;
import com.dallatia.standin.DeviceStandIn;
import com.module.config.ConfigStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Drives MainActivity's live page over saved devices served by DeviceStandIn. It covers the device
 * row's bindings, its taps and the LiveDeviceEvents they post on the EventBus, choosing a channel
 * from the expanded row, the light menu, talk from the IP speaker icon, and the alarm push
 * settings page. It also covers device deletion, both locally and through the cloud account, the
 * alarm switch against a stopped device, and the tutorial overlay that shows only once. Most tests
 * build their device with LivePage.savedDevice and start the page with LivePage.start or
 * LivePage.playing. tearDown calls LivePage.stopAll, which closes the pages and stops every server
 * in LivePage.STAND_INS, so any test that starts a server by hand must add it to that list.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The page path that the light menu writes; on the server its value is an object keyed by
     * channel label, read back here through the CH1 member.
     */
    private static final String LIGHT_PAGE = "/API/PreviewChannel/Floodlight2AudioAlarm";
    /**
     * Extra login members under which the first test expects the alarm switch, disarming, manual
     * alarm, both manual push, IP speaker and light siren icons to be visible.
     */
    private static final String ROW_LOGIN = "\"alarm switch\":true,\"ip speaker\":true,\"light siren\":true,"
            + "\"device info\":{\"supportDisarming\":true,\"supportManualPushTest\":true,\"devicePreviewAbility\":[\"manual_alarm\"]}";

    @After
    public void tearDown() {
        LivePage.stopAll();
    }

    /**
     * The list creates rows only once it has been measured and laid out, so it is laid out by hand
     * at 1080×1600. The main looper is then idled so the first row's binding is settled before it
     * is returned.
     */
    private static LiveDeviceItemBinding firstRow(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_live_devices);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        LivePage.idle();
        return DataBindingUtil.getBinding(list.getChildAt(0));
    }

    @Test
    public void launcherShowsEachSavedDeviceBoundToItsState() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Front door", ROW_LOGIN, "");
        LiveDeviceItemBinding row = firstRow(LivePage.start());

        assertEquals("Front door", row.deviceNameText.getText().toString());
        // The alarm switch starts checked from the device's alarm state, while deviceSwitch starts
        // unchecked.
        assertTrue(row.alarmSwitch.isChecked());
        for (View shown : new View[]{row.alarmSwitch, row.deviceSwitch, row.disarmingIcon, row.manualAlarmIcon,
                row.manualPush1Icon, row.manualPush2Icon, row.ipSpeakerIcon, row.lightSirenIcon}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
        assertFalse(row.deviceSwitch.isChecked());
        // The online name color is kept so it can be compared with the color after logout.
        int online = row.deviceNameText.getCurrentTextColor();

        // Logout shows up in the row only after the main looper is idled and the pending bindings
        // have run. After that, the name color differs and the manual alarm icon no longer takes
        // clicks.
        device.logout();
        LivePage.idle();
        row.executePendingBindings();
        assertTrue(online != row.deviceNameText.getCurrentTextColor());
        assertFalse(row.manualAlarmIcon.isClickable());
    }

    @Test
    public void rowTapsReachTheirHandlers() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Yard", ROW_LOGIN, "");
        MainActivity activity = LivePage.start();
        LiveDeviceItemBinding row = firstRow(activity);
        // Registered before any tap, so every LiveDeviceEvent the taps post is kept, in the order
        // it was posted.
        LivePage.Events<LiveDeviceEvent> events = new LivePage.Events<>(LiveDeviceEvent.class);

        // A row tap puts the device's first channel into the tile and expands the row.
        row.rootLayout.performClick();
        LivePage.idle();
        assertSame(device.getChannelList().get(0), Launcher.tile(activity).getViewModel().getRsChannel());
        assertTrue(row.getViewModel().mExpanded.get());

        // After the long click, the light-siren icon posts MORE and the next four icons post their
        // own actions, which gives the order in the list checked below.
        row.rootLayout.performLongClick();
        for (View icon : new View[]{row.lightSirenIcon, row.manualAlarmIcon, row.manualPush1Icon, row.manualPush2Icon,
                row.ipSpeakerIcon}) {
            icon.performClick();
        }
        // The row's disarming action opens the device's disarming settings.
        DataTestSupport.forgetLastLaunch();
        row.disarmingIcon.performClick();
        // Unregistering before the events are read means no later post can add to the list during
        // the checks.
        events.close();
        List<Integer> actions = new ArrayList<>();
        for (LiveDeviceEvent event : events.seen) {
            assertSame(device, event.getDevice());
            actions.add(event.getAction());
        }
        // Every event must carry the same device, and the actions must match the taps exactly, one
        // for one and in order.
        assertEquals(List.of(LiveDeviceEvent.CLICK, LiveDeviceEvent.LONG_CLICK, LiveDeviceEvent.MORE, LiveDeviceEvent.MANUAL_ALARM,
                LiveDeviceEvent.MANUAL_PUSH_TEST_1, LiveDeviceEvent.MANUAL_PUSH_TEST_2, LiveDeviceEvent.IP_SPEAKER,
                LiveDeviceEvent.DISARMING), actions);
        assertEquals(DisarmingSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Switching the alarm off writes enable false to the AlarmSwitch page on the server, and
        // the device's mAlarmSwitch then follows to false.
        row.alarmSwitch.performClick();
        assertTrue(Devices.await(() -> {
            JSONObject page = LivePage.standIn().page("/API/AlarmConfig/AlarmSwitch");
            // optBoolean defaults to true, so a page that has no enable member is not mistaken for
            // switched off.
            return page != null && !page.optBoolean("enable", true);
        }));
        assertFalse(device.mAlarmSwitch.get());
    }

    @Test
    public void expandArrowPlaysTheChosenChannelAndTheMoreMenuSwitchesTheLights() throws Exception {
        // This test builds its two-channel server by hand, so it calls freshStart itself and adds
        // the server to STAND_INS for tearDown to stop.
        DataTestSupport.freshStart();
        // All three lights start off; the replace adds a channel member to the object, so the
        // server page holds CH1 mapped to an object that also names CH1.
        String light = "{\"floodLightSwitch\":false,\"audioAlarmSwitch\":false,\"redBlueLightSwitch\":false}";
        DeviceStandIn standIn = Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":2,"
                + "\"device type\":1,\"http api\":true,\"light siren\":true,\"channel info\":["
                + "{\"channel\":\"CH1\",\"ability\":[\"Floodlight\",\"AudioAlarm\",\"RedBlueLight\"]},{\"channel\":\"CH2\"}]},"
                + "\"pages\":{\"" + LIGHT_PAGE + "\":{\"CH1\":" + light.replace("{", "{\"channel\":\"CH1\",") + "}}}");
        LivePage.STAND_INS.add(standIn);
        RSDevice device = Devices.record("Yard", "127.0.0.1", standIn.getPort(), "pw");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        // Waits until the login reports both channels, so the row can expand to two channel rows.
        assertTrue(Devices.await(() -> device.isConnected.get() && device.getChannelList().size() == 2));
        MainActivity activity = LivePage.start();

        // After layout the arrow gives three list children, the device row and one row per
        // channel; tapping the third child plays the second channel.
        Launcher.row(activity, device).rlDevArrow.performClick();
        RecyclerView list = activity.findViewById(R.id.rv_live_devices);
        firstRow(activity);
        assertEquals(3, list.getChildCount());
        list.getChildAt(2).performClick();
        assertSame(device.getChannelList().get(1), Launcher.tile(activity).getViewModel().getRsChannel());

        RSChannel channel = device.getChannelList().get(0);
        // Each pick from the light-siren menu turns on one light. The light item sets
        // isFloodLightOn and floodLightSwitch on the server, the siren item sets isFloodAlertOn,
        // and the red-blue item sets isRedBlueOn and redBlueLightSwitch.
        Launcher.row(activity, device).lightSirenIcon.performClick();
        Launcher.tapMenuItem(activity.getString(R.string.live_menu_light));
        assertTrue(Devices.await(() -> channel.isFloodLightOn.get()));
        assertTrue(standIn.page(LIGHT_PAGE).getJSONObject("CH1").getBoolean("floodLightSwitch"));
        Launcher.row(activity, device).lightSirenIcon.performClick();
        Launcher.tapMenuItem(activity.getString(R.string.IDS_SIREN));
        assertTrue(Devices.await(() -> channel.isFloodAlertOn.get()));
        Launcher.row(activity, device).lightSirenIcon.performClick();
        Launcher.tapMenuItem(activity.getString(R.string.live_menu_red_blue_light));
        assertTrue(Devices.await(() -> channel.isRedBlueOn.get()));
        assertTrue(standIn.page(LIGHT_PAGE).getJSONObject("CH1").getBoolean("redBlueLightSwitch"));
    }

    @Test
    public void ipSpeakerIconStartsAndEndsTalkToTheDevice() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Porch", ROW_LOGIN, "");
        // Kept before the second server is added, because LivePage.standIn() always returns the
        // most recently added one.
        DeviceStandIn wired = LivePage.standIn();
        // A second device, wireless (reached by its P2P id), talks at its own sample rate without
        // echo cancelling.
        LivePage.STAND_INS.add(Devices.start(tmp.getRoot(), "{\"users\":{\"admin\":\"pw\"},\"login\":{\"channel num\":1,\"ip speaker\":true,\"wireless\":true}}"));
        // The relay property points the P2P connection at the second server. It is cleared in
        // finally whether or not the wireless device connected, so later tests never inherit it.
        System.setProperty(JniHandler.P2P_RELAY_PROPERTY, "127.0.0.1:" + LivePage.standIn().getPort());
        RSDevice wireless = Devices.record("Garden", "WIRELESSCAM000000001", 9000, "pw");
        try {
            DeviceRepostiory.INSTANCE.insertDevice(wireless);
            assertTrue(Devices.await(wireless.isConnected::get));
        } finally {
            System.clearProperty(JniHandler.P2P_RELAY_PROPERTY);
        }
        MainActivity activity = LivePage.start();
        // A tap on the wired device's icon starts device talk in old mode at 8000 Hz, with
        // whichever echo-cancel flag AecUtils.isSupportAEC selects set to true. A second tap ends
        // the talk, leaving the server with no talk line.
        Launcher.row(activity, device).ipSpeakerIcon.performClick();
        JSONObject line = wired.talk();
        assertEquals("device", line.getString("kind"));
        assertEquals("old mode", line.getJSONObject("param").getString("talk mode"));
        assertEquals(8000, line.getJSONObject("param").getInt("sample rate"));
        assertTrue(line.getJSONObject("param").getBoolean(AecUtils.isSupportAEC() ? "enable aec" : "enable rs aec"));
        Launcher.row(activity, device).ipSpeakerIcon.performClick();
        assertNull(wired.talk());

        // The wireless device talks at 16000 Hz and sends neither echo-cancel flag.
        Launcher.row(activity, wireless).ipSpeakerIcon.performClick();
        JSONObject param = LivePage.standIn().talk().getJSONObject("param");
        assertEquals(16000, param.getInt("sample rate"));
        assertFalse(param.has("enable aec") || param.has("enable rs aec"));
    }

    @Test
    public void openPagesAlarmSettingsIconSwitchesTheDiskAlarmPushTypes() throws Exception {
        // The page key is kept as text; replace escapes its quotes so it can sit as a JSON member
        // name inside pagesJson. Its value starts with hddPush 1 and hddPushSub 4.
        String page = "sdk:{\"message\":728}";
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "NVR", ROW_LOGIN,
                "\"" + page.replace("\"", "\\\"") + "\":{\"hddPush\":1,\"hddPushSub\":4}");
        // A first page is started and then closed, keeping its row's NfSettingViewModel; the end
        // of the test uses it to show that a closed page no longer follows the device.
        MainActivity ended = LivePage.start();
        assertTrue(Devices.await(() -> Launcher.row(ended, device).settingsIcon.getVisibility() == View.VISIBLE));
        NfSettingViewModel endedRow = Launcher.row(ended, device).getNfSettingVM();
        Launcher.closeAll();
        MainActivity activity = LivePage.start();
        DataTestSupport.forgetLastLaunch();
        // The settings icon shows only once alarm setting support has been learned, so its
        // visibility is awaited instead of read at once.
        assertTrue(Devices.await(() -> Launcher.row(activity, device).settingsIcon.getVisibility() == View.VISIBLE));
        Launcher.row(activity, device).settingsIcon.performClick();
        AlarmPushSettingsActivity settings = Launcher.open(AlarmPushSettingsActivity.class,
                shadowOf(activity).getNextStartedActivity());
        RecyclerView rows = settings.findViewById(R.id.page_rows_list);
        // The page has one row per RSHDDSubAlarmType value; with hddPushSub at 4, the third row
        // starts checked.
        assertTrue(Devices.await(() -> rows.getAdapter().getItemCount() == RSDefine.RSHDDSubAlarmType.values().length));
        assertTrue(((CompoundButton) SettingsMenu.row(rows, 2).findViewById(R.id.item_switch)).isChecked());
        assertEquals(settings.getString(R.string.NOTIFICATIONS_PUSH_HDD_UNFORMAT),
                ((TextView) SettingsMenu.row(rows, 1).findViewById(R.id.item_label)).getText().toString());

        ((CompoundButton) SettingsMenu.row(rows, 1).findViewById(R.id.item_switch)).performClick();
        // Switching the second row on and saving changes the server's hddPushSub from 4 to 6.
        settings.findViewById(R.id.page_rows_save).performClick();
        assertTrue(Devices.await(() -> LivePage.standIn().page(page).optInt("hddPushSub") == 6));

        // A connection change reaches the open page's row only: the ended page's row keeps its
        // icon.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            device.isConnected.set(false);
        } finally {
            RxJavaPlugins.reset();
        }
        LivePage.idle();
        // The open page's settings icon hides, while the closed page's view model still reports
        // alarm setting support.
        assertEquals(View.GONE, Launcher.row(activity, device).settingsIcon.getVisibility());
        assertTrue(endedRow.isSupportAlarmSetting.get());
    }

    @Test
    public void deviceMenuDeletesTheDeviceOnceAskedAndTheRowAndTileGo() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Attic", "", "");
        MainActivity activity = LivePage.playing(device);
        // The dialog names the device. Cancel keeps it in the repository, and Delete removes it,
        // clears the tile's channel and empties the device list.
        Launcher.fromDeviceMenu(activity, device, activity.getString(R.string.live_menu_delete_device));
        assertEquals(activity.getString(R.string.live_delete_device_confirm, "Attic"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message)).getText().toString());
        SettingsMenu.tapInDialog(activity.getString(R.string.IDS_CANCEL));
        assertEquals(List.of(device), DeviceRepostiory.INSTANCE.getList());
        Launcher.fromDeviceMenu(activity, device, activity.getString(R.string.live_menu_delete_device));
        SettingsMenu.tapInDialog(activity.getString(R.string.IDS_DELETE));
        assertTrue(DeviceRepostiory.INSTANCE.getList().isEmpty());
        assertNull(Launcher.tile(activity).getViewModel().getRsChannel());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_live_devices)).getAdapter().getItemCount());
    }

    @Test
    public void signedInDeleteTellsTheCloudsRefusalAndTakesItsAnswerOnTheMainLooper() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Loft", "", "");
        AccountStandIn account = new AccountStandIn();
        CloudDeviceListStandIn cloud = new CloudDeviceListStandIn(account);
        try {
            // A cloud URL, token t1 and the logged-in flag send the delete through the cloud.
            // finally logs out and stops the cloud server so later tests start signed out.
            AppConfig.instance.setCloudServerUrl(cloud.getUrl());
            ConfigStore.getInstance().setToken("t1");
            DallaTiaApplication.getInstance().setLogined(true);
            MainActivity activity = LivePage.start();
            // The cloud does not take the token yet: the device stays and the failure is told.
            Launcher.fromDeviceMenu(activity, device, activity.getString(R.string.live_menu_delete_device));
            SettingsMenu.tapInDialog(activity.getString(R.string.IDS_DELETE));
            assertTrue(Devices.await(() -> activity.getString(R.string.live_delete_device_failed).equals(Toasts.latestText())));
            assertEquals(List.of(device), DeviceRepostiory.INSTANCE.getList());

            // Once the account holds token t1 the delete succeeds. The first ActionEvent kept must
            // be DeleteDevice, and every event kept must have been posted on the main looper.
            account.giveToken("u1", "t1");
            LivePage.Events<ActionEvent> events = new LivePage.Events<>(ActionEvent.class);
            Launcher.fromDeviceMenu(activity, device, activity.getString(R.string.live_menu_delete_device));
            SettingsMenu.tapInDialog(activity.getString(R.string.IDS_DELETE));
            assertTrue(Devices.await(() -> DeviceRepostiory.INSTANCE.getList().isEmpty()));
            events.close();
            assertEquals(RSDefine.ActionEventType.DeleteDevice, events.seen.get(0).getEventType());
            assertFalse(events.onMainLooper.contains(false));
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_live_devices)).getAdapter().getItemCount());
        } finally {
            AccountSessionHelper.onLogout();
            cloud.stop();
        }
    }

    @Test
    public void alarmSwitchGoesBackWhenTheDeviceIsGone() throws Exception {
        RSDevice device = LivePage.savedDevice(tmp.getRoot(), "Gate", ROW_LOGIN, "");
        LiveDeviceItemBinding row = firstRow(LivePage.start());
        // With the server stopped, switching the alarm off cannot succeed, so mAlarmSwitch returns
        // to true. The switch shows checked again after the bindings run.
        LivePage.standIn().stop();
        row.alarmSwitch.performClick();
        assertTrue(Devices.await(() -> device.mAlarmSwitch.get()));
        row.executePendingBindings();
        assertTrue(row.alarmSwitch.isChecked());
    }

    @Test
    public void tutorialOverlayShowsOnceOnTheFirstStart() throws Exception {
        LivePage.savedDevice(tmp.getRoot(), "Porch", "", "");
        // savedDevice has just cleared the app's data, so this start counts as the first one. The
        // overlay shows five hints in a fixed order and stores both tutorial flags, and a tap
        // hides it.
        MainActivity first = LivePage.start();
        assertTrue(first.getTutorialView() != null);
        List<String> hints = new ArrayList<>();
        for (int i = 0; i < first.getTutorialView().getChildCount(); i++) {
            hints.add(((TextView) first.getTutorialView().getChildAt(i)).getText().toString());
        }
        assertEquals(Stream.of(R.string.GUIDEPAGE_LIVE_PLAYBACK_BUTTON, R.string.GUIDEPAGE_LIVE_MENU_BUTTON, R.string.GUIDEPAGE_LIVE_FAVORITE_BUTTON,
                R.string.LIVE_VIDEO_RAY_RATIO, R.string.GUIDEPAGE_LIVE_DEVICE_LIST_BUTTON).map(first::getString).collect(Collectors.toList()), hints);
        assertTrue(TutorialViewStateStore.hasShowLiveDevice(first) && TutorialViewStateStore.hasShowLiveBasic(first));
        first.getTutorialView().performClick();
        assertEquals(View.GONE, first.getTutorialView().getVisibility());

        // The stored flags keep a second start from creating the overlay at all.
        assertNull(LivePage.start().getTutorialView());
    }
}
