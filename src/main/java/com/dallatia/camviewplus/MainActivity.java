package com.dallatia.camviewplus;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.customwidget.dialog.CustomDialog;
import com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview.FaceIntelligencePanel;
import com.dallatia.camviewplus.customwidget.fisheye.FishEyeViewModel;
import com.dallatia.camviewplus.customwidget.fisheye.FishEyeViewModel_Factory;
import com.dallatia.camviewplus.customwidget.fisheye.LiveFishEyeViewModelEvent;
import com.dallatia.camviewplus.customwidget.ptz.PtzNumberAdapter;
import com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel;
import com.dallatia.camviewplus.customwidget.tutorialview.LiveTutorialView;
import com.dallatia.camviewplus.databinding.LiveFisheyeToolBinding;
import com.dallatia.camviewplus.databinding.LivePtzToolBinding;
import com.dallatia.camviewplus.deviceedit.DeviceAddActivity;
import com.dallatia.camviewplus.functions.ChannelTalk;
import com.dallatia.camviewplus.functions.DeviceTalk;
import com.dallatia.camviewplus.functions.RemoteSettingPages;
import com.dallatia.camviewplus.live.LiveDeviceAdapter;
import com.dallatia.camviewplus.live.LiveDeviceEvent;
import com.dallatia.camviewplus.live.LiveDeviceViewModel;
import com.dallatia.camviewplus.live.LiveVideoView;
import com.dallatia.camviewplus.live.LiveVideoViewViewModel;
import com.dallatia.camviewplus.live.LiveVideoViewViewModelEvent;
import com.dallatia.camviewplus.live.cast.CastChannelListener;
import com.dallatia.camviewplus.live.cast.GoogleCastWithLifeObserver;
import com.dallatia.camviewplus.live.fling.FlingDeviceView;
import com.dallatia.camviewplus.live.fling.FlingListener;
import com.dallatia.camviewplus.live.fling.FlingManager;
import com.dallatia.camviewplus.local.config.LocalConfigActivity;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.ForceUpgradeState;
import com.dallatia.camviewplus.model.data.GroupRepository;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.model.data.RSGroup;
import com.dallatia.camviewplus.notification.AlarmPushSettingsActivity;
import com.dallatia.camviewplus.notification.NotificationFilterUtil;
import com.dallatia.camviewplus.notification.service.PNotificationService;
import com.dallatia.camviewplus.playback.RemotePlayActivity;
import com.dallatia.camviewplus.remotesetting.RemoteSettingContentActivity;
import com.dallatia.camviewplus.remotesetting.nat.menu.RemoteSettingMenuActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.disarming.DisarmingSettingActivity;
import com.dallatia.camviewplus.serverlist.googlehome.SetUpGoogleHomeActivity;
import com.dallatia.camviewplus.serverlist.scan.DeviceType;
import com.dallatia.camviewplus.serverlist.scan.QrCodeScanActivity;
import com.dallatia.camviewplus.usermanager.register.activity.LoginActivity;
import com.dallatia.camviewplus.utils.AlarmUtils;
import com.dallatia.camviewplus.utils.FishEyeUtil;
import com.dallatia.camviewplus.utils.FloodlightAlarmHelper;
import com.dallatia.camviewplus.utils.ForcedUpgradeUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.PreferenceKeys;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.obrora.uikit.dialog.menu.MenuDialog;

import app.dialog.ButtonDialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The launcher: the live page. The saved devices, one row each; the live tile playing the channel
 * of the device tapped; the tile's PTZ panel; casting and flinging the channel; the first-run
 * tutorial.
 */
public class MainActivity extends BaseActivity implements GoogleCastWithLifeObserver.CastCallback, CastChannelListener, FlingListener {
    private static final String PROPORTION_FULL_WINDOW = "full window";
    private static final String PROPORTION_ORIGINAL = "original";

