/*
 * Shows a remote device's AI settings as a list and routes each tap either to an expand/collapse
 * toggle or to a detail screen. getViewModel reads an optional thermal flag from the fragment
 * arguments and passes it into AiSettingViewModel. Both click callbacks toggle
 * ExpandableSettingItem rows through the inherited mSettingAdapter. onItemClick also maps a
 * SettingItem's id to an Intent that carries the device primary key and, for most rows, a title
 * plus Range/Get/Set API paths. The Set path is held back and attached only after the switch, just
 * before the activity starts.
 */
package com.dallatia.camviewplus.remotesetting.nat.menu.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.addnewmembers.FaceCameraActivity;
import com.dallatia.camviewplus.faceintelligence.addnewmembers.PersonalPolicyActivity;
import com.dallatia.camviewplus.remotesetting.nat.menu.viewmodel.AiSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.addgroup.AddLicensePlateActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.alarm.AiAlarmSettingActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.event.EventSearchActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.AiScheduleActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.AiSetup1Activity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.AiSetup2Activity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.LicensePlateActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.MeasurementActivity;
import com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup.SoundDetectionActivity;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.camviewplus.utils.StringResUtils;

import v1.SettingItem;
import v1.ExpandableSettingItem;

/**
 * The type argument ties the inherited setting list to AiSettingViewModel. mSettingAdapter,
 * getDevicePrimaryKey and getFragmentViewModel are not declared here, so they come from the base
 * class.
 */
public class RemoteAiSettingFragment extends BaseSettingSubContentsFragment<AiSettingViewModel> {
    /**
     * Constant tag handed out through getLogTag so this fragment's output can be told apart from
     * other settings fragments.
     */
    private static final String TAG = "RemoteAiSettingFragment";
    /**
     * Starts false and keeps that value unless getViewModel finds an arguments bundle. It is
     * written only in getViewModel and is not read anywhere else in this class.
     */
    boolean isThermal = false;

    @Override
    protected AiSettingViewModel getViewModel() {
        // The view model comes from the base-class helper. The thermal flag is pushed into it
        // before it is returned, so callers receive a model that already carries the flag.
        AiSettingViewModel viewModel = getFragmentViewModel(AiSettingViewModel.class);
        Bundle arguments = getArguments();
        // With no arguments bundle, setThermal is never called and isThermal stays false. With a
        // bundle but no "isThermal" key, Bundle.getBoolean returns false, so setThermal(false) is
        // called explicitly.
        if (arguments != null) {
            isThermal = arguments.getBoolean("isThermal");
            viewModel.setThermal(isThermal);
        }
        return viewModel;
    }

