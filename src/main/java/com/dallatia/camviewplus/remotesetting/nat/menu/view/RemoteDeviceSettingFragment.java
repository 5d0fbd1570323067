/*
 * Shows the device part of a remote setting menu as a list whose rows either expand and collapse
 * in place or open a sub screen for one device. The base fragment supplies the adapter, the device
 * primary key and the view model lookup; this class picks the view model and answers clicks. A
 * click on a group row flips the adapter's expansion and the row's own expanded flag together. A
 * click on a leaf row maps its id to an activity, attaches the device key and starts that
 * activity.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.view;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.DeviceSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.device.DeviceAudioSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.device.RemoteSettingCloudActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.device.RemoteSettingHddActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.device.RemoteSettingIpcFormatActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.network.RemoteSettingEmailActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedtime.SchedTimeType;
import com.dallatia.camviewplus.utils.StringResUtils;

import v1.SettingItem;
import v1.ExpandableSettingItem;

public class RemoteDeviceSettingFragment extends BaseSettingSubContentsFragment<DeviceSettingViewModel> {
    private final static String TAG = "RemoteDeviceSettingFragment";

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected DeviceSettingViewModel getViewModel() {
        // The base fragment looks the view model up by class, so the rows shown here come from
        // DeviceSettingViewModel.
        return getFragmentViewModel(DeviceSettingViewModel.class);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof ExpandableSettingItem) {
            ExpandableSettingItem expandableItem = ((ExpandableSettingItem) item);
            boolean expanded = expandableItem.isExpanded();
            // -1 marks a row with no adapter position; such a row is left as it is.
            if(position != -1) {
                if (expanded) {
                    mSettingAdapter.collapse(position, false);
                } else {
                    mSettingAdapter.expand(position, true);
                }
                // The flag is written after the adapter call in both branches, so it holds the
                // state just applied; without it the next tap would repeat the same collapse or
                // expand.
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
            if(position != -1) {
                if (expanded) {
                    mSettingAdapter.collapse(position, false);
                } else {
                    mSettingAdapter.expand(position, true);
                }
                expandableItem.expandedState.set(!expanded);
            }
        }

        // This check runs apart from the group check above, so a row of both kinds would be
        // toggled and could also open a screen.
        if (item instanceof SettingItem) {
            Intent intent;
            // The row id picks the screen. Most cases put the key under "DevicePrimaryKey" and
            // break, so that the single start call after the switch runs.
            switch (((SettingItem) item).getId()) {
                case R.id.setting_item_device_audio:
                    intent = new Intent(getContext(), DeviceAudioSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                case R.id.setting_item_device_ipc_disk:
                    intent = new Intent(getContext(), RemoteSettingIpcFormatActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                case R.id.setting_item_device_disk:
                    intent = new Intent(getContext(), RemoteSettingHddActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                case R.id.setting_item_device_cloud:
                    intent = new Intent(getContext(), RemoteSettingCloudActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    // The cloud screen is also sent its title as a string that is already
                    // resolved, not as a resource id.
                    intent.putExtra("title", StringResUtils.getStringByResId(R.string.REMOTESETTING_DEVICE_CLOUD_STORAGE));
                    break;

                // The schedule screen reads the key under "device_primary_key" along with the page
                // type REC. It is started from the fragment, so this case returns and does not
                // reach the shared start call.
                case R.id.setting_item_rec_sched_cloud:
                    intent = new Intent(requireActivity(), SchedTimeActivity.class);
                    intent.putExtra("device_primary_key", getDevicePrimaryKey());
                    intent.putExtra("what_page", SchedTimeType.REC);
                    startActivity(intent);
                    return;

                case R.id.setting_item_network_email_config:
                    intent = new Intent(getContext(), RemoteSettingEmailActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;

                // Ids with no case open nothing.
                default:
                    return;
            }

            // Every case that breaks has already set its own extras, so this only starts the
            // intent.
            requireContext().startActivity(intent);

        }
    }

}