    private LiveVideoView liveVideoView;
    private FrameLayout panel;
    private GoogleCastWithLifeObserver castObserver;
    private LiveDeviceAdapter deviceAdapter;
    private final DeviceTalk deviceTalk = new DeviceTalk();
    private RSDevice talkingDevice;
    private FaceIntelligencePanel facePanel;
    private final ChannelTalk channelTalk = new ChannelTalk();
    private RSChannel talkingChannel;
    private ObservableBoolean launchConnected;
    private Observable.OnPropertyChangedCallback launchConnectedCallback;
    private boolean forcedUpgradeAsked;
    private final Observer<ForceUpgradeState> forcedUpgradeObserver = state -> {
        if (forcedUpgradeAsked) {
            return;
        }
        List<RSDevice> devices = new ArrayList<>();
        for (RSDevice device : DeviceRepostiory.INSTANCE.getList()) {
            ForceUpgradeState s = device.forceUpgradeState.getValue();
            if (s == ForceUpgradeState.CHECKED || s == ForceUpgradeState.IPC_CHECKED) {
                devices.add(device);
            }
        }
        if (devices.isEmpty()) {
            return;
        }
        forcedUpgradeAsked = true;
        new ButtonDialogBuilder(this, Gravity.CENTER).create()
                .setFirstButton(R.string.live_force_upgrade, com.obrora.uikit.R.color.dialog_btn_color, v -> ForcedUpgradeUtils.batchForcedUpgrade(devices))
                .setSecondButton(android.R.string.cancel, com.obrora.uikit.R.color.dialog_btn_color, null)
                .setCancelable(false)
                .show();
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveVideoView = findViewById(R.id.live_video_view);
        panel = findViewById(R.id.fl_live_panel);
        RecyclerView devices = findViewById(R.id.rv_live_devices);
        devices.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new LiveDeviceAdapter(DeviceRepostiory.INSTANCE.getList(), this::showChannel);
        devices.setAdapter(deviceAdapter);
        initTitleBar();
        castObserver = new GoogleCastWithLifeObserver(this);
        getLifecycle().addObserver(castObserver);
        FlingManager.getInstance(this).setFlingListener(this);
        FlingManager.getInstance(this).start();
        registerEvent();
        if (DeviceRepostiory.INSTANCE.getList().isEmpty()) {
            LiveTutorialView.showBasicTutorialView(this);
        } else {
            LiveTutorialView.showLiveDeviceTutorialView(this);
        }
        applyLocalConfig();
        observeForcedUpgrade();
        // A signed-in account's devices come from its cloud list.
        DeviceRepostiory.INSTANCE.getCloudP2PDevList();
        playAlarmChannel(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        playAlarmChannel(intent);
    }

    /**
     * A tapped alarm (PNotificationService hands on its play mode and RSAlarmInfo) plays the
     * alarm's channel of the device with the alarm's push id, live, or for "remote_playback" on the
     * playback page at the alarm's time and record type. The alarm names its channels from 1, as
     * the device shows them; channel numbers count from 0.
     */
    private void playAlarmChannel(Intent intent) {
        RSAlarmInfo alarm = intent.getStringExtra("playModel") == null ? null : (RSAlarmInfo) intent.getSerializableExtra("RSAlarmInfo");
        if (alarm == null) {
            return;
        }
        RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPushId(alarm.getAlarmInfoModel().getPushID());
        List<Integer> channels = alarm.getAlarmInfoModel().getAlarmChannelNO();
        RSChannel channel = device == null || channels.isEmpty() ? null : device.getChannelByNo(channels.get(0) - 1);
        if (channel != null && "remote_playback".equals(intent.getStringExtra("playModel"))) {
            RemotePlayActivity.start(this, channel, AlarmUtils.getNotificationPlayTime(alarm), AlarmUtils.getRecordType(alarm.getAlarmInfoModel().getAlarmType()));
        } else if (channel != null) {
            showChannel(channel);
        }
    }

    /**
     * The title bar's menu opens the app's own screens, the video-ratio button switches the tile's
     * proportion and playback opens the tile channel's records. Favorites and the device list have
     * no screen to open.
     */
    private void initTitleBar() {
        findViewById(R.id.iv_title_menu).setOnClickListener(v -> showAppMenu());
        initBadge(this, findViewById(R.id.iv_title_menu));
        findViewById(R.id.btn_playback).setOnClickListener(v -> {
            RSChannel channel = liveVideoView.getViewModel().getRsChannel();
            if (channel != null) {
                RemotePlayActivity.start(this, channel, -1, -1);
            }
        });
        findViewById(R.id.iv_proportion).setOnClickListener(v -> {
            String proportion = PROPORTION_FULL_WINDOW.equals(SharedPrefsUtils.getString(this, "proportion", PROPORTION_FULL_WINDOW))
                    ? PROPORTION_ORIGINAL : PROPORTION_FULL_WINDOW;
            SharedPrefsUtils.setString(this, "proportion", proportion);
            liveVideoView.getViewModel().setVideoProportion(proportion);
        });
    }

    /**
     * Adding a device, the local settings pages, the stored alarms, and sign-in for a guest or
     * logout.
     */
    private void showAppMenu() {
        boolean signedIn = DallaTiaApplication.getInstance().getLogined();
        List<String> labels = new ArrayList<>(List.of(getString(R.string.live_menu_add_device),
                getString(R.string.live_menu_stream_in_full_window), getString(R.string.LIVE_VIDEO_RAY_RATIO),
                getString(R.string.live_menu_launch_page), getString(R.string.live_menu_local_settings), getString(R.string.live_menu_messages),
                getString(signedIn ? R.string.live_menu_log_out : R.string.login_btn_login)));
        showMenu(getString(R.string.GUIDEPAGE_LIVE_MENU_BUTTON), labels, position -> {
            if (position == 0) {
                showAddDeviceMenu();
            } else if (position <= 4) {
                startActivity(new Intent(this, LocalConfigActivity.class).putExtra(LocalConfigActivity.EXTRA_TYPE, position - 1));
            } else if (position == 5) {
                showMessages();
            } else if (signedIn) {
                EventBus.getDefault().post(new ActionEvent(RSDefine.ActionEventType.Logout, "user"));
            } else {
                // Sign-in is a first screen of its own (its Back leaves the app); it opens a new
                // live page when done.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        });
    }

    /** The kind of device to add, in DeviceType's order: the scanner adds and routes that kind. */
    private void showAddDeviceMenu() {
        List<String> kinds = List.of(getString(R.string.add_device_kind_normal), getString(R.string.add_device_kind_station),
                getString(R.string.add_device_kind_card), getString(R.string.IDS_WIRELESS_CAMERA));
        showMenu(getString(R.string.live_menu_add_device), kinds, position -> startActivity(new Intent(this, QrCodeScanActivity.class)
                .putExtra("deviceType", DeviceType.values()[position])));
    }

    /** The device's screens, its deletion and, where it has them, its lights and siren. */
    private void showDeviceMenu(RSDevice device) {
        List<String> labels = new ArrayList<>(List.of(getString(R.string.menu_remote_settings), getString(R.string.live_menu_web_settings),
                getString(R.string.live_menu_google_home), getString(R.string.live_menu_edit_device)));
        if (device.lightSirenObservable.get()) {
            labels.addAll(List.of(getString(R.string.live_menu_light), getString(R.string.IDS_SIREN), getString(R.string.live_menu_red_blue_light)));
        }
        labels.add(getString(R.string.live_menu_delete_device));
        long key = device.getModel().getPrimaryKey();
        showMenu(device.getModel().getDevName(), labels, position -> {
            if (position == 0) {
                startActivity(new Intent(this, RemoteSettingMenuActivity.class).putExtra("DevicePrimaryKey", key));
            } else if (position == 1) {
                showWebSettingsMenu(device);
            } else if (position == 2) {
                startActivity(new Intent(this, SetUpGoogleHomeActivity.class).putExtra("DevicePrimaryKey", key));
            } else if (position == 3) {
                startActivity(new Intent(this, DeviceAddActivity.class)
                        .putExtra(DeviceAddActivity.EXTRA_DEVICE_INDEX, DeviceRepostiory.INSTANCE.getList().indexOf(device)));
            } else if (position == labels.size() - 1) {
                deleteDevice(device);
            } else if (position == 6) {
                deviceAdapter.getViewModel(device).switchRedBlueLight(this);
            } else {
                deviceAdapter.getViewModel(device).switchFloodlight(this, position == 4);
            }
        });
    }

    /**
     * Asked once, the device is deleted (for a signed-in account from its cloud list first); a
     * failure is told.
     */
    private void deleteDevice(RSDevice device) {
        new CustomDialog.MessageDialogBuilder(this).setTitle(R.string.live_menu_delete_device)
                .setMessage(getString(R.string.live_delete_device_confirm, device.getModel().getDevName()))
                .addAction(0, R.string.IDS_DELETE, 0, (dialog, which) -> {
                    dialog.dismiss();
                    DeviceRepostiory.INSTANCE.deleteDeviceV2(device).subscribe(deleted -> {
                        if (!deleted) {
                            ToastUtils.showShort(R.string.live_delete_device_failed);
                        }
                    });
                }).setLeftAction(R.string.IDS_CANCEL, 2, (dialog, which) -> dialog.dismiss()).show();
    }

    /** The settings web page opens at the page chosen. */
    private void showWebSettingsMenu(RSDevice device) {
        List<String> pages = new ArrayList<>();
        for (RemoteSettingPages.Config.PageType page : RemoteSettingPages.Config.PageType.values()) {
            pages.add(page.getValue());
        }
        showMenu(getString(R.string.live_menu_web_settings), pages, position -> startActivity(new Intent(this, RemoteSettingContentActivity.class)
                .putExtra("DevicePrimaryKey", (long) device.getModel().getPrimaryKey())
                .putExtra("Page", position)
                .putExtra("IsWireless", device.isWirelessDevice())));
    }

    private void showMenu(String title, List<String> labels, IntConsumer onItem) {
        List<MenuDialog.MenuItemData> items = new ArrayList<>();
        for (String label : labels) {
            items.add(new MenuDialog.MenuItemData(label, false));
        }
        new MenuDialog(this, Gravity.CENTER, false).create().setTitle(title).setItems(items)
                .setItemSelectListener(onItem::accept).show();
    }

    /**
     * The stored alarms of a category (AI, event, exception, system), newest first; a tap opens the
     * alarm as its notification's tap does.
     */
    private void showMessages() {
        List<String> categories = List.of(getString(R.string.NOTIFICATION_TYPE_AI), getString(R.string.NOTIFICATION_TYPE_EVENT),
                getString(R.string.NOTIFICATION_TYPE_EXCEPTION), getString(R.string.NOTIFICATION_TYPE_SYSTEM));
        showMenu(getString(R.string.live_menu_messages), categories, category -> {
            List<RSAlarmInfo> alarms = category == 0 ? NotificationFilterUtil.filterAINotificationInfo()
                    : category == 1 ? NotificationFilterUtil.filterEventNotificationInfo()
                    : category == 2 ? NotificationFilterUtil.filterExceptionNotificationInfo() : NotificationFilterUtil.filterSystemNotificationInfo();
            List<String> labels = new ArrayList<>();
            for (RSAlarmInfo alarm : alarms) {
                AlarmInfoModel m = alarm.getAlarmInfoModel();
                labels.add(Stream.of(m.getDeviceName(), m.getChannelName(), m.getAlarmTypeContent(), m.getAlarmTimeFormat())
                        .filter(text -> text != null && !text.isEmpty()).collect(Collectors.joining(" ")));
            }
            showMenu(categories.get(category), labels, i -> startService(new Intent(this, PNotificationService.class)
                    .setAction(RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue()).putExtra("RSAlarmInfo", alarms.get(i))));
        });
    }

    /**
     * Devices whose login check found firmware to upgrade: the page asks once and upgrades them.
     */
    private void observeForcedUpgrade() {
        for (RSDevice device : DeviceRepostiory.INSTANCE.getList()) {
            device.forceUpgradeState.observe(this, forcedUpgradeObserver);
        }
    }

    /**
     * The local settings at start: the video aspect ratio becomes the tile's proportion, and the
     * launch page's device or group plays in the tile.
     */
    private void applyLocalConfig() {
        int ratio = SharedPrefsUtils.getInt(this, "configVideoAspectRatio", AppConfig.INSTANCE.getDefaultVideoSize());
        SharedPrefsUtils.setString(this, "proportion", ratio == 1 ? PROPORTION_FULL_WINDOW : PROPORTION_ORIGINAL);
        int launch = SharedPrefsUtils.getInt(this, "configLaunch", AppConfig.INSTANCE.getDefaultLaunchType());
        RSChannel channel = null;
        if (launch == 2) {
            RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(SharedPrefsUtils.getLong(this, "configLaunchDeviceId", -1));
            if (device != null && !device.getChannelList().isEmpty()) {
                channel = device.getChannelList().get(0);
            }
        } else if (launch == 1) {
            RSGroup group = GroupRepository.INSTANCE.getGroupById(SharedPrefsUtils.getLong(this, "configLaunchGroupId", -1));
            if (group != null && !group.getChannelList().isEmpty()) {
                channel = group.getChannelList().get(0).getRsChannel();
            }
        }
        if (channel == null) {
            return;
        }
        showChannel(channel);
        // A device still logging in at start plays once it is connected.
        RSChannel launchChannel = channel;
        ObservableBoolean connected = channel.getmDevice().isConnected;
        launchConnected = connected;
        launchConnectedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (connected.get()) {
                    connected.removeOnPropertyChangedCallback(this);
                    runOnUiThread(() -> {
                        if (liveVideoView.getViewModel().getRsChannel() == launchChannel) {
                            liveVideoView.getViewModel().startPlay();
                        }
                    });
                }
            }
        };
        connected.addOnPropertyChangedCallback(launchConnectedCallback);
    }

    /**
     * A sign-in, a cloud list fetched or a guest's devices moved: the rows follow the list. A
     * deleted device stops the tile that plays it; the repository drops it from its list after
     * telling, so its row goes then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onActionEvent(ActionEvent event) {
        if (event.getEventType() == RSDefine.ActionEventType.RefreshDevList) {
            EventBus.getDefault().removeStickyEvent(event);
            deviceAdapter.setDevices(DeviceRepostiory.INSTANCE.getList());
            observeForcedUpgrade();
        } else if (event.getEventType() == RSDefine.ActionEventType.DeleteDevice) {
            RSChannel channel = liveVideoView.getViewModel().getRsChannel();
            if (channel != null && channel.getmDevice() == event.getObject()) {
                clearPanel();
                liveVideoView.getViewModel().clear();
            }
            panel.post(() -> deviceAdapter.setDevices(DeviceRepostiory.INSTANCE.getList()));
        }
    }

    @Override
    protected void onDestroy() {
        if (launchConnected != null) {
            launchConnected.removeOnPropertyChangedCallback(launchConnectedCallback);
        }
        unRegisterEvent();
        stopTalk();
        deviceTalk.stopTalk();
        showFacePanel(null);
        deviceAdapter.clear();
        FlingManager.getInstance(this).setFlingListener(null);
        FlingManager.getInstance(this).stop();
        liveVideoView.getViewModel().clear();
        super.onDestroy();
    }

    /**
     * The tile plays the channel (the device's first one for a tapped row). The page's one tile is
     * the full window: it plays at the full-window stream type of the local settings.
     */
    public void showChannel(RSChannel channel) {
        LiveVideoViewViewModel viewModel = liveVideoView.getViewModel();
        if (viewModel.getRsChannel() == channel) {
            return;
        }
        clearPanel();
        viewModel.clear();
        viewModel.setRsChannel(channel);
        viewModel.setSelected(true);
        viewModel.setMaxSize(true, true);
        viewModel.setUseHWDecode(SharedPrefsUtils.getBoolean(this, PreferenceKeys.configHardwareDecode, false));
        viewModel.startPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDeviceEvent(LiveDeviceEvent event) {
        RSDevice device = event.getDevice();
        if (event.getAction() == LiveDeviceEvent.CLICK && !device.getChannelList().isEmpty()) {
            showChannel(device.getChannelList().get(0));
        } else if (event.getAction() == LiveDeviceEvent.DISARMING) {
            DisarmingSettingActivity.start(this, device.getModel().getPrimaryKey());
        } else if (event.getAction() == LiveDeviceEvent.MORE || event.getAction() == LiveDeviceEvent.LONG_CLICK) {
            showDeviceMenu(device);
        } else if (event.getAction() == LiveDeviceEvent.ALARM_TYPE_SETTING) {
            startActivity(new Intent(this, AlarmPushSettingsActivity.class).putExtra("DevicePrimaryKey", (long) device.getModel().getPrimaryKey()));
        } else if (event.getAction() == LiveDeviceEvent.IP_SPEAKER) {
            toggleDeviceTalk(device);
        }
    }

    /** The IP speaker: a tap starts talk to the device, the next tap on it ends the talk. */
    private void toggleDeviceTalk(RSDevice device) {
        RSDevice wasTalking = talkingDevice;
        deviceTalk.stopTalk();
        talkingDevice = null;
        if (wasTalking != device && !device.getChannelList().isEmpty()
                && deviceTalk.startToDeviceTalk(device.getChannelList().get(0), null) == RSDefine.RSErrorCode.rs_success) {
            talkingDevice = device;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveVideoEvent(LiveVideoViewViewModelEvent event) {
        LiveVideoViewViewModel viewModel = event.getViewModel();
        if (viewModel != liveVideoView.getViewModel()) {
            return;
        }
        if (event.getWhat() == 3) {
            showPtzPanel(viewModel.getRsChannel());
        } else if (event.getWhat() == 16) {
            onCastChannel((RSChannel) event.getValue(), MODE_PRIMARY);
        } else if (event.getWhat() == 18) {
            flingChannel((RSChannel) event.getValue());
        } else {
            onTileTool(event.getWhat(), viewModel);
        }
    }

    /**
     * The tile's tools: 5 the next stream the channel offers; on a device's HTTP API, 6 the
     * floodlight, 7 the siren and 21 the red-blue light, each switched from the device's state;
     * the icons follow the channel's states, which change when the device accepts. 9 starts or
     * stops talk to the channel; 0 opens the fisheye panel; 17 (the face view shown or hidden)
     * shows or removes the channel's smart-detection panel.
     */
    private void onTileTool(int what, LiveVideoViewViewModel viewModel) {
        RSChannel channel = viewModel.getRsChannel();
        if (channel == null) {
            return;
        }
        RSDevice device = channel.getmDevice();
        boolean lightsOnApi = device.isNewApi() && channel.getChannelApiInfo() != null;
        if (what == 5) {
            List<RSDefine.StreamType> streams = channel.getSupportStreams();
            try {
                viewModel.changeStreamType(streams.get((streams.indexOf(channel.streamTypeObservable.get()) + 1) % streams.size()));
            } catch (JSONException e) {
                LogUtils.e("MainActivity", e, "stream switch");
            }
        } else if ((what == 6 || what == 7) && lightsOnApi) {
            FloodlightAlarmHelper.startNewApiFloodLight(channel, what == 6, device.getApiLoginInfo(), this, LiveDeviceViewModel.NO_LOADING);
        } else if (what == 21 && lightsOnApi) {
            LiveDeviceViewModel.switchRedBlueLight(channel, this);
        } else if (what == 9) {
            toggleTalk(channel);
        } else if (what == 0) {
            showFishEyePanel(viewModel);
        } else if (what == 17) {
            showFacePanel(viewModel.faceViewShown.get() ? channel : null);
        }
    }

    /**
     * The smart-detection panel of the channel (none for null); it stays while that channel's face
     * view is shown.
     */
    private void showFacePanel(RSChannel channel) {
        if (facePanel != null && facePanel.getChannel() == channel) {
            return;
        }
        if (facePanel != null) {
            facePanel.clear();
            panel.removeView(facePanel);
            facePanel = null;
        }
        if (channel != null) {
            panel.removeAllViews();
            facePanel = new FaceIntelligencePanel(this, channel);
            panel.addView(facePanel);
        }
    }

    /** Clears the panel area, the smart-detection panel with it. */
    private void clearPanel() {
        showFacePanel(null);
        panel.removeAllViews();
    }

    /**
     * A closed PTZ or fisheye panel gives the area back to the channel's smart-detection panel
     * while its face view is shown.
     */
    private void closePanel() {
        clearPanel();
        LiveVideoViewViewModel viewModel = liveVideoView.getViewModel();
        showFacePanel(viewModel.faceViewShown.get() ? viewModel.getRsChannel() : null);
    }

    /** One talk line at a time: a tap on the talking channel ends it, else the line moves there. */
    private void toggleTalk(RSChannel channel) {
        boolean wasTalking = channel.isTalking.get();
        stopTalk();
        if (!wasTalking && channelTalk.startToChannelTalk(channel, null) == RSDefine.RSErrorCode.rs_success) {
            talkingChannel = channel;
            channel.isTalking.set(true);
        }
    }

    private void stopTalk() {
        if (talkingChannel != null) {
            channelTalk.stopTalk();
            talkingChannel.isTalking.set(false);
            talkingChannel = null;
        }
    }

    /**
     * The fisheye panel, its modes sent through the tile's preview; closing it gives the area back
     * (closePanel).
     */
    private void showFishEyePanel(LiveVideoViewViewModel viewModel) {
        clearPanel();
        LiveFisheyeToolBinding binding = LiveFisheyeToolBinding.inflate(LayoutInflater.from(this), panel, true);
        FishEyeViewModel fishEye = FishEyeViewModel_Factory.create(FishEyeUtil::new).get();
        fishEye.setIFishEyeInterface(viewModel);
        binding.setViewModel(fishEye);
        fishEye.openFish();
        binding.executePendingBindings();
        LiveTutorialView.showFishEyesTutorialView(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFishEyeEvent(LiveFishEyeViewModelEvent event) {
        closePanel();
    }

    private void showPtzPanel(RSChannel channel) {
        clearPanel();
        LivePtzToolBinding binding = LivePtzToolBinding.inflate(LayoutInflater.from(this), panel, true);
        PtzToolViewModel viewModel = new PtzToolViewModel(channel);
        viewModel.setCloseListener(this::closePanel);
        binding.setViewModel(viewModel);
        binding.presetLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.presetLayout.setAdapter(new PtzNumberAdapter(8, viewModel::callPreset));
        binding.cruiseLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.cruiseLayout.setAdapter(new PtzNumberAdapter(4, viewModel::runCruise));
        binding.speedupSeekBar.setProgress(viewModel.getSpeed());
        binding.speedupSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                viewModel.setSpeed(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.executePendingBindings();
        LiveTutorialView.showPTZTutorialView(this);
    }

    /** A URL of the channel's live stream on the device: main stream for MODE_PRIMARY, else sub. */
    private static String liveUrl(RSChannel channel, int mode) {
        RSDevice device = channel.getmDevice();
        return "http://" + device.getModel().getAddress() + ":" + device.getModel().getPort() + "/live/ch"
                + channel.getModel().getChannelNO() + (mode == MODE_PRIMARY ? "/main" : "/sub");
    }

    @Override
    public void onCastChannel(RSChannel channel, int channelMode) {
        RemoteMediaClient client = castObserver.getRemoteMediaClient();
        if (channel == null) {
            return;
        }
        if (client == null) {
            // No session yet: one starts on a receiver found, and onCastConnected plays the
            // channel.
            CastContext.getSharedInstance(this, GoogleCastWithLifeObserver.CAST_CONTEXT_EXECUTOR)
                    .addOnSuccessListener(cast -> cast.getSessionManager().startSession(null));
            return;
        }
        MediaInfo media = new MediaInfo.Builder(liveUrl(channel, channelMode))
                .setContentType("video/mp4")
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .build();
        client.load(new MediaLoadRequestData.Builder().setMediaInfo(media).build());
    }

    /**
     * With a Fire TV picked the channel plays there; otherwise the players are listed to pick one.
     */
    private void flingChannel(RSChannel channel) {
        FlingManager manager = FlingManager.getInstance(this);
        if (manager.getCurrentDevice() != null) {
            manager.fling(liveUrl(channel, MODE_PRIMARY), channel.devchnNameObservable.get());
            return;
        }
        clearPanel();
        FlingDeviceView players = new FlingDeviceView(this);
        panel.addView(players);
        players.onResume();
    }

    @Override
    public void onNeedShow(boolean needCast) {
        liveVideoView.getViewModel().isCastConnected.set(needCast);
    }

    /**
     * A new session plays the tile's channel on the receiver. The cast state turns CONNECTED before
     * the session reaches the observer: that report finds no media client and starts nothing, as
     * only the cast button starts a session.
     */
    @Override
    public void onCastConnected(boolean castConnected) {
        RSChannel channel = liveVideoView.getViewModel().getRsChannel();
        if (castConnected && channel != null && castObserver.getRemoteMediaClient() != null) {
            onCastChannel(channel, MODE_PRIMARY);
        }
    }

    @Override
    public void onDiscovered() {
        runOnUiThread(() -> liveVideoView.getViewModel().isFlingConnected.set(true));
    }

    @Override
    public void onDiscoverFailed() {
        runOnUiThread(() -> liveVideoView.getViewModel().isFlingConnected.set(false));
    }

    @Override
    public void onLost() {
        runOnUiThread(() -> liveVideoView.getViewModel().isFlingConnected.set(!FlingManager.getInstance(this).getDeviceList().isEmpty()));
    }

    @Override
    public void onStatusChange() {
    }
}
