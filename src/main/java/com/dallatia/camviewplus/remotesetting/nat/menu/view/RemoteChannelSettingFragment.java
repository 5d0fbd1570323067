/*
 * Routes taps in a remote channel-settings list. Expandable rows fold or unfold, and plain rows
 * open a channel sub-screen chosen by the row's id. Inside the switch, each case only builds an
 * Intent and adds its case-specific extras. A shared tail then adds the device's primary key and
 * starts the activity, and unknown ids return before reaching it. The intelligent-detection rows
 * share two generic setup screens, each fed a title and three device API paths for range, get and
 * set. The stream rows share one screen that is told which stream to show.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.RemoteSettingChannelPairActivity;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.ChannelSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.AiSetup1Activity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.AiSetup2Activity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.SoundDetectionActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.channel.videocover.VideoCoverActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.deterrence.RemoteSettingDeterrenceActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.device.DeviceAudioSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol.ImageControlSetActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.live.LiveSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.motion.channel.RemoteSettingChannelMotionActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.pir.ChannelPirActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.record.encode.RemoteSettingStreamActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.record.setting.RemoteSettingRecordSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.intelligent.IntelligentScheduleActivity;
import com.dallatia.camviewplus.utils.StringResUtils;

import v1.ExpandableSettingItem;
import v1.SettingItem;

/**
 * 通道设置 fragment
 */
public class RemoteChannelSettingFragment extends BaseSettingSubContentsFragment<ChannelSettingViewModel> {

    private static final String TAG = "RemoteChannelSettingFragment";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected ChannelSettingViewModel getViewModel() {
        return getFragmentViewModel(ChannelSettingViewModel.class);
    }

