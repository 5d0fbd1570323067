/*
 * Builds the event and alarm part of a device's remote setting menu and routes clicks on its rows.
 * Group rows expand or collapse in the adapter and keep their own expanded flag in step. On
 * expand, the group's subtitle is copied into each child row, so a child can later report which
 * group it sits under. Leaf rows are matched by id to an activity. Cases that start their screen
 * at once put the device primary key themselves and return. Cases that break get the key after the
 * switch. The occlusion rows also carry a title and three API path strings.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.view;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.RemoteSettingChannelPairActivity;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.EventSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.alarm.AiAlarmSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.AiSetup2Activity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.SoundDetectionActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.deterrence.RemoteSettingDeterrenceActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.imagecontrol.ImageControlSetActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.io.AlarmIoActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.motion.AlarmMotionActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.motion.channel.RemoteSettingChannelMotionActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.pir.AlarmPirActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.pir.ChannelPirActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.siren.RemoteSettingSirenActivity;
import com.dallatia.camviewplus.utils.StringResUtils;

import java.util.List;

import v1.SettingItem;
import v1.ExpandableSettingItem;

public class RemoteEventSettingFragment extends BaseSettingSubContentsFragment<EventSettingViewModel> {
    private final static String TAG = "RemoteEventSettingFragment";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected EventSettingViewModel getViewModel() {
        // The base fragment looks the view model up by class, so the rows shown here come from
        // EventSettingViewModel.
        return getFragmentViewModel(EventSettingViewModel.class);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof ExpandableSettingItem) {
            ExpandableSettingItem expandableItem = ((ExpandableSettingItem) item);
            boolean expanded = expandableItem.isExpanded();
            // -1 marks a row with no adapter position; such a row is left untouched.
            if(position != -1) {
                if (expanded) {
                    mSettingAdapter.collapse(position, false);
                } else {
                    mSettingAdapter.expand(position, true);
                }
                // The row's flag is set to the opposite of the state read before the adapter call,
                // so the next tap takes the other branch.
                expandableItem.expandedState.set(!expanded);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof ExpandableSettingItem) {
            ExpandableSettingItem expandableItem = ((ExpandableSettingItem) item);
            boolean expanded = expandableItem.isExpanded();
            // At -1 neither the adapter nor the row's flag is changed.
            if(position != -1) {
                if (expanded) {
                    mSettingAdapter.collapse(position, false);
                    // Each branch sets the flag to a literal value. The result is the same toggle
                    // that onItemChildClick makes with !expanded.
                    expandableItem.expandedState.set(false);
                } else {
                    mSettingAdapter.expand(position, true);
                    expandableItem.expandedState.set(true);

                    // Every expand stamps the group's subtitle as the sup title of all its
                    // children before any child can be tapped. If the group's subtitle is X, each
                    // child then returns X from getSupTitle. The sound detection case sends that
                    // value as "SubType".
                    List<SettingItem> subitems = expandableItem.getSubItems();
                    for (SettingItem subItem : subitems) {
                        subItem.setSupTitle(expandableItem.getSubTitle());
                    }
                }

            }
        }

        // This check runs apart from the group check, so a row of both kinds would be toggled and
        // could also open a screen.
        if (item instanceof SettingItem) {
            Intent intent;
            switch (((SettingItem) item).getId()) {
                // Rows that are started here put the key themselves and return, which skips the
                // shared code after the switch.
                case R.id.setting_item_alarm_motion:
                    intent = new Intent(getContext(), AlarmMotionActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    getContext().startActivity(intent);
                    return;
                case R.id.setting_item_chn_occlusion_detection:
                    // The channel and alarm occlusion rows send the same extras: a title string
                    // and three API paths under the range, get and set keys. Only the target
                    // activity differs.
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_VT));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Set");
                    break;
                case R.id.setting_item_alarm_occlusion_detection:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_VT));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Get");
                    intent.putExtra("AIRemoteSettingSetApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Set");
                    break;
                // Cases that only create the intent and break rely on the key being added after
                // the switch.
                case R.id.setting_item_channel_image_control:
                    intent = new Intent(getContext(), ImageControlSetActivity.class);
                    break;
                case R.id.setting_item_channel_pair:
                    intent = new Intent(getContext(), RemoteSettingChannelPairActivity.class);
                    break;
                case R.id.setting_item_channel_deterrence:
                    intent = new Intent(getContext(), RemoteSettingDeterrenceActivity.class);
                    break;
                case R.id.setting_item_alarm_pir:
                    intent = new Intent(getContext(), AlarmPirActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    getContext().startActivity(intent);
                    return;
                case R.id.setting_item_channel_pir:
                    intent = new Intent(getContext(), ChannelPirActivity.class);
                    break;
                case R.id.setting_item_channel_motion:
                    intent = new Intent(getContext(), RemoteSettingChannelMotionActivity.class);
                    break;
                case R.id.setting_item_alarm_io:
                    intent = new Intent(getContext(), AlarmIoActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    getContext().startActivity(intent);
                    return;
                case R.id.setting_item_alarm_voice:
                    intent = new Intent(getContext(), RemoteSettingSirenActivity.class);
                    break;
                // Both sound detection ids open one screen. "SubType" is the sup title that was
                // stamped on this row when its group was expanded.
                case R.id.setting_item_alarm_sound_detection:
                case R.id.setting_item_chn_sound_detection:
                    intent = new Intent(getContext(), SoundDetectionActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("SubType", ((SettingItem)item).getSupTitle());
                    requireContext().startActivity(intent);
                    return;
                // Ids with no case open nothing.
                default:
                    return;
            }
            // Only cases that break reach this line. For the two occlusion rows it puts the same
            // key value again under the same name.
            intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
            requireContext().startActivity(intent);

        }
    }
}
