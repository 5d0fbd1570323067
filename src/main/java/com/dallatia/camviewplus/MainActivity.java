package com.dallatia.camviewplus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.customwidget.ptz.PtzNumberAdapter;
import com.dallatia.camviewplus.customwidget.ptz.PtzToolViewModel;
import com.dallatia.camviewplus.customwidget.tutorialview.LiveTutorialView;
import com.dallatia.camviewplus.databinding.LivePtzToolBinding;
import com.dallatia.camviewplus.live.LiveDeviceAdapter;
import com.dallatia.camviewplus.live.LiveDeviceEvent;
import com.dallatia.camviewplus.remotesetting.nat.sub.disarming.DisarmingSettingActivity;
import com.dallatia.camviewplus.live.LiveVideoView;
import com.dallatia.camviewplus.live.LiveVideoViewViewModel;
import com.dallatia.camviewplus.live.LiveVideoViewViewModelEvent;
import com.dallatia.camviewplus.live.cast.CastChannelListener;
import com.dallatia.camviewplus.live.cast.GoogleCastWithLifeObserver;
import com.dallatia.camviewplus.live.fling.FlingDeviceView;
import com.dallatia.camviewplus.live.fling.FlingListener;
import com.dallatia.camviewplus.live.fling.FlingManager;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the live page. The saved devices, one row each; the live tile playing the channel
 * of the device tapped; the tile's PTZ panel; casting and flinging the channel; the first-run
 * tutorial.
 */
public class MainActivity extends BaseActivity implements GoogleCastWithLifeObserver.CastCallback, CastChannelListener, FlingListener {
    private LiveVideoView liveVideoView;
    private FrameLayout panel;
    private GoogleCastWithLifeObserver castObserver;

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
        devices.setAdapter(new LiveDeviceAdapter(DeviceRepostiory.INSTANCE.getList()));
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
    }

    @Override
    protected void onDestroy() {
        unRegisterEvent();
        FlingManager.getInstance(this).setFlingListener(null);
        FlingManager.getInstance(this).stop();
        liveVideoView.getViewModel().clear();
        super.onDestroy();
    }

    public LiveVideoView getLiveVideoView() {
        return liveVideoView;
    }

    /** The tile plays the channel (the device's first one for a tapped row). */
    public void showChannel(RSChannel channel) {
        LiveVideoViewViewModel viewModel = liveVideoView.getViewModel();
        if (viewModel.getRsChannel() == channel) {
            return;
        }
        panel.removeAllViews();
        viewModel.clear();
        viewModel.setRsChannel(channel);
        viewModel.setSelected(true);
        viewModel.startPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDeviceEvent(LiveDeviceEvent event) {
        RSDevice device = event.getDevice();
        if (event.getAction() == LiveDeviceEvent.CLICK && !device.getChannelList().isEmpty()) {
            showChannel(device.getChannelList().get(0));
        } else if (event.getAction() == LiveDeviceEvent.DISARMING) {
            DisarmingSettingActivity.start(this, device.getModel().getPrimaryKey());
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
        }
    }

    private void showPtzPanel(RSChannel channel) {
        panel.removeAllViews();
        LivePtzToolBinding binding = LivePtzToolBinding.inflate(LayoutInflater.from(this), panel, true);
        PtzToolViewModel viewModel = new PtzToolViewModel(channel);
        viewModel.setCloseListener(panel::removeAllViews);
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
        if (client == null || channel == null) {
            return;
        }
        MediaInfo media = new MediaInfo.Builder(liveUrl(channel, channelMode))
                .setContentType("video/mp4")
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .build();
        client.load(new MediaLoadRequestData.Builder().setMediaInfo(media).build());
    }

    /** With a Fire TV picked the channel plays there; otherwise the players are listed to pick one. */
    private void flingChannel(RSChannel channel) {
        FlingManager manager = FlingManager.getInstance(this);
        if (manager.getCurrentDevice() != null) {
            manager.fling(liveUrl(channel, MODE_PRIMARY), channel.devchnNameObservable.get());
            return;
        }
        panel.removeAllViews();
        FlingDeviceView players = new FlingDeviceView(this);
        panel.addView(players);
        players.onResume();
    }

    @Override
    public void onNeedShow(boolean needCast) {
        liveVideoView.getViewModel().isCastConnected.set(needCast);
    }

    /** A new session plays the tile's channel on the receiver. */
    @Override
    public void onCastConnected(boolean castConnected) {
        RSChannel channel = liveVideoView.getViewModel().getRsChannel();
        if (castConnected && channel != null) {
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
