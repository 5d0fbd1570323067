/*
 * Keeps the deterrence settings for every channel of one device and turns the shown channel's
 * values into list rows. queryDeterrenceDataRange loads the ranges first, then the settings, takes
 * a JSON snapshot, and rebuilds the channel list and rows. The update methods write user edits
 * straight into pageData for the channel at channelPosition. saveDeterrenceData sends the whole
 * pageData and resets the snapshot, and checkDeterrenceDataChanged compares pageData's JSON with
 * that snapshot. The getters and update methods need a successful load first, because they read
 * pageData and rangeBean directly.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.deterrence;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseRemoteSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.network.dallatia.bean.remotesetting.deterrence.DeterrenceBean;
import com.dallatia.network.dallatia.bean.remotesetting.deterrence.DeterrenceRangeBean;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;
import com.dallatia.network.dallatia.function.DeterrenceApi;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The deterrence page's data: the range and settings of every channel, loaded from the device,
 * the rows of the channel shown, the edits made through them, and the save.
 */
public class RemoteSettingDeterrenceViewModel extends BaseRemoteSettingViewModel<DeterrenceBean> {
    /**
     * One shared Gson serializes pageData for both the snapshot and the change check, so both
     * strings are produced the same way.
     */
    private static final Gson GSON = new Gson();

    /**
     * Holds the rows of the shown channel; it starts as an empty list so observers get a non-null
     * list before loading.
     */
    private final MutableLiveData<List<MultiItemEntity>> deterrenceParamData = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> saveEnable = new MutableLiveData<>(true);
    /**
     * Set true when the loaded data has no channel without a reason, which leaves nothing to show.
     */
    private final MutableLiveData<Boolean> noChannelSupportDeterrence = new SingleLiveEvent<>();
    /**
     * Per-channel limits and option lists; replaced on each successful range load and read by
     * getCurrentChannelRange.
     */
    private DeterrenceRangeBean rangeBean;
    /** The page data as JSON when it was last loaded or saved. */
    private String originalJson;
    /** The channels that support deterrence, in the device's order. */
    private final List<String> channels = new ArrayList<>();
    /**
     * Index into channels of the channel shown; kept in range by the load and by
     * updateSpinnerItem.
     */
    private int channelPosition;
    /**
     * The siren switch row of the current rows, or null when the channel has no siren value; it
     * lets siren edits reach the row's LiveData.
     */
    private SwitchItem sirenItem;

    public RemoteSettingDeterrenceViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initData() {
        // Not a refresh, so refreshResult is left alone and only the loading and failure signals
        // report the outcome.
        queryDeterrenceDataRange(false);
    }

    public MutableLiveData<List<MultiItemEntity>> getDeterrenceParamData() {
        return deterrenceParamData;
    }

    public MutableLiveData<Boolean> getSaveEnable() {
        return saveEnable;
    }

    public MutableLiveData<Boolean> getNoChannelSupportDeterrence() {
        return noChannelSupportDeterrence;
    }

    public String getChannelName() {
        // Null before a load or when no channel qualifies; otherwise the name at channelPosition.
        return channels.isEmpty() ? null : channels.get(channelPosition);
    }

    /** The channel's number from 0 ("CH3" is 2), or its place in the list when it has none. */
    public int getChannelIndex() {
        String name = getChannelName();
        // Non-digits are stripped, so "CH12" leaves "12" and returns 11. A null name becomes ""
        // and falls back to channelPosition.
        String digits = name == null ? "" : name.replaceAll("\\D", "");
        return digits.isEmpty() ? channelPosition : Integer.parseInt(digits) - 1;
    }

    public DeterrenceBean.ChannelData getCurrentChannelData() {
        // Looked up by name in the loaded map, so a completed load is required.
        return pageData.getChannelInfo().get(getChannelName());
    }

    public DeterrenceRangeBean.ChannelRange getCurrentChannelRange() {
        DeterrenceRangeBean.ChannelRange range = rangeBean.getChannelInfo() == null ? null : rangeBean.getChannelInfo().get(getChannelName());
        // A missing range map or channel entry gives a fresh ChannelRange instead of null, so
        // callers can use its getters without a null check.
        return range == null ? new DeterrenceRangeBean.ChannelRange() : range;
    }

    public List<List<String>> getDeterrenceScheduleData() {
        return getCurrentChannelData().getSchedule();
    }

    public void setDeterrenceScheduleData(List<List<String>> schedule) {
        getCurrentChannelData().setSchedule(schedule);
    }

    public void updateSchedTimeData(List<SchedTimeData> schedule) {
        // The list is copied, so later changes to the caller's list do not reach pageData.
        getCurrentChannelData().setSchedTimeDataList(new ArrayList<>(schedule));
    }