    /**
     * Override that supplies the constant TAG to the base class.
     */
    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Clicks on child views of a row run the same expand/collapse toggle as a click on the whole
     * row in onItemClick. Child clicks never navigate, so only the row click below opens a detail
     * screen.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // If getItem yields null, the instanceof test is false and nothing happens, because
        // instanceof on null is always false in Java.
        Object item = adapter.getItem(position);
        if (item instanceof ExpandableSettingItem) {
            ExpandableSettingItem expandableItem = (ExpandableSettingItem) item;
            // The current state is read before any change, and it alone decides the direction.
            // Expanded means collapse; anything else means expand.
            boolean isExpanded = expandableItem.isExpanded();
            // A position of -1 is the RecyclerView "no position" value, for example a row being
            // removed, so the toggle is skipped for it.
            if (position != -1) {
                if (isExpanded) {
                    // The adapter call and the item's own expandedState flag are changed together
                    // so the item's recorded state matches what the adapter shows. The boolean
                    // passed differs between the two calls: false when collapsing, true when
                    // expanding.
                    mSettingAdapter.collapse(position, false);
                    expandableItem.expandedState.set(false);
                } else {
                    mSettingAdapter.expand(position, true);
                    expandableItem.expandedState.set(true);
                }
            }
        }
    }

    /**
     * Handles a tap on a whole row in two separate steps. First, an ExpandableSettingItem is
     * toggled exactly as in onItemChildClick. Then a SettingItem is turned into an Intent and a
     * screen is launched. The two checks are plain ifs, not if/else, so an item matching both
     * types is toggled and also navigates.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        if (item instanceof ExpandableSettingItem) {
            ExpandableSettingItem expandableItem = (ExpandableSettingItem) item;
            boolean isExpanded = expandableItem.isExpanded();
            if (position != -1) {
                if (isExpanded) {
                    mSettingAdapter.collapse(position, false);
                    expandableItem.expandedState.set(false);
                } else {
                    mSettingAdapter.expand(position, true);
                    expandableItem.expandedState.set(true);
                }
            }
        }
        // Only SettingItem rows navigate. Any other item type, or a null item, ends the method
        // after the toggle step.
        if (item instanceof SettingItem) {
            SettingItem settingItem = (SettingItem) item;
            // Both start null. A row id with no case below leaves intent null, and the final check
            // then launches nothing. setApi stays null for the rows that only pass the device key.
            Intent intent = null;
            String setApi = null;
            // Each case picks the target activity and fills in its extras. Every case puts
            // "DevicePrimaryKey" so the target screen knows which device to talk to. Configurable
            // features also pass a localized "AIRemoteSettingTitle", an "AIRemoteSettingRangeApi"
            // path and an "AIRemoteSettingGetApi" path. Their Set path goes into setApi and is
            // attached after the switch.
            switch (settingItem.getId()) {
                // Alarm-side rows open AiAlarmSettingActivity with the Range/Get/Set triple for
                // one feature. The three paths always share one prefix, here
                // /API/AI/Alarm/AttributeDetect, and differ only in the last segment.
                case R.id.setting_item_alarm_ai_attribute:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_FACE_FEATURES));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Alarm/AttributeDetect/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Alarm/AttributeDetect/Get");
                    setApi = "/API/AI/Alarm/AttributeDetect/Set";
                    break;
                // Same alarm screen, but the endpoints live under /API/Thermal/Setup/Measurement,
                // not under the AI prefix.
                case R.id.setting_item_alarm_measurement:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_MEASUREMENT));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/Thermal/Setup/Measurement/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/Thermal/Setup/Measurement/Get");
                    setApi = "/API/Thermal/Setup/Measurement/Set";
                    break;
                // Opens AiScheduleActivity with thermal schedule endpoints and the measurement
                // title string. The setting_item_ai_schedules case further down opens the same
                // activity with only the device key.
                case R.id.setting_item_thermal_schedules:
                    intent = new Intent(getContext(), AiScheduleActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_MEASUREMENT));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/Thermal/Setup/Schedule/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/Thermal/Setup/Schedule/Get");
                    setApi = "/API/Thermal/Setup/Schedule/Set";
                    break;
                case R.id.setting_item_alarm_fire_detection:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_FIRE_DETECTION));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/Thermal/Setup/FireDetection/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/Thermal/Setup/FireDetection/Get");
                    setApi = "/API/Thermal/Setup/FireDetection/Set";
                    break;
                // MeasurementActivity gets only the device key and no API paths, so setApi stays
                // null and no Set extra is added.
                case R.id.setting_item_chn_measurement:
                    intent = new Intent(getContext(), MeasurementActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                // Sound detection and occlusion detection on the alarm side use the
                // /API/AlarmConfig/Intelligent prefix rather than /API/AI.
                case R.id.setting_item_alarm_sound_detection:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_SD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/SoundDetection/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/SoundDetection/Get");
                    setApi = "/API/AlarmConfig/Intelligent/SoundDetection/Set";
                    break;
                case R.id.setting_item_alarm_occlusion_detection:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_VT));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Get");
                    setApi = "/API/AlarmConfig/Intelligent/OcclusionDetection/Set";
                    break;
                // Region entrance and region exiting on the alarm side use /API/AI/Setup paths.
                // Their channel-side cases further down reuse the same paths but open
                // AiSetup1Activity.
                case R.id.setting_item_alarm_region_entrance:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_REGIONENTRANCE));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/RegionEntrance/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/RegionEntrance/Get");
                    setApi = "/API/AI/Setup/RegionEntrance/Set";
                    break;
                case R.id.setting_item_alarm_region_exiting:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_REGIONEXITING));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/RegionExiting/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/RegionExiting/Get");
                    setApi = "/API/AI/Setup/RegionExiting/Set";
                    break;

                // The alarm rows from here through the CD case all open AiAlarmSettingActivity
                // with paths of the form /API/AI/Setup/<feature>/Range, Get and Set. Only the
                // title resource and the feature segment change.
                case R.id.setting_item_alarm_ai_intrusion:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_INTRUSION));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/Intrusion/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/Intrusion/Get");
                    setApi = "/API/AI/Setup/Intrusion/Set";
                    break;
                case R.id.setting_item_alarm_ai_lcd:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_LCD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/LCD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/LCD/Get");
                    setApi = "/API/AI/Setup/LCD/Set";
                    break;
                case R.id.setting_item_alarm_ai_lpd:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_LPD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/LPD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/LPD/Get");
                    setApi = "/API/AI/Setup/LPD/Set";
                    break;
                case R.id.setting_item_alarm_ai_pid:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_PID));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/PID/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/PID/Get");
                    setApi = "/API/AI/Setup/PID/Set";
                    break;
                case R.id.setting_item_alarm_ai_pvd:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_PVD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/PVD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/PVD/Get");
                    setApi = "/API/AI/Setup/PVD/Set";
                    break;
                case R.id.setting_item_alarm_ai_qd:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_QD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/QD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/QD/Get");
                    setApi = "/API/AI/Setup/QD/Set";
                    break;
                case R.id.setting_item_alarm_ai_rsd:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_RSD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/RSD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/RSD/Get");
                    setApi = "/API/AI/Setup/RSD/Set";
                    break;
                // The feature segment here is "CrossCount", even though the row id and title
                // resource use the shorter CC form.
                case R.id.setting_item_alarm_ai_cc:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_CC));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/CrossCount/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/CrossCount/Get");
                    setApi = "/API/AI/Setup/CrossCount/Set";
                    break;
                case R.id.setting_item_alarm_ai_cd:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_CD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/CD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/CD/Get");
                    setApi = "/API/AI/Setup/CD/Set";
                    break;
                // This alarm row uses /API/AlarmConfig/Intelligent/SOD. The
                // setting_item_chn_ai_sod case further down uses /API/AI/Setup/SOD instead, so the
                // two SOD rows reach different endpoints.
                case R.id.setting_item_alarm_sod:
                    intent = new Intent(getContext(), AiAlarmSettingActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_SOD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/SOD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/SOD/Get");
                    setApi = "/API/AlarmConfig/Intelligent/SOD/Set";
                    break;
                // Channel-side rows open AiSetup1Activity or AiSetup2Activity with the same extras
                // pattern as the alarm rows. For example, this CD row and setting_item_alarm_ai_cd
                // send identical Range/Get/Set paths and differ only in the target activity.
                case R.id.setting_item_chn_ai_cd:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_CD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/CD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/CD/Get");
                    setApi = "/API/AI/Setup/CD/Set";
                    break;
                // The heat map row has no alarm-side counterpart in this switch. It is configured
                // only through AiSetup2Activity with /API/AI/Setup/HeatMap paths.
                case R.id.setting_item_chn_heat_map:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_HM));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/HeatMap/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/HeatMap/Get");
                    setApi = "/API/AI/Setup/HeatMap/Set";
                    break;
                // License plate management passes only the device key. With no Set path, nothing
                // extra is added after the switch.
                case R.id.setting_item_ai_license_plate_management:
                    intent = new Intent(getContext(), AddLicensePlateActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                // The channel LPD row opens LicensePlateActivity with only the device key. The
                // alarm LPD row instead opens the generic alarm screen with /API/AI/Setup/LPD
                // paths.
                case R.id.setting_item_chn_ai_lpd:
                    intent = new Intent(getContext(), LicensePlateActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                // FD takes its title from the NOTIFICATIONS_PUSH_FD string rather than an IDS_AI_*
                // resource, and opens AiSetup1Activity.
                case R.id.setting_item_chn_ai_fd:
                    intent = new Intent(getContext(), AiSetup1Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.NOTIFICATIONS_PUSH_FD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/FD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/FD/Get");
                    setApi = "/API/AI/Setup/FD/Set";
                    break;
                // Intrusion, region entrance, region exiting and RSD on the channel side all open
                // AiSetup1Activity, each with its own /API/AI/Setup/<feature> triple.
                case R.id.setting_item_chn_ai_intrusion:
                    intent = new Intent(getContext(), AiSetup1Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_INTRUSION));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/Intrusion/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/Intrusion/Get");
                    setApi = "/API/AI/Setup/Intrusion/Set";
                    break;
                case R.id.setting_item_chn_region_entrance:
                    intent = new Intent(getContext(), AiSetup1Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_REGIONENTRANCE));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/RegionEntrance/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/RegionEntrance/Get");
                    setApi = "/API/AI/Setup/RegionEntrance/Set";
                    break;
                case R.id.setting_item_chn_region_exiting:
                    intent = new Intent(getContext(), AiSetup1Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_REGIONEXITING));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/RegionExiting/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/RegionExiting/Get");
                    setApi = "/API/AI/Setup/RegionExiting/Set";
                    break;
                case R.id.setting_item_chn_ai_rsd:
                    intent = new Intent(getContext(), AiSetup1Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_RSD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/RSD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/RSD/Get");
                    setApi = "/API/AI/Setup/RSD/Set";
                    break;
                // CrossCount, QD and PID on the channel side open AiSetup2Activity. PVD, the case
                // after them, goes to AiSetup1Activity, so the target activity is chosen per
                // feature, not by any path pattern.
                case R.id.setting_item_chn_ai_cc:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_CC));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/CrossCount/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/CrossCount/Get");
                    setApi = "/API/AI/Setup/CrossCount/Set";
                    break;
                case R.id.setting_item_chn_ai_qd:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_QD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/QD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/QD/Get");
                    setApi = "/API/AI/Setup/QD/Set";
                    break;
                case R.id.setting_item_chn_ai_pid:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_PID));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/PID/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/PID/Get");
                    setApi = "/API/AI/Setup/PID/Set";
                    break;
                case R.id.setting_item_chn_ai_pvd:
                    intent = new Intent(getContext(), AiSetup1Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_PVD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/PVD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/PVD/Get");
                    setApi = "/API/AI/Setup/PVD/Set";
                    break;
                // LCD on the channel side opens AiSetup2Activity with the same /API/AI/Setup/LCD
                // paths the alarm LCD row sends to AiAlarmSettingActivity.
                case R.id.setting_item_chn_ai_lcd:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_LCD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/LCD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/LCD/Get");
                    setApi = "/API/AI/Setup/LCD/Set";
                    break;
                // Channel-side fire detection reuses the thermal fire detection endpoints of the
                // alarm row but opens AiSetup2Activity.
                case R.id.setting_item_chn_fire_detection:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_FIRE_DETECTION));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/Thermal/Setup/FireDetection/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/Thermal/Setup/FireDetection/Get");
                    setApi = "/API/Thermal/Setup/FireDetection/Set";
                    break;
                // This row and the alarm SOD row share the /API/AlarmConfig/Intelligent/SOD paths.
                // setting_item_chn_ai_sod below uses a different prefix.
                case R.id.setting_item_chn_sod:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_SOD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/SOD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/SOD/Get");
                    setApi = "/API/AlarmConfig/Intelligent/SOD/Set";
                    break;
                // Occlusion detection on the channel side sends the same AlarmConfig paths as the
                // alarm row, with AiSetup2Activity as the target.
                case R.id.setting_item_chn_occlusion_detection:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_VT));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AlarmConfig/Intelligent/OcclusionDetection/Get");
                    setApi = "/API/AlarmConfig/Intelligent/OcclusionDetection/Set";
                    break;
                // The Intent is created without a target, because the class depends on a stored
                // preference checked next. "requestCode" is sent only as an ordinary extra; the
                // launch at the end uses startActivity, so no result is requested here.
                case R.id.setting_item_ai_database_management:
                    intent = new Intent();
                    intent.putExtra("requestCode", 1793);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    // A missing "agreePersonal" preference reads as false, so the first visit
                    // opens PersonalPolicyActivity. FaceCameraActivity opens only once that
                    // preference has been stored as true. requireActivity throws
                    // IllegalStateException if the fragment is not attached.
                    if (!SharedPrefsUtils.getBoolean(requireActivity(), "agreePersonal", false)) {
                        intent.setClass(requireActivity(), PersonalPolicyActivity.class);
                    } else {
                        intent.setClass(requireActivity(), FaceCameraActivity.class);
                    }
                    break;
                // Event rows open EventSearchActivity with a localized "event_title" and an int
                // "event_type" instead of API paths. The four rows send distinct values:
                // pedestrian 3, vehicle 4, license plate 2, face 1. setApi stays null for all of
                // them.
                case R.id.setting_item_ai_event_pedestrian:
                    intent = new Intent(getContext(), EventSearchActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("event_title", StringResUtils.getStringByResId(R.string.IDS_PEDESTRIAN));
                    intent.putExtra("event_type", 3);
                    break;
                case R.id.setting_item_ai_event_vehicle:
                    intent = new Intent(getContext(), EventSearchActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("event_title", StringResUtils.getStringByResId(R.string.IDS_VEHICLE));
                    intent.putExtra("event_type", 4);
                    break;
                case R.id.setting_item_ai_event_license_plate:
                    intent = new Intent(getContext(), EventSearchActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("event_title", StringResUtils.getStringByResId(R.string.IDS_SETTINGS_SYS_USER_LICENSE_PLATE));
                    intent.putExtra("event_type", 2);
                    break;
                case R.id.setting_item_ai_event_face:
                    intent = new Intent(getContext(), EventSearchActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("event_title", StringResUtils.getStringByResId(R.string.IDS_FACE));
                    intent.putExtra("event_type", 1);
                    break;
                // Channel-side SOD, using /API/AI/Setup/SOD paths, unlike the AlarmConfig SOD
                // paths of the setting_item_alarm_sod and setting_item_chn_sod cases.
                case R.id.setting_item_chn_ai_sod:
                    intent = new Intent(getContext(), AiSetup2Activity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    intent.putExtra("AIRemoteSettingTitle", StringResUtils.getStringByResId(R.string.IDS_AI_SOD));
                    intent.putExtra("AIRemoteSettingRangeApi", "/API/AI/Setup/SOD/Range");
                    intent.putExtra("AIRemoteSettingGetApi", "/API/AI/Setup/SOD/Get");
                    setApi = "/API/AI/Setup/SOD/Set";
                    break;
                // Opens the same AiScheduleActivity as the thermal schedules row, but with only
                // the device key and no title or API extras.
                case R.id.setting_item_ai_schedules:
                    intent = new Intent(getContext(), AiScheduleActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
                // SoundDetectionActivity gets only the device key. The alarm-side sound detection
                // row instead passes AlarmConfig paths to the generic alarm screen.
                case R.id.setting_item_chn_sound_detection:
                    intent = new Intent(getContext(), SoundDetectionActivity.class);
                    intent.putExtra("DevicePrimaryKey", getDevicePrimaryKey());
                    break;
            }
            // A null intent means the row id matched no case, and nothing is launched. The Set
            // path is added only when one was chosen, so rows that pass only the key, and the
            // event rows, start their activity with no "AIRemoteSettingSetApi" key at all rather
            // than a null value. Example: setting_item_chn_measurement reaches this point with
            // setApi null and launches MeasurementActivity carrying only "DevicePrimaryKey".
            if (intent != null) {
                if (setApi != null) {
                    intent.putExtra("AIRemoteSettingSetApi", setApi);
                }
                // requireContext throws IllegalStateException if the fragment is detached when the
                // tap arrives. The launch is fire-and-forget: no result is awaited.
                requireContext().startActivity(intent);
            }

        }
    }
}
