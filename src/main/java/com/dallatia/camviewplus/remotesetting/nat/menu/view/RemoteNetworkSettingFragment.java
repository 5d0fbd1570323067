/*
 * Turns the network part of a device's remote setting menu into clicks that either toggle a group
 * row or open a network sub screen. Group rows flip the adapter's expansion and their own expanded
 * flag together. Leaf rows pick an activity by id. Most leaf rows break out of the switch and get
 * the device primary key under "DevicePrimaryKey" just before the shared start call. The cloud
 * schedule row and the cloud storage row set their own extras and start at once.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.view;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.NetworkSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.device.RemoteSettingCloudActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingEmailActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingManualPushActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingNetworkActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingPppoeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingWirelessActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeType;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.email.RemoteSettingEmailSchedulerActivity;
import com.dallatia.camviewplus.utils.StringResUtils;

import v1.SettingItem;
import v1.ExpandableSettingItem;

public class RemoteNetworkSettingFragment extends BaseSettingSubContentsFragment<NetworkSettingViewModel> {
    private final static String TAG = "RemoteNetworkSettingFragment";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected NetworkSettingViewModel getViewModel() {
        // The base fragment looks the view model up by class, so the rows shown here come from
        // NetworkSettingViewModel.
        return getFragmentViewModel(NetworkSettingViewModel.class);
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
                    // Each branch sets the flag to a literal value. This is the same toggle that
                    // onItemChildClick makes with !expanded.
                    expandableItem.expandedState.set(false);
                } else {
                    mSettingAdapter.expand(position, true);
                    expandableItem.expandedState.set(true);
                }

            }
        }

        // This check runs apart from the group check, so a row of both kinds would be toggled and
        // could also open a screen.
        if (item instanceof SettingItem) {
            Intent intent;
            switch (((SettingItem) item).getId()) {
                case R.id.setting_item_manual_push:
                    intent = new Intent(getContext(), RemoteSettingManualPushActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    // "isManualPush" is set to true for this row only.
                    intent.putExtra("isManualPush", true);
                    break;
                // The general row and the port row open the same activity. Only the port row adds
                // "showport" true, so the absence of that extra is what separates them.
                case R.id.setting_item_network_general:
                    intent = new Intent(getContext(), RemoteSettingNetworkActivity.class);
                    break;
                case R.id.setting_item_network_port_config:
                    intent = new Intent(getContext(), RemoteSettingNetworkActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("showport", true);
                    break;
                // The email, email schedule, wireless and PPPoE rows build a bare intent and get
                // the key after the switch.
                case R.id.setting_item_network_email_config:
                    intent = new Intent(getContext(), RemoteSettingEmailActivity.class);
                    break;
                case R.id.setting_item_network_email_schedule:
                    intent = new Intent(getContext(), RemoteSettingEmailSchedulerActivity.class);
                    break;
                // This schedule screen reads the key under "device_primary_key" along with the
                // page type EMAIL. It is started from the fragment and returns, so it never
                // reaches the shared code.
                case R.id.setting_item_network_email_schedule_cloud:
                    intent = new Intent(requireActivity(), SchedTimeActivity.class);
                    intent.putExtra("device_primary_key", getDevicePrimaryKey());
                    intent.putExtra("what_page", SchedTimeType.EMAIL);
                    startActivity(intent);
                    return;

                case R.id.setting_item_network_wireless:
                    intent = new Intent(getContext(), RemoteSettingWirelessActivity.class);
                    break;
                case R.id.setting_item_network_pppoe:
                    intent = new Intent(getContext(), RemoteSettingPppoeActivity.class);
                    break;
                case R.id.setting_item_device_cloud:
                    intent = new Intent(getContext(), RemoteSettingCloudActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    // The title here comes from IDS_CLOUD_DRIVE, while the device menu sends a
                    // different string resource to the same activity.
                    intent.putExtra("title", StringResUtils.getStringByResId(R.string.IDS_CLOUD_DRIVE));
                    requireContext().startActivity(intent);
                    return;
                // Ids with no case open nothing.
                default:
                    return;
            }
            // Every case that reaches this line gets the key here. For the manual push and port
            // rows this puts the same value a second time.
            intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
            getContext().startActivity(intent);

        }
    }
}