    /** Loads the range, then the settings; isRefresh tells the outcome through refreshResult. */
    public void queryDeterrenceDataRange(boolean isRefresh) {
        // Without login info no request is made and a query failure is reported at once; loading
        // is never raised in this case.
        if (device == null || device.getApiLoginInfo() == null) {
            appearQueryException.setValue(true);
            return;
        }
        loading.setValue(true);
        // The settings request starts only after the range answer arrives, so rangeBean is set
        // before any rows are built from it.
        DeterrenceApi.getDeterrenceRange(device.getApiLoginInfo()).subscribe(range -> {
            // A result other than "success", or missing data, ends the load here and the settings
            // request is never made.
            if (!"success".equals(range.getResult()) || range.getData() == null) {
                queryFailed(isRefresh);
                return;
            }
            rangeBean = range.getData();
            DeterrenceApi.getDeterrence(device.getApiLoginInfo()).subscribe(data -> {
                if (!"success".equals(data.getResult()) || data.getData() == null || data.getData().getChannelInfo() == null) {
                    queryFailed(isRefresh);
                    return;
                }
                loading.setValue(false);
                pageData = data.getData();
                // The snapshot is taken right after loading and before any edit, so
                // checkDeterrenceDataChanged starts out false.
                originalJson = GSON.toJson(pageData);
                // The name shown before the reload is read first, because clearing channels below
                // would lose it; this keeps a refresh on the same channel.
                String shown = getChannelName();
                channels.clear();
                for (Map.Entry<String, DeterrenceBean.ChannelData> channel : pageData.getChannelInfo().entrySet()) {
                    // A channel is offered only when it has data and no reason set; a non-null
                    // reason excludes it.
                    if (channel.getValue() != null && channel.getValue().getReason() == null) {
                        channels.add(channel.getKey());
                    }
                }
                if (channels.isEmpty()) {
                    // With no usable channel the rows are not rebuilt and a refresh gets no
                    // refreshResult; loading is already cleared above.
                    noChannelSupportDeterrence.setValue(true);
                    return;
                }
                // indexOf gives -1 on the first load (name null) or when the old channel is gone,
                // and max turns that into 0, the first channel. For example, a shown "CH2" with
                // the new list [CH1, CH2] gives 1.
                channelPosition = Math.max(0, channels.indexOf(shown));
                buildRows();
                if (isRefresh) {
                    refreshResult.setValue(true);
                }
            });
        });
    }

    /**
     * Every failure path clears loading, answers a refresh with false, and raises the query
     * exception flag.
     */
    private void queryFailed(boolean isRefresh) {
        loading.setValue(false);
        if (isRefresh) {
            refreshResult.setValue(false);
        }
        appearQueryException.setValue(true);
    }

    /** Sends every channel's settings; closeAfter is told through saveResult on success. */
    public void saveDeterrenceData(boolean closeAfter) {
        // Without loaded data nothing is sent and only the failure toast appears.
        if (pageData == null) {
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            return;
        }
        loading.setValue(true);
        // The JSON is taken before sending, so edits made while the request is in flight still
        // count as unsaved after success.
        String sent = GSON.toJson(pageData);
        DeterrenceApi.setDeterrence(device.getApiLoginInfo(), pageData).subscribe(response -> {
            loading.setValue(false);
            if ("success".equals(response.getResult())) {
                originalJson = sent;
                ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                // saveResult carries closeAfter, so observers learn whether to close after a
                // successful save; on failure saveResult is not set.
                saveResult.setValue(closeAfter);
            } else {
                ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            }
        });
    }

    public boolean checkDeterrenceDataChanged() {
        // Compares the whole serialized pageData. An edit set back by hand to its old value counts
        // as no change, and the result is false before any load.
        return pageData != null && !GSON.toJson(pageData).equals(originalJson);
    }

    public void updateSpinnerItem(int title, Integer position) {
        // A null position or data that has not loaded yet leaves everything unchanged.
        if (position == null || pageData == null) {
            return;
        }
        DeterrenceRangeBean.ChannelRange range = getCurrentChannelRange();
        DeterrenceBean.ChannelData data = getCurrentChannelData();
        if (title == R.string.IDS_CHANNEL) {
            // Picking the shown channel again, or a position past the list, does nothing;
            // otherwise the rows are rebuilt for the new channel.
            if (position != channelPosition && position < channels.size()) {
                channelPosition = position;
                buildRows();
            }
        } else if (title == R.string.IDS_STROBE_FREQUENCY) {
            // pick keeps the stored value when the range list is missing or the position falls
            // outside it.
            data.setStrobeFrequency(pick(range.getStrobeFrequency(), position, data.getStrobeFrequency()));
        } else if (title == R.string.IDS_FLOODLIGHT_MODE || title == R.string.IDS_WIRELESS_LIGHT_DETERRENCE_MODE) {
            // Both floodlight-mode titles write the same field.
            data.setFloodLightMode(pick(range.getFloodLightMode(), position, data.getFloodLightMode()));
        } else if (title == R.string.IDS_SENSITIVITY) {
            data.setSensitivity(pick(range.getSensitivity(), position, data.getSensitivity()));
        }
    }

