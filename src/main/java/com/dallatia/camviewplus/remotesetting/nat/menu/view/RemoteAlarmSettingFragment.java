/*
 * Turns taps in a remote alarm-settings list into actions: a tap on an expandable row folds or
 * unfolds it, and a tap on a plain row opens the matching alarm sub-screen. Every screen is opened
 * with the device's primary key under "DevicePrimaryKey". Row objects come from the adapter at the
 * tapped position. Both click handlers keep each row's expandedState equal to the adapter's fold
 * state, so that flag must be flipped after every expand or collapse call.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.view;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.AlarmSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.deterrence.RemoteSettingDeterrenceActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.io.AlarmIoActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.motion.AlarmMotionActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.motion.channel.RemoteSettingChannelMotionActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.pir.AlarmPirActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.alarm.RemoteSettingAlarmScheduleActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.siren.RemoteSettingSirenActivity;

import v1.ExpandableSettingItem;
import v1.SettingItem;

/**
 * 报警设置 fragment
 */
public class RemoteAlarmSettingFragment extends BaseSettingSubContentsFragment<AlarmSettingViewModel> {

    private static final String TAG = "RemoteAlarmSettingFragment";

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Gets the typed AlarmSettingViewModel for this screen from the base class helper.
     */
    @Override
    protected AlarmSettingViewModel getViewModel() {
        return getFragmentViewModel(AlarmSettingViewModel.class);
    }

    /**
     * A click on a child view of an expandable row toggles it just as a click on the row does.
     * isExpanded is read before the adapter call, so expandedState is set to the opposite of that
     * value and ends up matching the adapter's new state.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getItem(position);
        if (obj instanceof ExpandableSettingItem) {
            ExpandableSettingItem item = (ExpandableSettingItem) obj;
            boolean expanded = item.isExpanded();
            if (position != -1) {
                if (expanded) {
                    mSettingAdapter.collapse(position, false);
                } else {
                    mSettingAdapter.expand(position, true);
                }
                item.expandedState.set(!expanded);
            }
        }
    }

    /**
     * Runs two separate type checks on the same row object. An object that passes both is first
     * toggled and then routed to a sub-screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getItem(position);
        if (obj instanceof ExpandableSettingItem) {
            ExpandableSettingItem item = (ExpandableSettingItem) obj;
            boolean expanded = item.isExpanded();
            // -1 is RecyclerView's "no position" value; it skips the toggle but not the routing
            // step below.
            if (position != -1) {
                // For example, a collapsed row at position 4 reads expanded as false, so expand(4,
                // true) runs and expandedState becomes true.
                if (expanded) {
                    mSettingAdapter.collapse(position, false);
                    item.expandedState.set(false);
                } else {
                    mSettingAdapter.expand(position, true);
                    item.expandedState.set(true);
                }
            }
        }

        // Routes on the row's id. Each case builds its own intent, adds the device key and starts
        // the activity itself.
        if (obj instanceof SettingItem) {
            SettingItem item = (SettingItem) obj;
            Intent intent;
            // There is no default branch, so a row whose id is not listed here does nothing.
            switch (item.getId()) {
                case R.id.setting_item_alarm_pir:
                    intent = new Intent(getContext(), AlarmPirActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    getContext().startActivity(intent);
                    break;

                case R.id.setting_item_channel_deterrence:
                    intent = new Intent(getContext(), RemoteSettingDeterrenceActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    requireContext().startActivity(intent);
                    break;
                case R.id.setting_item_channel_motion:
                    intent = new Intent(getContext(), RemoteSettingChannelMotionActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    requireContext().startActivity(intent);
                    break;
                case R.id.setting_item_alarm_siren:
                    intent = new Intent(getContext(), RemoteSettingSirenActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    requireContext().startActivity(intent);
                    break;
                // Opens the same siren screen as the row above, but adds is_cloud_page set to true
                // so that screen can tell which of the two rows was tapped.
                case R.id.setting_item_alarm_siren_cloud:
                    intent = new Intent(getContext(), RemoteSettingSirenActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("is_cloud_page", true);
                    requireContext().startActivity(intent);
                    break;
                case R.id.setting_item_alarm_schedule:
                    intent = new Intent(getContext(), RemoteSettingAlarmScheduleActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    requireContext().startActivity(intent);
                    break;
                case R.id.setting_item_alarm_motion:
                    intent = new Intent(getContext(), AlarmMotionActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    getContext().startActivity(intent);
                    break;
                case R.id.setting_item_alarm_io:
                    intent = new Intent(getContext(), AlarmIoActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    getContext().startActivity(intent);
                    break;
            }
        }
    }
}
