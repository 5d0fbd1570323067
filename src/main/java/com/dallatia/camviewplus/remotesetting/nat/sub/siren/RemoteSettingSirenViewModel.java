/*
 * Drives a siren settings screen for a remote device. It fetches the value ranges and the current
 * settings for each channel in parallel, keeps a deep copy of the settings to detect edits, and
 * turns the selected channel's values into list items for an adapter. queryPageData must succeed
 * before initView, selectChannel or any update method runs, because those read channelRangeData,
 * pageData and currentChannelRange, which the query fills. Updates change currentChannelData in
 * place. saveSirenData rebuilds the per-channel map in channelNames order and sends it to the Set
 * endpoint that cloudPage selects.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.siren;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.MapUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.utils.ErrorCodeUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.siren.SirenRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.siren.SirenRequestBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.siren.SirenResponseBean;
import com.dallatia.network.dallatia.bean.schedtime.SchedTimeData;
import com.dallatia.network.dallatia.util.PageDataApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apimodel.RequestWrapper;

public class RemoteSettingSirenViewModel extends BaseRemoteSettingViewModel<SirenResponseBean> {

    private static final String TAG = "RemoteSettingSirenViewModel";

    /**
     * 当前远程设备支持设置 Siren 的通道
     */
    private List<String> channelNames = new ArrayList<>();

    /**
     * 存储 Siren Range 查询得到的数据
     */
    private SirenRangeBean channelRangeData;

    /**
     * 当前通道在集合中的位置
     */
    private int channelPosition = 0;


    /**
     * When true, the Siren endpoint family is used. When false, the VoiceAlarm family is used, and
     * only that query sends a request body.
     */
    private boolean cloudPage;

    /**
     * 当前通道在设备通道列表中的下标
     */
    private int channelIndex;

    /**
     * The rebuilt item list for the selected channel. initView fills it again whenever the
     * channel, the siren switch or the fetched data change.
     */
    private final MutableLiveData<List<MultiItemEntity>> sirenParamData = new SingleLiveEvent<>();

    /**
     * Set true when the range data has no channels, when no channel passes the online and
     * no-reason filter, or when checkSirenDataChanged runs with no settings loaded. Set false
     * after a successful query that finds at least one channel.
     */
    private final MutableLiveData<Boolean> noChannelSupportSiren = new SingleLiveEvent<>();

    /**
     * The entry is taken straight from pageData's map, so edits made through the update methods
     * change pageData itself. Those edits then show up when pageData is compared with
     * originalPageData.
     */
    private SirenResponseBean.ChannelInfo currentChannelData;

    /**
     * When a newly selected channel has no range entry, the previous value is kept, so this range
     * can describe another channel.
     */
    private SirenRangeBean.ChannelInfo.Info currentChannelRange;

    public RemoteSettingSirenViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Stores the position in the device's channel list whose API channel equals the selected name.
     * With no match, channelIndex keeps its old value. With several matches, the last one wins
     * because the loop does not stop early.
     */
    private void getCurrentChannelIndex() {
        String channel = getChannelName();
        for (int i = 0; i < device.getChannelList().size(); i++) {
            if (channel.equals(device.getChannelList().get(i).getChannelAbility().getApiChannel())) {
                LogUtils.d(TAG, "Channel index is " + i);
                channelIndex = i;
            }
        }
    }

    /**
     * Builds the adapter items for the selected channel. A channel spinner always comes first.
     * After it comes one item for each setting that both the range and the current data provide,
     * in this order: switch, volume, duration, interval, then schedule entry.
     */
    private void initView() {
        getCurrentChannelIndex();
        if (pageData.getInfoMap() == null) {
            appearQueryException.setValue(true);
        }
        currentChannelData = pageData.getInfoMap().get(channelNames.get(channelPosition));

        if (currentChannelData == null) {
            appearQueryException.setValue(true);
        }
        List<MultiItemEntity> data = new ArrayList<>();
        SpinnerSettingItem item = new SpinnerSettingItem(R.id.remote_setting_spinner_item, getString(R.string.IDS_CHANNEL));
        item.setItems(channelNames);
        item.getCheckedPosition().setValue(channelPosition);
        data.add(item);
        if (currentChannelRange.getItems().getSirenSwitch() != null && currentChannelData.getSirenSwitch() != null) {
            SwitchItem switchItem = new SwitchItem(R.id.remote_setting_switch_item, getString(R.string.IDS_SIREN));
            switchItem.getLabelValue().setValue(currentChannelData.getSirenSwitch());
            data.add(switchItem);
        }

        if (currentChannelRange.getItems().getSirenValue() != null && currentChannelData.getSirenValue() != null) {
            SeekBarItem seekBarItem = new SeekBarItem(R.id.remote_setting_seekbar_item, getString(R.string.IDS_SIREN_VOLUME));
            // Slider bounds come from the range bean and the starting value from the device's
            // stored value. For example, a range of 0 to 10 with a stored 6 opens the slider at 6.
            seekBarItem.setSeekParams(currentChannelRange.getItems().getSirenValue().getMin(), currentChannelRange.getItems().getSirenValue().getMax(), currentChannelData.getSirenValue());
            // All three sliders are disabled while the siren switch is off. This is why a switch
            // toggle rebuilds the list.
            seekBarItem.getDisable().setValue(!currentChannelData.getSirenSwitch());
            data.add(seekBarItem);
        }

        if (currentChannelRange.getItems().getSirenTime() != null && currentChannelData.getSirenTime() != null) {
            SeekBarItem seekBarItem = new SeekBarItem(R.id.remote_setting_seekbar_item, getString(R.string.IDS_SIREN_DURATION));
            seekBarItem.setSeekParams(currentChannelRange.getItems().getSirenTime().getMin(), currentChannelRange.getItems().getSirenTime().getMax(), currentChannelData.getSirenTime());
            seekBarItem.getDisable().setValue(!currentChannelData.getSirenSwitch());
            data.add(seekBarItem);
        }


        if (currentChannelRange.getItems().getIntervalTime() != null && currentChannelData.getIntervalTime() != null) {
            SeekBarItem seekBarItem = new SeekBarItem(R.id.remote_setting_seekbar_item, getString(R.string.IDS_SETTINGS_CH_DETERRENCE_TIME_INTERVAL));
            seekBarItem.setSeekParams(currentChannelRange.getItems().getIntervalTime().getMin(), currentChannelRange.getItems().getIntervalTime().getMax(), currentChannelData.getIntervalTime());
            seekBarItem.getDisable().setValue(!currentChannelData.getSirenSwitch());
            data.add(seekBarItem);
        }

        //  Schedule 入口
        if (currentChannelRange.getItems().getSupportSirenScheduleHub() != null) {
            ActionItem2 scheduleEntrance = new ActionItem2(R.id.remote_setting_skip_item, getString(R.string.IDS_SCHEDULE_SIREN));
            data.add(scheduleEntrance);
        } else if (currentChannelRange.getItems().getScheduleList() != null && currentChannelData.getScheduleList() != null) {
            ActionItem2 scheduleEntrance = new ActionItem2(R.id.remote_setting_skip_item, getString(R.string.IDS_SCHEDULE_SIREN));
            data.add(scheduleEntrance);
        }
        // postValue hands the list over asynchronously, unlike the setValue calls used elsewhere
        // in this class.
        sirenParamData.postValue(data);
    }

    /**
     * 解析单通道下的 Siren 数据
     *
     * @param position spinner 的下标位置
     */
    private void selectChannel(int position) {
        // A position outside the device's channel list is only logged and ignored.
        if (position < 0 || position >= device.getChannelList().size()) {
            LogUtils.d(TAG, "Spinner传递过来的位置索引错误，请检查索引值");
            return;
        }
        LogUtils.d(TAG, "selectChannel position is ==>>>" + position);
        // Re-selecting the current position does nothing, so a repeated spinner callback does not
        // rebuild the list.
        if (position != channelPosition) {
            channelPosition = position;
            SirenRangeBean.ChannelInfo.Info channelRange = channelRangeData.getChannelInfo().getInfoMap().get(channelNames.get(channelPosition));
            if (channelRange != null) {
                currentChannelRange = channelRange;
            }
            initView();
        } else {
            LogUtils.d(TAG, "当前页的数据和要查询的数据一致，无需重新查询！");
        }
    }

    /**
     * 检查 Siren Data 是否发生改变
     */
    public boolean checkSirenDataChanged() {
        // With no settings loaded there is nothing to compare, so the screen is told that no
        // channel supports the siren, and false is returned.
        if (pageData == null) {
            noChannelSupportSiren.setValue(true);
            return false;
        }
        // Compares the live settings, which updates change in place, with the deep copy taken at
        // query or save time. The result depends on the response bean's equals.
        return !pageData.equals(originalPageData);
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    /**
     * Returns an empty string while no channel list exists. Otherwise returns the name at
     * channelPosition.
     */
    public String getChannelName() {
        if (channelNames.isEmpty()) {
            return "";
        }
        return channelNames.get(channelPosition);
    }

    public SirenResponseBean.ChannelInfo getCurrentChannelData() {
        return currentChannelData;
    }

    public SirenRangeBean.ChannelInfo.Info getCurrentChannelRange() {
        return currentChannelRange;
    }

    public MutableLiveData<Boolean> getNoChannelSupportSiren() {
        return noChannelSupportSiren;
    }

    public MutableLiveData<List<MultiItemEntity>> getSirenParamData() {
        return sirenParamData;
    }

    /**
     * 获取可设置 Siren 的通道的名字集合
     * 排除离线 (Offline) 以及带有 Reason 的通道。
     *
     * @return 通道列表
     */
    public List<String> getSupportSetUpSirenChannelList() {
        // The map's own iteration order becomes the spinner order and the save order. A channel is
        // skipped when its status is the literal Offline or when it carries any reason. For
        // example, A online, B Offline and C with a reason yields only A.
        List<String> supportChannels = new ArrayList<>();
        Map<String, SirenResponseBean.ChannelInfo> channelInfoMap = pageData.getInfoMap();
        if (MapUtils.isNotEmpty(channelInfoMap)) {
            for(Map.Entry<String, SirenResponseBean.ChannelInfo> entry : channelInfoMap.entrySet()) {
                String key = entry.getKey();
                SirenResponseBean.ChannelInfo channelInfo = entry.getValue();
                if (!"Offline".equals(channelInfo.getStatus()) && channelInfo.getReason() == null) {
                    supportChannels.add(key);
                }
            }
        }
        return supportChannels;
    }

    public List<String> getSupportSirenChannelList() {
        // Unlike the method above, this lists every channel that has a range entry, with no status
        // filter. It returns an immutable empty list when any level of the range data is missing.
        if (channelRangeData == null || channelRangeData.getChannelInfo() == null || channelRangeData.getChannelInfo().getInfoMap() == null) {
            return Collections.emptyList();
        }
        // The keys are copied into a new list, so changes the caller makes do not reach the range
        // map.
        return new ArrayList<>(channelRangeData.getChannelInfo().getInfoMap().keySet());
    }

    @Override
    public void initData() {
        // Without a device or without login info this returns quietly, and no loading or error
        // state is raised.
        if (device == null) {
            LogUtils.d(TAG, "Device is null , please check send device!!!");
            return;
        }
        // 先查询是否登陆过
        if (device.getApiLoginInfo() == null) {
            return;
        }
        queryPageData(false);  // 需要查询 Siren 配置页面
    }

    public boolean isCloudPage() {
        return cloudPage;
    }

    /**
     * Queries the ranges and the current settings together and goes on only when both responses
     * report success and carry data. The refresh flag decides where failures are reported:
     * refreshResult when true, appearQueryException otherwise. The state fields are assigned
     * inside the combiner, before the subscriber reads them.
     */
    public void queryPageData(boolean refresh) {
        loading.setValue(true);
        String apiPath;
        RequestWrapper<SirenRequestBean> requestWrapper = new RequestWrapper<>();
        // The VoiceAlarm endpoints get a body with the AlarmConfig page type. The Siren endpoints
        // receive a wrapper with no data.
        if (!cloudPage) {
            apiPath  = "/API/AlarmConfig/VoiceAlarm/";
            SirenRequestBean sirenRequestBean = new SirenRequestBean();
            sirenRequestBean.setPageType("AlarmConfig");
            requestWrapper.setData(sirenRequestBean);
        } else {
            apiPath = "/API/AlarmConfig/Siren/";
        }
        // zip runs the combiner once both responses have arrived. An error from either request
        // goes straight to the error handler.
        Observable.zip(
                PageDataApi.getPageData(context, device.getApiLoginInfo(), apiPath + "Range", requestWrapper, SirenRequestBean.class, SirenRangeBean.class),
                PageDataApi.getPageData(context, device.getApiLoginInfo(), apiPath + "Get", requestWrapper, SirenRequestBean.class, SirenResponseBean.class),

                (sirenRangeBeanApiResponse, sirenResponseBeanApiResponse) -> {
                    if (!"success".equals(sirenRangeBeanApiResponse.getResult()) || sirenRangeBeanApiResponse.getData() == null) {
                        return false;
                    }

                    if (!"success".equals(sirenResponseBeanApiResponse.getResult()) || sirenResponseBeanApiResponse.getData() == null) {
                        return false;
                    }
                    channelRangeData = sirenRangeBeanApiResponse.getData();
                    // 深拷贝一份数据
                    originalPageData = DeepCopyUtils.copy(sirenResponseBeanApiResponse.getData());
                    this.pageData = sirenResponseBeanApiResponse.getData();
                    return true;
                }).subscribe(success -> {
            loading.setValue(false);
            if (!success) {
                if (refresh) {
                    refreshResult.setValue(false);
                } else {
                    appearQueryException.setValue(true);
                }
                return;
            }

            // channelNames is reassigned only when the first two checks pass, because of
            // short-circuit evaluation. channelPosition is kept across refreshes unless it falls
            // outside the new list, in which case it returns to the first channel.
            if (channelRangeData.getChannelInfo() == null || MapUtils.isEmpty(channelRangeData.getChannelInfo().getInfoMap()) || (channelNames = getSupportSetUpSirenChannelList()).size() == 0) {
                noChannelSupportSiren.setValue(true);
                return;
            }
            noChannelSupportSiren.setValue(false);
            if (channelPosition >= channelNames.size()) {
                channelPosition = 0;
            }
            SirenRangeBean.ChannelInfo.Info channelRange = channelRangeData.getChannelInfo().getInfoMap().get(channelNames.get(channelPosition));
            // A missing range for the chosen channel is tolerated when an earlier range is still
            // held, so a refresh can still rebuild the view. A load with no range held at all
            // fails.
            if (channelRange != null) {
                currentChannelRange = channelRange;
            } else {
                LogUtils.d(TAG, "Siren Range Query Failed!!!");
                if (currentChannelRange == null) {
                    if (refresh) {
                        refreshResult.setValue(false);
                    } else {
                        appearQueryException.setValue(true);
                    }
                    return;
                }
            }
            initView();

            // A successful refresh is reported only after the items are rebuilt. A first load
            // reports success through the item list alone.
            if (refresh) {
                refreshResult.setValue(true);
            }
        }, error -> {
            loading.setValue(false);
            if (refresh) {
                refreshResult.setValue(false);
            } else {
                appearQueryException.setValue(true);
            }
        });
    }

    /**
     * Sends the whole settings bean to the Set endpoint that cloudPage selects. On success,
     * isReboot is passed on through saveResult. Without loaded settings, only a failure toast is
     * shown.
     */
    public void saveSirenData(boolean isReboot) {
        if (pageData == null) {
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            return;
        }
        loading.setValue(true);
        RequestWrapper<SirenResponseBean> wrapper = new RequestWrapper<>();

        // The map is rebuilt in channelNames order, so channels dropped by the online and
        // no-reason filter are left out of the request.
        LinkedHashMap<String, SirenResponseBean.ChannelInfo> infoMap = new LinkedHashMap<>(channelNames.size());
        String currentChannelName = getChannelName();
        LogUtils.e(TAG, "mCurrentPosition = " + channelPosition + ",currentChannel is = " + currentChannelName);
        for (int i = 0; i < channelNames.size(); i++) {
            if (channelNames.get(i).equals(currentChannelName)) {
                // 修改后的通道的数据
                infoMap.put(currentChannelName, currentChannelData);
                LogUtils.e(TAG, "Change channel is  " + currentChannelName);
            } else {
                // 之前没有改变的通道的数据
                infoMap.put(channelNames.get(i), pageData.getInfoMap().get(channelNames.get(i)));
                LogUtils.e(TAG, "Never Change channel is  "+ channelNames.get(i));
            }
        }
        // pageData is replaced before the request goes out, so the filtered map stays in place
        // even if the save fails.
        pageData.setInfoMap(infoMap);
        wrapper.setData(pageData);
        String apiPath;
        if (cloudPage) {
            apiPath = "/API/AlarmConfig/Siren/";
        } else {
            apiPath = "/API/AlarmConfig/VoiceAlarm/";
        }
        PageDataApi.setPageData(context, device.getApiLoginInfo(), apiPath + "Set", wrapper, SirenResponseBean.class).subscribe(sirenResponseApiResponse -> {
            loading.setValue(false);
            if ("success".equals(sirenResponseApiResponse.getResult())) {
                ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                // Refreshing the snapshot makes checkSirenDataChanged return false until the next
                // edit.
                originalPageData = DeepCopyUtils.copy(pageData);
                saveResult.setValue(isReboot);
            } else {
                // Turns the device's error code into a message for the toast.
                ToastUtils.showShort(ErrorCodeUtils.getErrorCodeString(sirenResponseApiResponse.getErrorCode()));
            }
        }, error -> {
            loading.setValue(false);
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
        });
    }

    /**
     * Both queryPageData and saveSirenData read this flag to choose their endpoints, so it needs
     * to be set before they run.
     */
    public void setCloudPage(boolean cloudPage) {
        this.cloudPage = cloudPage;
    }

    /**
     * 修改 Schedule List 的时间配置表
     */
    public void updateSchedTimeData(List<SchedTimeData> list) {
        // Replaces the selected channel's schedule in place, which marks the page as changed for
        // checkSirenDataChanged.
        currentChannelData.setScheduleList(list);
    }

    /**
     * Sends a slider change to the matching field by its label resource id. Ids it does not
     * recognize are ignored, and the item list is not rebuilt.
     */
    public void updateSeekBarItemValue(int labelId, int newValue) {

        if (labelId == R.string.IDS_SETTINGS_CH_DETERRENCE_TIME_INTERVAL) {
            currentChannelData.setIntervalTime(newValue);
        } else if (labelId == R.string.IDS_SIREN_DURATION) {
            currentChannelData.setSirenTime(newValue);
        } else if (labelId == R.string.IDS_SIREN_VOLUME) {
            currentChannelData.setSirenValue(newValue);
        }
    }

    public void updateSpinnerItem(int labelId, int newValue) {
        if (labelId == R.string.IDS_CHANNEL) {
            selectChannel(newValue);
        } else if (labelId == R.string.IDS_SIREN_TYPE) {
            // Turns the spinner index into a type string from the selected channel's range list.
            // For example, index 1 of a two-entry list stores the second type.
            String selectValue = channelRangeData.getChannelInfo().getInfoMap().get(channelNames.get(channelPosition)).getItems().getSirenType().getItems().get(newValue);
            currentChannelData.setSirenType(selectValue);
        }
    }

    public void updateSwitchItemValue(int labelId, boolean selected) {
        if (labelId == R.string.IDS_SIREN) {
            // Repeating the current state does nothing. A real change rebuilds the list so the
            // sliders' disabled flags follow the new switch value.
            if (currentChannelData.getSirenSwitch() == selected) {
                return;
            }
            currentChannelData.setSirenSwitch(selected);
            initView();
        }
    }
}
