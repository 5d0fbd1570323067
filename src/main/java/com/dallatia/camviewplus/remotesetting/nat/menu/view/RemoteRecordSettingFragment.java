/*
 * Routes clicks in the record part of a device's remote setting menu. Group rows expand or
 * collapse, and leaf rows open encoding, recording, schedule or audio screens. Group taps flip the
 * adapter's expansion and the row's expanded flag together. Each leaf case builds its intent with
 * the device primary key and breaks to one shared start call. The three stream rows open one
 * activity and tell it which stream was chosen through an extra.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.view;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.RecordSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.device.DeviceAudioSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.record.encode.RemoteSettingStreamActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.record.setting.RemoteSettingRecordSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.record.RemoteSettingRecordSchedulerActivity;

import v1.SettingItem;
import v1.ExpandableSettingItem;

public class RemoteRecordSettingFragment extends BaseSettingSubContentsFragment<RecordSettingViewModel> {
    private final static String TAG = "RemoteRecordSettingFragment";
    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected RecordSettingViewModel getViewModel() {
        // The base fragment looks the view model up by class, so the rows shown here come from
        // RecordSettingViewModel.
        return getFragmentViewModel(RecordSettingViewModel.class);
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
                // The flag is set after the adapter call in both branches, so it holds the state
                // just applied and the next tap takes the other branch.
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
                // The flag is kept in step with the adapter in the same way as in
                // onItemChildClick.
                expandableItem.expandedState.set(!expanded);
            }
        }

        // This check runs apart from the group check, so a row of both kinds would be toggled and
        // could also open a screen.
        if (item instanceof SettingItem) {
            Intent intent;
            // Every case below puts "DevicePrimaryKey" itself and breaks, so the key is always set
            // before the start call.
            switch (((SettingItem) item).getId()) {
                // The three stream rows open the same activity. "ToFragment" carries the clicked
                // row's own id: tapping the substream row sends
                // R.id.setting_item_encode_substream, so the activity receives which stream was
                // picked.
                case R.id.setting_item_encode_mainstream:
                    intent = new Intent(getContext(), RemoteSettingStreamActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("ToFragment", R.id.setting_item_encode_mainstream);
                    break;
                case R.id.setting_item_encode_substream:
                    intent = new Intent(getContext(), RemoteSettingStreamActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("ToFragment", R.id.setting_item_encode_substream);
                    break;
                case R.id.setting_item_encode_mobilestream:
                    intent = new Intent(getContext(), RemoteSettingStreamActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("ToFragment", R.id.setting_item_encode_mobilestream);
                    break;
                case R.id.setting_item_record_setting:
                    intent = new Intent(getContext(), RemoteSettingRecordSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                case R.id.setting_item_record_schedule:
                    intent = new Intent(getContext(), RemoteSettingRecordSchedulerActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                // This opens the same audio screen with the same key extra as the audio row in the
                // device menu.
                case R.id.setting_item_device_audio:
                    intent = new Intent(getContext(), DeviceAudioSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                // Ids with no case open nothing.
                default:
                    return;
            }
            // This is the only start call, reached by every case that breaks.
            requireContext().startActivity(intent);

        }
    }
}