    /**
     * Only forwards to the base implementation, so view setup here is whatever the base class
     * does.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A tap on a child view of an expandable row toggles it the same way a tap on the row does.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getItem(position);
        if (obj instanceof ExpandableSettingItem) {
            ExpandableSettingItem item = (ExpandableSettingItem) obj;
            boolean isExpanded = item.isExpanded();
            if (position != -1) {
                if (isExpanded) {
                    mSettingAdapter.collapse(position, false);
                } else {
                    mSettingAdapter.expand(position, true);
                }
                // isExpanded was read before the adapter call, so its negation is the state the
                // adapter now shows.
                item.expandedState.set(!isExpanded);
            }
        }
    }

    /**
     * The fold toggle and the screen routing are independent checks. A row object that is both
     * types is toggled and also opens a screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getItem(position);
        if (obj instanceof ExpandableSettingItem) {
            ExpandableSettingItem item = (ExpandableSettingItem) obj;
            boolean isExpanded = item.isExpanded();
            // Skips the toggle when the position is -1, RecyclerView's "no position" value.
            if (position != -1) {
                if (isExpanded) {
                    mSettingAdapter.collapse(position, false);
                } else {
                    mSettingAdapter.expand(position, true);
                }
                item.expandedState.set(!isExpanded);
            }
        }

        if (obj instanceof SettingItem) {
            SettingItem item = (SettingItem) obj;
            Intent intent;
            // Each case leaves intent assigned and breaks. The default case returns, so intent is
            // always set by the time the shared tail runs.
            switch (item.getId()) {
                // Rows in this style carry no extras of their own; the device key is added after
                // the switch.
                case R.id.setting_item_device_audio:
                    intent = new Intent(getContext(), DeviceAudioSettingActivity.class);
                    break;
                case R.id.setting_item_channel_motion:
                    intent = new Intent(getContext(), RemoteSettingChannelMotionActivity.class);
                    break;
                case R.id.setting_item_channel_video_cover:
                    intent = new Intent(getContext(), VideoCoverActivity.class);
                    break;
                case R.id.setting_item_channel_pair:
                    intent = new Intent(getContext(), RemoteSettingChannelPairActivity.class);
                    break;
                case R.id.setting_item_channel_image_control:
                    intent = new Intent(getContext(), ImageControlSetActivity.class);
                    break;
                case R.id.setting_item_channel_live:
                    intent = new Intent(getContext(), LiveSettingActivity.class);
                    break;
                case R.id.setting_item_channel_deterrence:
                    intent = new Intent(getContext(), RemoteSettingDeterrenceActivity.class);
                    break;
                case R.id.setting_item_channel_pir:
                    intent = new Intent(getContext(), ChannelPirActivity.class);
                    break;
                case R.id.setting_item_record_setting:
                    intent = new Intent(getContext(), RemoteSettingRecordSettingActivity.class);
                    break;
                // Intrusion, region entrance, region exiting and FD use AiSetup1Activity.
                // Occlusion, SOD, LCD, PD, PID and CC use AiSetup2Activity. All of them pass a
                // localized title and three API paths, so the same screen can read limits, load
                // values and save for whichever feature was picked.
                case R.id.setting_item_chn_ai_intrusion:
                    intent = new Intent(getContext(), AiSetup1Activity.class);
                    // The shared tail puts this same key again. putExtra replaces the earlier
                    // value with an equal one, so the result does not change.
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_INTRUSION));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/Intrusion/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/Intrusion/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AI/Setup/Intrusion/Set");
                    break;
                // This feature and the other AiSetup2 features below use paths under
                // /API/AlarmConfig/Intelligent. The AiSetup1 features here use /API/AI/Setup,
                // except FD, which also uses /API/AlarmConfig/Intelligent.
                case R.id.setting_item_chn_occlusion_detection:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_VT));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Set");
                    break;
                case R.id.setting_item_chn_region_entrance:
                    intent = new Intent(getContext(), AiSetup1Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_REGIONENTRANCE));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/RegionEntrance/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/RegionEntrance/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AI/Setup/RegionEntrance/Set");
                    break;
                case R.id.setting_item_chn_region_exiting:
                    intent = new Intent(getContext(), AiSetup1Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_REGIONEXITING));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/RegionExiting/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/RegionExiting/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AI/Setup/RegionExiting/Set");
                    break;
                case R.id.setting_item_channel_fd:
                    intent = new Intent(getContext(), AiSetup1Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_FD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/FD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/FD/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AlarmConfig/Intelligent/FD/Set");
                    break;
                case R.id.setting_item_chn_sod:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_SOD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/SOD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/SOD/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AlarmConfig/Intelligent/SOD/Set");
                    break;
                case R.id.setting_item_channel_lcd:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_LCD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/LCD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/LCD/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AlarmConfig/Intelligent/LCD/Set");
                    break;
                case R.id.setting_item_channel_pd:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_PVD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/PD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/PD/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AlarmConfig/Intelligent/PD/Set");
                    break;
                case R.id.setting_item_channel_pid:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_PID));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/PID/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/PID/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AlarmConfig/Intelligent/PID/Set");
                    break;
                // Unlike the other detection rows, sound detection gets no title or API paths,
                // only the shared device key.
                case R.id.setting_item_chn_sound_detection:
                    intent = new Intent(getContext(), SoundDetectionActivity.class);
                    break;
                case R.id.setting_item_channel_cc:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_CC));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/CC/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/CC/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AlarmConfig/Intelligent/CC/Set");
                    break;
                // ToFragment carries the clicked row's own id. Tapping the main-stream row sends
                // R.id.setting_item_encode_mainstream, so one stream screen can open on the
                // matching stream.
                case R.id.setting_item_encode_substream:
                    intent = new Intent(getContext(), RemoteSettingStreamActivity.class);
                    intent.putExtra("ToFragment", R.id.setting_item_encode_substream);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                case R.id.setting_item_encode_mainstream:
                    intent = new Intent(getContext(), RemoteSettingStreamActivity.class);
                    intent.putExtra("ToFragment", R.id.setting_item_encode_mainstream);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                case R.id.setting_item_encode_mobilestream:
                    intent = new Intent(getContext(), RemoteSettingStreamActivity.class);
                    intent.putExtra("ToFragment", R.id.setting_item_encode_mobilestream);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                // Goes through the shared tail with only the device key.
                case R.id.setting_item_schedule_intelligent:
                    intent = new Intent(getContext(), IntelligentScheduleActivity.class);
                    break;
                // Ids not listed above start nothing and skip the shared tail.
                default:
                    return;
            }
            // Every intent that gets here gets the device key. Cases that already set it are
            // overwritten with the same value.
            intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
            // requireContext throws IllegalStateException if the fragment is not attached to a
            // context at tap time.
            requireContext().startActivity(intent);
        }
    }
}