    public void updateEditTextValue(int title, int value) {
        DeterrenceBean.ChannelData data = getCurrentChannelData();
        // Titles not listed are ignored, here and in the other update methods.
        if (title == R.string.IDS_LIGHT_DURATION) {
            data.setLightTime(value);
        } else if (title == R.string.IDS_SIREN_DURATION) {
            data.setSirenTime(value);
        } else if (title == R.string.IDS_WARNING_LIGHT_DURATION) {
            data.setEnforcerLightTime(value);
        }
    }

    public void updateSwitchItemValue(int title, Boolean value) {
        DeterrenceBean.ChannelData data = getCurrentChannelData();
        if (title == R.string.IDS_FLOOD_LIGHT) {
            data.setFloodLightSwitch(value);
        } else if (title == R.string.IDS_SIREN) {
            data.setSirenSwitch(value);
            // The siren row's LiveData is set as well, so the switch matches what was stored; this
            // title only comes from the siren row, which exists exactly when sirenItem was set.
            sirenItem.getLabelValue().setValue(value);
        } else if (title == R.string.IDS_SETTINGS_CH_DETERRENCE_COLOR_IMAGE) {
            data.setColorImage(value);
        } else if (title == R.string.IDS_WARNING_LIGHT) {
            data.setEnforcerLightSwitch(value);
        } else if (title == R.string.IDS_CHANNNEL_SMART_ILLUMINATION) {
            data.setSmartIlluminationSwitch(value);
        }
    }

    public void updateSeekBarItemValue(int title, Integer value) {
        DeterrenceBean.ChannelData data = getCurrentChannelData();
        if (title == R.string.IDS_FLOODLIGHT_LEVEL) {
            data.setFloodLightValue(value);
        } else if (title == R.string.IDS_SIREN_LEVEL) {
            data.setSirenValue(value);
        } else if (title == R.string.IDS_SETTINGS_CH_DETERRENCE_DUALTALK_VOLUME) {
            data.setDualTalkVolume(value);
        } else if (title == R.string.IDS_SETTINGS_CH_DETERRENCE_TIME_INTERVAL) {
            data.setTimeInterval(value);
        }
    }

    /** Puts the siren switch back to the stored value (after its confirmation was declined). */
    public void notifySirenSwitchItemStatus() {
        if (sirenItem != null) {
            // Setting the LiveData back to the stored value redraws the switch in its old
            // position.
            sirenItem.getLabelValue().setValue(getCurrentChannelData().getSirenSwitch());
        }
    }

    private static String pick(List<String> items, int position, String current) {
        // For example, with options [Low, Mid, High], position 1 gives Mid and position 3 keeps
        // current.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : current;
    }

