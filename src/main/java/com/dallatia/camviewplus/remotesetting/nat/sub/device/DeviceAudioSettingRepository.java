/*
 * Loads a device's audio settings together with their allowed ranges, turns the selected channel
 * into setting items for a multi-layout screen, writes user edits back into the loaded data,
 * copies one channel's settings to others, and saves the result. loadData fetches range and data
 * together and then builds the items. genSettingItems reads currentChannelIndex and caches that
 * channel's data and range entries in fields. setItemData writes edits through those cached
 * references, so genSettingItems must have run for the current channel first. saveData sends the
 * whole data object and, on success, refreshes the originalData snapshot; each subscription is
 * kept in disposables.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.device;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.ChannelKeyUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.CopyChannelUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseSettingRepository;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.network.dallatia.bean.remotesetting.device.audio.AudioSettingData;
import com.dallatia.network.dallatia.bean.remotesetting.device.audio.AudioSettingRange;
import com.dallatia.network.dallatia.function.SettingApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import response.ResponseData;

public class DeviceAudioSettingRepository extends BaseSettingRepository<AudioSettingRange, AudioSettingData> {

    private static final String TAG = "DeviceAudioSettingRepository";

    /**
     * Index of the shown channel in the channel map's key list, in keySet iteration order;
     * genSettingItems and getCurChannel both index that same list, and a CHANNEL selection
     * overwrites it.
     */
    private int currentChannelIndex = 0;
    /**
     * Same object as the entry in data.channelInfoMap, not a copy, so edits made through it in
     * setItemData land directly in the data that saveData sends.
     */
    private AudioSettingData.ChannelInfoBean currentChannelInfo;
    /**
     * Range entry of the same channel; its value lists turn spinner positions back into values in
     * setItemData.
     */
    private AudioSettingRange.ChannelInfoBean.CHItemBean currentChannelRange;

    public DeviceAudioSettingRepository(Context context, RSDevice device) {
        super(context, device);
    }

    /**
     * 获取音频设置数据并过滤
     * @return Observable<ApiResponse<AudioSettingData>>
     */
    private Observable<ApiResponse<AudioSettingData>> getAudioSettingWithFilter() {
        // Filtering happens in map, so invalid channels are gone before loadData stores the data
        // and before any channel list is built from its keys.
        return SettingApi.getAudioSettingData(context, device.getApiLoginInfo())
                .map(response -> {
                    // When the data or its map is null the response passes through unchanged.
                    if (response.getData() != null && response.getData().channelInfoMap != null) {
                        // 过滤掉带有 reason 字段的无效通道
                        Iterator<Map.Entry<String, AudioSettingData.ChannelInfoBean>> iterator = response.getData().channelInfoMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, AudioSettingData.ChannelInfoBean> entry = iterator.next();

                            // 移除带有 reason 字段的通道
                            if (entry.getValue().reason != null) {
                                // Removal goes through the iterator because removing through the
                                // map while iterating its entrySet would throw
                                // ConcurrentModificationException.
                                iterator.remove();
                            }
                        }
                    }
                    return response;
                });
    }

    @Override
    protected List<BaseSettingItem<?>> genSettingItems() {
        List<BaseSettingItem<?>> settingItems = new ArrayList<>();

        // With no channels an empty list is returned and the cached current-channel fields keep
        // their earlier values.
        if (MapUtils.isEmpty(this.data.channelInfoMap)) {
            return settingItems;
        }

        // 通道号
        List<String> channelKeys = new ArrayList<>(this.data.channelInfoMap.keySet());
        // The spinner shows these labels but its checked position is currentChannelIndex, which
        // indexes channelKeys.
        List<String> localeSortedChannelLabels = ChannelKeyUtils.channelKeyListLocale(channelKeys);

        // The channel spinner appears only with two or more channels; a single channel is shown
        // without a selector.
        if (localeSortedChannelLabels.size() > 1) {
            SpinnerSettingItem spinnerSettingItem = new SpinnerSettingItem(ItemType.CHANNEL, StringUtils.getString(R.string.IDS_CHANNEL));
            spinnerSettingItem.setItems(localeSortedChannelLabels);
            spinnerSettingItem.getCheckedPosition().setValue(currentChannelIndex);

            settingItems.add(spinnerSettingItem);
        }

        // Both lookups use the same key, and the chained assignments cache the entries for
        // setItemData, getCopyEnableChannel and getCurChannelInfo.
        AudioSettingData.ChannelInfoBean channelInfo = currentChannelInfo = this.data.channelInfoMap.get(channelKeys.get(currentChannelIndex));
        AudioSettingRange.ChannelInfoBean.CHItemBean rangeInfo = currentChannelRange = range.channelInfo.channelMap.get(channelKeys.get(currentChannelIndex));

        // If either entry is missing, only the channel spinner, when present, is returned.
        if (channelInfo != null && rangeInfo != null) {
            // 音频使能
            boolean enable = true;
            // enable stays true when the device sends no audioEnable, so no switch is shown and
            // the other controls stay enabled.
            if (channelInfo.audioEnable != null) {
                enable = channelInfo.audioEnable;

                BaseSettingItem<Boolean> switchItem = new SwitchItem(ItemType.ENABLE, StringUtils.getString(R.string.IDS_AUDIO_ENABLE));
                switchItem.getLabelValue().setValue(currentChannelInfo.audioEnable);

                settingItems.add(switchItem);
            }

            // 音频输入类型
            if (rangeInfo.items.audioIn != null && rangeInfo.items.audioIn.items != null && currentChannelInfo.audioIn != null) {
                // Shown only when the range lists input options and the channel reports a current
                // value.
                SpinnerSettingItem spinnerSettingItem = new SpinnerSettingItem(ItemType.AUDIO_IN, StringUtils.getString(R.string.IDS_AUDIO_INPUT_TYPE));
                List<String> items = currentChannelRange.items.audioIn.items;
                List<String> itemsResource = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    // Labels are mapped from raw values one by one, so the raw list keeps the same
                    // order and a spinner position maps back to the raw value in setItemData.
                    itemsResource.add(ChannelKeyUtils.getResource(items.get(i)));
                }
                spinnerSettingItem.setItems(itemsResource);
                // indexOf gives -1 when the current value is not among the options.
                spinnerSettingItem.getCheckedPosition().setValue(items.indexOf(currentChannelInfo.audioIn));

                spinnerSettingItem.getDisable().setValue(!enable);

                settingItems.add(spinnerSettingItem);
            }

            // 音频输出音量
            if (rangeInfo.items.outVolume != null) {
                SpinnerSettingItem spinnerSettingItem = new SpinnerSettingItem(ItemType.OUT_VOLUME, StringUtils.getString(R.string.IDS_OUTPUT_VOLUME));
                List<String> valueList = new ArrayList<>();
                // Options are every integer from min to max inclusive, so position p stands for
                // min + p, which setItemData relies on; min 0 and max 3 give "0", "1", "2", "3".
                for (int i = rangeInfo.items.outVolume.min; i <= rangeInfo.items.outVolume.max; i++) {
                    valueList.add(String.valueOf(i));
                }
                spinnerSettingItem.setItems(valueList);

                // A missing current value falls back to the range default.
                int curOutVolume = currentChannelInfo.outVolume != null ? currentChannelInfo.outVolume : rangeInfo.items.outVolume.defaultValue;

                // Disabled only when audioEnable is present and false; the outcome matches the
                // other items, since enable is true when audioEnable is absent.
                if (currentChannelInfo.audioEnable != null) {
                    spinnerSettingItem.getDisable().setValue(!currentChannelInfo.audioEnable);
                }

                // Example: min 1, max 10 and current 4 give the list "1" to "10" and position 3.
                spinnerSettingItem.getCheckedPosition().setValue(valueList.indexOf(String.valueOf(curOutVolume)));

                settingItems.add(spinnerSettingItem);
            }

            // 音频输入音量
            if (rangeInfo.items.inVolume != null) {
                SpinnerSettingItem spinnerSettingItem = new SpinnerSettingItem(ItemType.IN_VOLUME, StringUtils.getString(R.string.IDS_INPUT_VOLUME));
                List<String> valueList = new ArrayList<>();
                for (int i = rangeInfo.items.inVolume.min; i <= rangeInfo.items.inVolume.max; i++) {
                    valueList.add(String.valueOf(i));
                }
                spinnerSettingItem.setItems(valueList);

                int curInVolume = currentChannelInfo.inVolume != null ? currentChannelInfo.inVolume : rangeInfo.items.inVolume.defaultValue;
                // Input volume uses the same min-plus-position scheme as output volume.
                spinnerSettingItem.getDisable().setValue(!enable);
                spinnerSettingItem.getCheckedPosition().setValue(valueList.indexOf(String.valueOf(curInVolume)));

                settingItems.add(spinnerSettingItem);
            }

            // 音频编码方式
            if (channelInfo.audioType != null && rangeInfo.items.audioType != null) {
                SpinnerSettingItem spinnerSettingItem = new SpinnerSettingItem(ItemType.AUDIO_TYPE, StringUtils.getString(R.string.IDS_AUDIO_CODE_TYPE));

                AudioSettingRange.ChannelInfoBean.CHItemBean.ItemsBean.AudioTypeBean audioTypeRange = rangeInfo.items.audioType;
                List<String> items = audioTypeRange.items;
                List<String> hideItems = audioTypeRange.hideItems;

                // Hidden values are removed from the range's own list in place, so the range stays
                // trimmed for later calls and setItemData indexes the same trimmed list; items A,
                // B, C with B hidden become A, C, and position 1 then means C.
                if (hideItems != null) {
                    for (String str :
                            hideItems) {
                        if (items.contains(str)) {
                            items.remove(str);
                        }
                    }
                }

                spinnerSettingItem.getDisable().setValue(!enable);
                spinnerSettingItem.setItems(items);
                spinnerSettingItem.getCheckedPosition().setValue(items.indexOf(currentChannelInfo.audioType));

                settingItems.add(spinnerSettingItem);
            }

            // 复制
            if (getCopyEnableChannel() != null && getCopyEnableChannel().size() > 1) {
                // Comes after currentChannelInfo is assigned, because getCopyEnableChannel reads
                // its copyCh; the action needs more than one channel able to take part in copying.
                settingItems.add(new ActionItem2(ItemType.COPY, StringUtils.getString(R.string.IDS_COPY)));
            }
        }

        return settingItems;
    }

    /**
     * 数据加载的两部分接口：
     * 参数范围相关接口：{@link SettingApi#getAudioSettingRange(RSDevice, ApiLoginInfo)}
     * 当前配置数据接口：{@link #getAudioSettingWithFilter()}
     * @param data 响应结果，多布局的数据
     * @param refresh 本次加载是否为刷新操作，主要用于根据实际需求判断是否在刷新成功后提示用户刷新成功
     */
    @Override
    public void loadData(MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> data, boolean refresh) {

        // The two requests are joined with zip, so the mapping runs once with both responses and
        // an error from either goes to onError.
        Observable<ApiResponse<AudioSettingRange>> audioSettingRangeApi = SettingApi.getAudioSettingRange(context, device.getApiLoginInfo());
        Observable<ApiResponse<AudioSettingData>> audioSettingDataApi = getAudioSettingWithFilter();
        Observable.zip(audioSettingRangeApi, audioSettingDataApi, (ApiResponse<AudioSettingRange> rangeResponse, ApiResponse<AudioSettingData> dataResponse) -> {
                    // Both results must be "success"; otherwise the thrown exception reaches
                    // onError and is posted as an idle failure carrying "Loading Data Failed".
                    if ("success".equals(rangeResponse.getResult()) && "success".equals(dataResponse.getResult())) {
                        range = rangeResponse.getData();
                        // this.data is assigned first and originalData gets a deep copy of it, so
                        // later edits to data leave the snapshot untouched.
                        originalData = DeepCopyUtils.copy(this.data = dataResponse.getData());

                        if (refresh) {
                            ToastUtils.showShort(R.string.IDS_REFRESH_SUCCESS);
                        }

                        // Runs only after range and data are stored, since genSettingItems reads
                        // both.
                        return genSettingItems();
                    }

                    throw new Exception("Loading Data Failed");
                })
                .subscribe(new Observer<List<BaseSettingItem<?>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Kept in the base class's disposables so this subscription is disposed
                        // along with the others.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull List<BaseSettingItem<?>> baseSettingItems) {
                        data.setValue(OperationResult.newIdleSucceed(baseSettingItems));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(TAG, "loadData Failed >>>" + e);
                        // The message comes from the thrown exception or from the request error.
                        data.setValue(OperationResult.newIdleFail(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 当前设置数据保存接口：{@link SettingApi#saveAudioSettingData(RSDevice, ApiLoginInfo, AudioSettingData)}
     * @param data 响应结果
     */
    @Override
    public void saveData(MutableLiveData<OperationResult<ApiResponse<ResponseData>>> data) {
        // Without loaded data there is nothing to send, so the failure is posted at once and no
        // request is made.
        if (this.data == null) {
            data.setValue(OperationResult.newSaveFail());
            return;
        }

        // The doing state is posted before the request so observers can show progress while it
        // runs.
        data.setValue(OperationResult.newSaveDoing());

        SettingApi.saveAudioSettingData(context, device.getApiLoginInfo(), this.data)
                .subscribe(new Observer<ApiResponse<CorrectionResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<CorrectionResult> response) {

                        if ("success".equals(response.getResult())) {
                            // The qualified this is needed because inside the anonymous Observer
                            // the name data is the LiveData parameter and plain this is the
                            // observer; the snapshot is taken only after the device reports
                            // success.
                            originalData = DeepCopyUtils.copy(DeviceAudioSettingRepository.this.data);
                            data.setValue(OperationResult.newSaveSucceed());
                        } else {
                            Logger.e(TAG, "saveData Failed >>>" + response.toString());
                            // A non-success result carries the device error code, while a request
                            // error in onError carries none.
                            data.setValue(OperationResult.newSaveFail(response.getErrorCode()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(TAG, "saveData Failed >>>" + e);
                        data.setValue(OperationResult.newSaveFail());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 复制源通道对应的配置到其它通道
     * 若源通道不是当前通道，则复制完成后需要刷新多布局
     *
     * @param sourceChannel 源通道标识
     * @param targetChannels 目标通道标识
     * @param data 需要刷新的数据
     */
    @Override
    public void copy(String sourceChannel, List<String> targetChannels, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> data) {

        // Nothing is posted when no data is loaded or the source channel is unknown.
        if (this.data == null) {
            return;
        }

        AudioSettingData.ChannelInfoBean sourceChannelInfo = this.data.channelInfoMap.get(sourceChannel);

        if (sourceChannelInfo == null) {
            return;
        }

        for (String target :
                targetChannels) {
            // The source is skipped if it appears among the targets.
            if (sourceChannel.equals(target)) {
                continue;
            }

            AudioSettingData.ChannelInfoBean targetChannelInfo = this.data.channelInfoMap.get(target);

            if (targetChannelInfo == null) {
                Logger.e(TAG, "copy ch %s but data null!", target);
                continue;
            }

            // A fresh deep copy per target keeps targets from sharing one object, so a later edit
            // to one channel does not show up in another.
            AudioSettingData.ChannelInfoBean tmpChannelInfo = DeepCopyUtils.copy(sourceChannelInfo);

            AudioSettingRange.ChannelInfoBean.CHItemBean itemRange = range.channelInfo.channelMap.get(target);

            if (itemRange == null) {
                Logger.e(TAG, "copy ch %s but range null!", target);
                continue;
            }

            // A target without audioEnable keeps it absent; otherwise a null in the source copy is
            // filled from the target's own value.
            if (targetChannelInfo.audioEnable == null) {
                tmpChannelInfo.audioEnable = null;
            }

            if (tmpChannelInfo.audioEnable == null && targetChannelInfo.audioEnable != null) {
                tmpChannelInfo.audioEnable = targetChannelInfo.audioEnable;
            }

            // A source audio type missing from the target's range list is replaced by the target's
            // own type, as is a missing source type; the range list here may already be trimmed of
            // hidden values.
            if ((itemRange.items.audioType != null && tmpChannelInfo.audioType != null) && !itemRange.items.audioType.items.contains(tmpChannelInfo.audioType)) {
                tmpChannelInfo.audioType = targetChannelInfo.audioType;
            } else if (tmpChannelInfo.audioType == null && targetChannelInfo.audioType != null) {
                tmpChannelInfo.audioType = targetChannelInfo.audioType;
            }

            // A volume outside the target's min to max keeps the target's value; source out volume
            // 10 against a target range 0 to 8 keeps the target's current volume, and a missing
            // source volume also takes the target's.
            if ((tmpChannelInfo.outVolume != null && itemRange.items.outVolume != null)
                    && (tmpChannelInfo.outVolume < itemRange.items.outVolume.min || tmpChannelInfo.outVolume > itemRange.items.outVolume.max)) {
                tmpChannelInfo.outVolume = targetChannelInfo.outVolume;
            } else if (tmpChannelInfo.outVolume == null && targetChannelInfo.outVolume != null) {
                tmpChannelInfo.outVolume = targetChannelInfo.outVolume;
            }

            if ((tmpChannelInfo.inVolume != null && itemRange.items.inVolume != null)
                    && (tmpChannelInfo.inVolume < itemRange.items.inVolume.min || tmpChannelInfo.inVolume > itemRange.items.inVolume.max)) {
                tmpChannelInfo.inVolume = targetChannelInfo.inVolume;
            } else if (tmpChannelInfo.inVolume == null && targetChannelInfo.inVolume != null) {
                tmpChannelInfo.inVolume = targetChannelInfo.inVolume;
            }

            // The map entry is replaced, so a cached currentChannelInfo pointing at an old target
            // object stays stale until genSettingItems runs again.
            this.data.channelInfoMap.put(target, tmpChannelInfo);
        }

        // 复制自身，因此不需要刷新多布局
        if (!sourceChannel.equals(getCurChannel())) {
            // When the source is the current channel, the current channel was skipped as a target,
            // so the cached entry and shown items are still valid.
            data.setValue(OperationResult.newIdleSucceed(genSettingItems()));
        }
    }

    /**
     * 多布局操作响应接口，响应控件数据的改变，或者其它操作
     * 有关 itemType 的常量参考 {@link ItemType}
     * @param itemType 操作类型
     * @param data 操作的扩展数据
     * @param response 响应数据，可能是需要刷新得到多布局数据，或者{@link OperationResult} 中的其它信息（例如Toast消息）
     * @param checker 设置是否可用
     */
    @Override
    public void setItemData(final int itemType, final Object data, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> response, MutableLiveData<Boolean> checker) {

        switch (itemType) {
            case ItemType.CHANNEL:
                if (!(data instanceof Integer)) {
                    break;
                }

                // genSettingItems indexes the key list with this value, so a value outside its
                // size would throw there.
                currentChannelIndex = (int) data;
                response.setValue(OperationResult.newIdleSucceed(genSettingItems()));
                break;
            case ItemType.ENABLE:
                if (!(data instanceof Boolean)) {
                    break;
                }

                if (currentChannelInfo.audioEnable == ((Boolean) data)) {
                    break;
                }

                // The rebuild lets the other items pick up their new disabled state from enable.
                currentChannelInfo.audioEnable = ((Boolean) data);
                response.setValue(OperationResult.newIdleSucceed(genSettingItems()));
                break;
            case ItemType.OUT_VOLUME:
                if (data instanceof Integer) {
                    // Turns the spinner position back into a volume, e.g. min 1 and position 3
                    // give 4; no rebuild is needed because no other item depends on it.
                    currentChannelInfo.outVolume = currentChannelRange.items.outVolume.min + (int) data;
                }
                break;
            case ItemType.IN_VOLUME:
                if (data instanceof Integer) {
                    // Same min-plus-position mapping as output volume.
                    currentChannelInfo.inVolume = currentChannelRange.items.inVolume.min + (int) data;
                }
                break;
            case ItemType.AUDIO_TYPE:
                if (data instanceof Integer) {
                    // Indexes the range list already trimmed of hidden values in genSettingItems,
                    // the same list the spinner showed.
                    currentChannelInfo.audioType = currentChannelRange.items.audioType.items.get((int) data);
                }
                break;
            case ItemType.AUDIO_IN:
                if (!(data instanceof Integer)) {
                    break;
                }

                // The position refers to the raw value list, whose order matches the mapped
                // labels.
                currentChannelInfo.audioIn = currentChannelRange.items.audioIn.items.get((int) data);
                break;
        }
    }

    /**
     * 获取当前支持复制的通道
     * @return 支持复制的通道列表
     */
    public ArrayList<String> getCopyEnableChannel() {
        // Returns null when nothing is loaded, so callers check for null before using the list, as
        // genSettingItems does.
        if (this.data == null || MapUtils.isEmpty(this.data.channelInfoMap)) {
            return null;
        }

        ArrayList<String> enableChannels = new ArrayList<>(this.data.channelInfoMap.keySet());

        // Passes the current channel's copyCh, all channel keys and a function reading each
        // channel's copyCh; which channels qualify is decided by CopyChannelUtils.
        return (ArrayList<String>) CopyChannelUtils.getSupportCopyChannelList(device, currentChannelInfo.copyCh, enableChannels, this.data.channelInfoMap, channel -> channel.copyCh);
    }

    public String getCurChannel() {
        if (this.data == null || MapUtils.isEmpty(this.data.channelInfoMap)) {
            // An empty string is returned when nothing is loaded, and copy compares the source
            // channel against it.
            return "";
        }

        ArrayList<String> channelList = new ArrayList<>(this.data.channelInfoMap.keySet());
        // Uses the same keySet order as genSettingItems, so the key matches the shown channel.
        return channelList.get(currentChannelIndex);
    }

    public AudioSettingData.ChannelInfoBean getCurChannelInfo() {
        // Null until genSettingItems has found an entry for the current channel.
        return currentChannelInfo;
    }

    /**
     * Ids that tag each item and choose the branch in setItemData; COPY has no branch there.
     */
    interface ItemType {
        int CHANNEL = 0;
        int ENABLE = 1;
        int OUT_VOLUME = 2;
        int IN_VOLUME = 3;
        int AUDIO_TYPE = 4;
        int COPY = 5;
        int AUDIO_IN = 6;
    }
}