    /** The rows of the channel shown: one for each setting the channel has. */
    private void buildRows() {
        DeterrenceBean.ChannelData data = getCurrentChannelData();
        DeterrenceRangeBean.ChannelRange range = getCurrentChannelRange();
        List<MultiItemEntity> rows = new ArrayList<>();
        // The channel spinner comes first, and its options are the channels list, so a picked
        // position is an index into channels.
        rows.add(spinner(R.string.IDS_CHANNEL, channels, getChannelName()));
        // Each helper adds its row only when the channel has a value (and, for sliders, a range),
        // so the row list varies from channel to channel.
        addSwitch(rows, R.string.IDS_FLOOD_LIGHT, data.getFloodLightSwitch());
        if (data.getFloodLightMode() != null && range.getFloodLightMode() != null) {
            rows.add(spinner(R.string.IDS_FLOODLIGHT_MODE, range.getFloodLightMode(), data.getFloodLightMode()));
        }
        addSeekBar(rows, R.string.IDS_FLOODLIGHT_LEVEL, range.getFloodLightValue(), data.getFloodLightValue());
        addDuration(rows, R.string.IDS_LIGHT_DURATION, data.getLightTime());
        if (data.getStrobeFrequency() != null && range.getStrobeFrequency() != null) {
            rows.add(spinner(R.string.IDS_STROBE_FREQUENCY, range.getStrobeFrequency(), data.getStrobeFrequency()));
        }
        // Kept so later siren edits can update this row; null when the channel lacks a siren
        // value.
        sirenItem = addSwitch(rows, R.string.IDS_SIREN, data.getSirenSwitch());
        addSeekBar(rows, R.string.IDS_SIREN_LEVEL, range.getSirenValue(), data.getSirenValue());
        addDuration(rows, R.string.IDS_SIREN_DURATION, data.getSirenTime());
        addSwitch(rows, R.string.IDS_WARNING_LIGHT, data.getEnforcerLightSwitch());
        addDuration(rows, R.string.IDS_WARNING_LIGHT_DURATION, data.getEnforcerLightTime());
        addSwitch(rows, R.string.IDS_SETTINGS_CH_DETERRENCE_COLOR_IMAGE, data.getColorImage());
        addSwitch(rows, R.string.IDS_CHANNNEL_SMART_ILLUMINATION, data.getSmartIlluminationSwitch());
        if (data.getSensitivity() != null && range.getSensitivity() != null) {
            rows.add(spinner(R.string.IDS_SENSITIVITY, range.getSensitivity(), data.getSensitivity()));
        }
        addSeekBar(rows, R.string.IDS_SETTINGS_CH_DETERRENCE_DUALTALK_VOLUME, range.getDualTalkVolume(), data.getDualTalkVolume());
        addSeekBar(rows, R.string.IDS_SETTINGS_CH_DETERRENCE_TIME_INTERVAL, range.getTimeInterval(), data.getTimeInterval());
        // Action rows appear only when the channel data or the range holds the matching section.
        if (data.getRegionSetting() != null) {
            rows.add(new ActionItem2<>(R.string.IDS_AREA_SETTING, getString(R.string.IDS_AREA_SETTING)));
        }
        if (data.getSchedule() != null || data.getSchedTimeDataList() != null) {
            rows.add(new ActionItem2<>(R.string.IDS_SCHEDULE, getString(R.string.IDS_SCHEDULE)));
        }
        if (range.getEnforcerLightSchedule() != null) {
            rows.add(new ActionItem2<>(R.string.IDS_SCHEDULE_WARNING_LIGHT, getString(R.string.IDS_SCHEDULE_WARNING_LIGHT)));
        }
        if (range.getSirenSchedule() != null) {
            rows.add(new ActionItem2<>(R.string.IDS_SCHEDULE_SIREN, getString(R.string.IDS_SCHEDULE_SIREN)));
        }
        if (range.getFloodLightSchedule() != null) {
            rows.add(new ActionItem2<>(R.string.IDS_SCHEDULE_LIGHT, getString(R.string.IDS_SCHEDULE_LIGHT)));
        }
        // Posting a new list makes observers redraw every row; the old row objects are dropped,
        // including a previous sirenItem.
        deterrenceParamData.setValue(rows);
    }

    private SpinnerSettingItem spinner(int title, List<String> items, String checked) {
        SpinnerSettingItem item = new SpinnerSettingItem(title, getString(title));
        // The options are copied into the row, and a stored value not among them shows the first
        // option.
        item.setItems(new ArrayList<>(items));
        item.getCheckedPosition().setValue(Math.max(0, items.indexOf(checked)));
        return item;
    }

    private SwitchItem addSwitch(List<MultiItemEntity> rows, int title, Boolean value) {
        if (value == null) {
            // A null value means the channel has no such switch, so no row is added and null is
            // returned.
            return null;
        }
        SwitchItem item = new SwitchItem(title, getString(title));
        item.getLabelValue().setValue(value);
        rows.add(item);
        return item;
    }

    private void addSeekBar(List<MultiItemEntity> rows, int title, DeterrenceRangeBean.IntRange range, Integer value) {
        if (range != null && value != null) {
            SeekBarItem<Integer> item = new SeekBarItem<>(title, getString(title));
            // Min and max come from the range, and the stored value is passed as it is, without
            // clamping here.
            item.setSeekParams(range.getMin(), range.getMax(), value);
            rows.add(item);
        }
    }

    private void addDuration(List<MultiItemEntity> rows, int title, Integer seconds) {
        if (seconds != null) {
            DurationItem item = new DurationItem(title, getString(title));
            // The seconds are shown as text, and edits are written back as ints by
            // updateEditTextValue.
            item.getLabelValue().setValue(String.valueOf(seconds));
            rows.add(item);
        }
    }

    /** A duration in seconds, typed in an edit row. */
    public static class DurationItem extends BaseRemoteSettingItem<String> {
        public DurationItem(int id, String labelText) {
            super(id, labelText);
        }

        @Override
        public int getItemType() {
            return R.id.remote_setting_edit_item;
        }
    }
}
