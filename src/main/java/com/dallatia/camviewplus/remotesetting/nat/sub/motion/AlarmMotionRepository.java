/*
 * Loads a device's motion-alarm settings together with their allowed ranges, turns one selected
 * channel's settings into a list of UI setting items, writes user edits back into that channel's
 * config, and saves the whole config. loadData combines the range and config requests, keeps the
 * range in range, the editable config in data and a deep copy in originalData, then calls
 * genSettingItems. genSettingItems picks the channel at currentChannelIndex and caches
 * currentChannelInfo and currentChannelRange, which setItemData, copy and the getters then read,
 * so items must be generated before any edit. For DVR and MDVR devices each channel-list setting
 * is split into an analog and an IP picker, and the cached picker references let setItemData
 * rejoin both halves into one list. saveData sends data and, on success, refreshes originalData.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.motion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.ChannelKeyUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.CopyChannelUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.ChannelItemFactory;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseSettingRepository;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TextItem;
import com.dallatia.camviewplus.utils.NullCheckUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.motion.AlarmMotionConfig;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.motion.AlarmMotionConfigRange;
import com.dallatia.network.dallatia.function.DallaTiaApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import apimodel.ApiResponse;
import response.ResponseData;

/**
 * The first type argument is the range model and the second the editable config; range, data,
 * originalData, context, device and disposables are not declared here and come from the base
 * class.
 */
public class AlarmMotionRepository extends BaseSettingRepository<AlarmMotionConfigRange, AlarmMotionConfig> {
    private static final String TAG = "AlarmMotionRepository";
    /**
     * Position in the key order of data's info map that picks the shown channel; genSettingItems
     * resets it to 0 when it is past the last key, e.g. 3 channels and index 5 gives 0.
     */
    private int currentChannelIndex = 0;

    /**
     * The map entry itself, fetched with get from data's info map, so every setter call on it
     * changes what saveData sends; it is replaced each time genSettingItems runs.
     */
    private AlarmMotionConfig.ChannelInfo currentChannelInfo;
    /**
     * Range entry for the same key, taken from range's channel info map; it decides which items
     * appear and holds the option lists that spinner positions index into.
     */
    private AlarmMotionConfigRange.ChannelInfo.Info currentChannelRange;

    /**
     * Picker items from the last DVR/MDVR run of genSettingItems, one analog and one IP per
     * channel-list setting; setItemData reads the opposite half's current selection from them so
     * the stored list holds both.
     */
    private ChannelItem recordAnalogItem;
    private ChannelItem recordIpItem;
    private ChannelItem ftpPictureAnalogItem;
    private ChannelItem ftpPictureIpItem;
    private ChannelItem ftpVideoAnalogItem;
    private ChannelItem ftpVideoIpItem;
    private ChannelItem videoCloudAnalogItem;
    private ChannelItem videoCloudIpItem;
    private ChannelItem picCloudAnalogItem;
    private ChannelItem picCloudIpItem;

    /**
     * The context and device passed here are what the API calls below use for their login info.
     */
    public AlarmMotionRepository(Context context, RSDevice device) {
        super(context, device);
    }

    @Override
    public void loadData(MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> liveData, boolean isFetchConfigRange) {
        // zip waits for the range request and the filtered config request and pairs their results;
        // an error from either request goes straight to the error consumer.
        Disposable disposable = Observable.zip(DallaTiaApi.getMotionAlarmConfigRange(context, device.getApiLoginInfo()),
                getMotionConfigAndFilter(), (alarmMotionConfigRangeResponse, alarmMotionConfigResponse) -> {
                    // Both replies must report "success"; otherwise the throw inside the zipper is
                    // routed to the error consumer, which posts a failure with the message
                    // "response empty".
                    if ("success".equals(alarmMotionConfigRangeResponse.getResult()) && "success".equals(alarmMotionConfigResponse.getResult())) {
                        range = alarmMotionConfigRangeResponse.getData();
                        data = alarmMotionConfigResponse.getData();
                        // The deep copy is the unchanged baseline; only saveData replaces it,
                        // after a successful save, so edits made to data never reach it.
                        originalData = DeepCopyUtils.copy(data);
                        // Items are built inside the zipper, so an exception while building them,
                        // such as a config key that has no range entry, also ends in the error
                        // consumer.
                        return genSettingItems();
                    } else {
                        throw new NullPointerException("response empty");
                    }
                }).subscribe(itemList -> {
                    // The idle-succeed result carries the freshly built item list to the observer.
                    liveData.setValue(OperationResult.newIdleSucceed(itemList));
                }, throwable -> {
                    LogUtils.e(TAG, "loadData Failed >>>" + throwable);

                    // The throwable's message is what the observer receives; for a non-success
                    // reply it is "response empty".
                    liveData.setValue(OperationResult.newMoreFail(throwable.getMessage()));
                });
        // Kept in the shared disposables container so the request can be disposed together with
        // the others.
        disposables.add(disposable);
    }

    /**
     * The map step runs on the config reply before zip sees it, so removed channels never get a
     * key index, a spinner entry or a range lookup; because the removal edits the reply's own map,
     * data later holds only the remaining channels and saveData sends only those.
     */
    private Observable<ApiResponse<AlarmMotionConfig>> getMotionConfigAndFilter() {
        return DallaTiaApi.getMotionAlarmConfig(context, device.getApiLoginInfo()).map(alarmNetLostConfigResponse -> {
            // Drop every channel whose info comes with a reason set
            if (alarmNetLostConfigResponse.getData() != null && alarmNetLostConfigResponse.getData().getInfoMap() != null) {
                // Removal goes through the iterator; removing through the map while iterating its
                // entry set would throw ConcurrentModificationException.
                Iterator<Map.Entry<String, AlarmMotionConfig.ChannelInfo>> iterator = alarmNetLostConfigResponse.getData().getInfoMap().entrySet().iterator();
                while (iterator.hasNext()) {
                    AlarmMotionConfig.ChannelInfo channelInfo = iterator.next().getValue();
                    // Example: keys CH1, CH2, CH3 where only CH2 has a reason leaves CH1 and CH3,
                    // so index 1 then means CH3.
                    if (channelInfo.getReason() != null) {
                        iterator.remove();
                    }
                }
            }
            return alarmNetLostConfigResponse;
        });
    }

    @Override
    public void saveData(MutableLiveData<OperationResult<ApiResponse<ResponseData>>> liveData) {
        // With no loaded config a save failure is posted at once and no request is sent.
        if (data == null) {
            liveData.setValue(OperationResult.newSaveFail());
            return;
        }

        // The in-progress state is posted before the request so the observer can show progress
        // until a result arrives.
        liveData.setValue(OperationResult.newSaveDoing());
        // The whole data object goes out, so edits made earlier to channels other than the one now
        // shown are saved too.
        Disposable disposable = DallaTiaApi.setMotionAlarmConfig(context, device.getApiLoginInfo(), data).subscribe(response -> {
            if ("success".equals(response.getResult())) {
                // The baseline moves forward only on success; after a failed reply or an error it
                // stays at the last loaded or saved state.
                originalData = DeepCopyUtils.copy(data);
                liveData.setValue(OperationResult.newSaveSucceed());
            } else {
                // The device's reply is attached to the failure so the observer can read what it
                // returned.
                OperationResult<ApiResponse<ResponseData>> failResult = OperationResult.newSaveFail();
                failResult.setData(response);
                liveData.setValue(failResult);
            }
        }, throwable -> {
            LogUtils.e(TAG, "saveData Failed >>>" + throwable);

            // A transport or parsing error has no reply to attach, so a bare failure is posted.
            liveData.setValue(OperationResult.newSaveFail());
        });
        disposables.add(disposable);
    }

    /**
     * Dispatches on the item id and writes the value into currentChannelInfo; only CHANNEL posts a
     * new item list, every other case changes the config silently. Spinner cases expect an Integer
     * position, switch cases a Boolean and picker cases a List of channel keys; a value of another
     * type makes the cast throw ClassCastException.
     */
    @Override
    public void setItemData(int itemId, Object value, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> liveData, MutableLiveData<Boolean> disableEvent) {
        switch (itemId) {
            case MotionItemIds.CHANNEL: {
                // A non-Integer value, or the channel that is already shown, leaves everything as
                // it is and posts nothing.
                if ((value instanceof Integer) && currentChannelIndex != (int) value) {
                    currentChannelIndex = (int) value;
                    // Rebuilding re-reads the shown channel, so later edits go to the new one;
                    // edits made to the previous channel stay in data because they were made on
                    // its map entry.
                    liveData.setValue(OperationResult.newIdleSucceed(genSettingItems()));
                }
                break;
            }
            case MotionItemIds.BUZZER: {
                // The value is a spinner position, mapped back to the raw option string; e.g.
                // options "0","10","60" and position 2 store "60", not the displayed label. A
                // position outside the list throws IndexOutOfBoundsException.
                currentChannelInfo.setBuzzer(currentChannelRange.getItems().getBuzzer().getItems().get((int)value));
                break;
            }
            case MotionItemIds.LATCH_TIME: {
                // Same position-to-option mapping as the buzzer, using the latch-time options.
                currentChannelInfo.setLatchTime(currentChannelRange.getItems().getLatchTime().getItems().get((int)value));
                break;
            }
            case MotionItemIds.POST_RECORDING: {
                // Same mapping, using the post-recording options.
                currentChannelInfo.setPostRecording(currentChannelRange.getItems().getPostRecording().getItems().get((int)value));
                break;
            }
            case MotionItemIds.SEND_EMAIL: {
                // Switch ids from here on store the Boolean directly in the matching config field.
                currentChannelInfo.setSendEmail((Boolean) value);
                break;
            }
            case MotionItemIds.SHOW_MESSAGE: {
                currentChannelInfo.setShowMessage((Boolean) value);
                break;
            }
            case MotionItemIds.FULL_SCREEN: {
                currentChannelInfo.setFullScreen((Boolean) value);
                break;
            }
            case MotionItemIds.FTP_PICTURE_UPLOAD: {
                currentChannelInfo.setFtpPictureUpload((Boolean) value);
                break;
            }
            case MotionItemIds.FTP_VIDEO_UPLOAD: {
                currentChannelInfo.setFtpVideoUpload((Boolean) value);
                break;
            }
            case MotionItemIds.PICTURE_TO_CLOUD: {
                currentChannelInfo.setPictureToCloud((Boolean) value);
                break;
            }
            case MotionItemIds.VIDEO_TO_CLOUD: {
                currentChannelInfo.setVideoToCloud((Boolean) value);
                break;
            }
            case MotionItemIds.RECORD_ENABLE: {
                currentChannelInfo.setRecordEnable((Boolean) value);
                break;
            }
            case MotionItemIds.RECORD_CHANNEL: {
                // Single-picker devices send the complete selection, which replaces the stored
                // record list.
                currentChannelInfo.setRecordChannel((List<String>) value);
                break;
            }
            case MotionItemIds.RECORD_CHANNEL_ANALOG:{
                // The analog picker reports only analog keys, so the IP picker's current selection
                // is appended; e.g. analog [CH1] with IP item holding [IP1] stores [CH1, IP1]. A
                // new list is built so the caller's list is not modified.
                List<String> channelKeys = new ArrayList<>((List<String>) value);
                if (recordIpItem != null) {
                    // The IP item's event value is its latest selection; its absence only happens
                    // when no IP picker was built, in which case the analog keys alone are stored.
                    channelKeys.addAll(recordIpItem.getSelectChannelKeyEvent().getValue());
                }

                currentChannelInfo.setRecordChannel(channelKeys);
                break;
            }
            case MotionItemIds.RECORD_CHANNEL_IP: {
                // The IP case builds the same order, analog keys first, so the stored list has one
                // layout whichever half changed.
                List<String> channelKeys = new ArrayList<>();
                if (recordAnalogItem != null) {
                    channelKeys.addAll(recordAnalogItem.getSelectChannelKeyEvent().getValue());
                }

                channelKeys.addAll((List<String>) value);
                currentChannelInfo.setRecordChannel(channelKeys);
                break;

            }
            case MotionItemIds.FTP_PICTURE_CHANNEL:{
                // FTP picture upload from a single picker replaces the whole stored list.
                currentChannelInfo.setFtpPictureUploadChannel((List<String>) value);
                break;
            }
            case MotionItemIds.FTP_PICTURE_ANALOG:{
                // Same analog-plus-IP join as the record channels, for FTP picture upload.
                List<String> channelKeys = new ArrayList<>((List<String>) value);
                if (ftpPictureIpItem != null) {
                    channelKeys.addAll(ftpPictureIpItem.getSelectChannelKeyEvent().getValue());
                }

                currentChannelInfo.setFtpPictureUploadChannel(channelKeys);
                break;
            }
            case MotionItemIds.FTP_PICTURE_IP: {
                List<String> channelKeys = new ArrayList<>();
                if (ftpPictureAnalogItem != null) {
                    // A fresh copy of the analog selection gives the same result as appending it
                    // to the empty list.
                    channelKeys = new ArrayList<>(ftpPictureAnalogItem.getSelectChannelKeyEvent().getValue());
                }

                channelKeys.addAll((List<String>) value);
                currentChannelInfo.setFtpPictureUploadChannel(channelKeys);
                break;

            }
            case MotionItemIds.FTP_VIDEO_CHANNEL:{
                // Single-picker FTP video selection replaces the stored list as it is.
                currentChannelInfo.setFtpVideoUploadChannel((List<String>) value);
                break;
            }
            case MotionItemIds.FTP_VIDEO_ANALOG:{
                // Same analog-plus-IP join, for FTP video upload.
                List<String> channelKeys = new ArrayList<>((List<String>) value);
                if (ftpVideoIpItem != null) {
                    channelKeys.addAll(ftpVideoIpItem.getSelectChannelKeyEvent().getValue());
                }

                currentChannelInfo.setFtpVideoUploadChannel(channelKeys);
                break;
            }
            case MotionItemIds.FTP_VIDEO_IP: {
                // Analog keys first, then the new IP selection, matching the analog case's order.
                List<String> channelKeys = new ArrayList<>();
                if (ftpVideoAnalogItem != null) {
                    channelKeys.addAll(ftpVideoAnalogItem.getSelectChannelKeyEvent().getValue());
                }

                channelKeys.addAll((List<String>) value);
                currentChannelInfo.setFtpVideoUploadChannel(channelKeys);
                break;

            }
            case MotionItemIds.VIDEO_CLOUD_CHANNEL:{
                // Single-picker cloud-video selection replaces the stored list.
                currentChannelInfo.setVideoCloudChannel((List<String>) value);
                break;
            }
            case MotionItemIds.VIDEO_CLOUD_ANALOG:{
                // Same join for the cloud-video channel list.
                List<String> channelKeys = new ArrayList<>((List<String>) value);
                if (videoCloudIpItem != null) {
                    channelKeys.addAll(videoCloudIpItem.getSelectChannelKeyEvent().getValue());
                }

                currentChannelInfo.setVideoCloudChannel(channelKeys);
                break;
            }
            case MotionItemIds.VIDEO_CLOUD_IP: {
                List<String> channelKeys = new ArrayList<>();
                if (videoCloudAnalogItem != null) {
                    channelKeys.addAll(videoCloudAnalogItem.getSelectChannelKeyEvent().getValue());
                }

                channelKeys.addAll((List<String>) value);
                currentChannelInfo.setVideoCloudChannel(channelKeys);
                break;

            }
            case MotionItemIds.PIC_CLOUD_CHANNEL:{
                // Single-picker cloud-picture selection replaces the stored list.
                currentChannelInfo.setPicCloudChannel((List<String>) value);
                break;
            }
            case MotionItemIds.PIC_CLOUD_ANALOG:{
                // Same join for the cloud-picture channel list.
                List<String> channelKeys = new ArrayList<>((List<String>) value);
                if (picCloudIpItem != null) {
                    channelKeys.addAll(picCloudIpItem.getSelectChannelKeyEvent().getValue());
                }

                currentChannelInfo.setPicCloudChannel(channelKeys);
                break;
            }
            case MotionItemIds.PIC_CLOUD_IP: {
                List<String> channelKeys = new ArrayList<>();
                if (picCloudAnalogItem != null) {
                    channelKeys.addAll(picCloudAnalogItem.getSelectChannelKeyEvent().getValue());
                }

                channelKeys.addAll((List<String>) value);
                currentChannelInfo.setPicCloudChannel(channelKeys);
                break;

            }
            // Remaining switch ids store their Boolean in the matching linkage or listening field.
            case MotionItemIds.LIGHT_LINKAGE: {
                currentChannelInfo.setLightLinkage((Boolean) value);
                break;
            }
            case MotionItemIds.ENFORCER_LIGHT_LINKAGE: {
                currentChannelInfo.setEnforcerLightLinkage((Boolean) value);
                break;
            }

            case MotionItemIds.HTTP_LISTENING: {
                currentChannelInfo.setHttpListening((Boolean) value);
                break;
            }
            case MotionItemIds.SIREN_LINKAGE: {
                currentChannelInfo.setSirenLinkage((Boolean) value);
                break;
            }
            // Unlisted ids, including the action ids such as COPY, SCHEDULE and AREA_SETTING,
            // change nothing here.
            default:
                break;
        }
    }

    /**
     * Builds the list in a fixed order: channel selector, spinners, switches, channel pickers,
     * then action entries. A spinner or switch appears only when the range entry defines its
     * field; pickers also need the current config to hold a list, except the record picker. As
     * side effects it clamps currentChannelIndex, refreshes the two cached channel fields and
     * reassigns the picker fields on the DVR/MDVR path.
     */
    @Override
    protected List<BaseSettingItem<?>> genSettingItems() {
        List<BaseSettingItem<?>> list = new ArrayList<>();
        // An empty or missing map yields an empty list and leaves the cached channel fields as
        // they were, which is null before the first successful load.
        if (MapUtils.isEmpty(data.getInfoMap())) {
            return list;
        }

        // The key order comes from the map's iteration order; getCurChannel and the channel
        // spinner use the same order, so one index names the same channel in all of them while the
        // map is unchanged.
        List<String> channelKeys = new ArrayList<>(data.getInfoMap().keySet());
        if (currentChannelIndex >= channelKeys.size()) {
            currentChannelIndex = 0;
        }
        currentChannelInfo = data.getInfoMap().get(channelKeys.get(currentChannelIndex));
        // A config key with no range entry yields null here and the item checks below then throw
        // NullPointerException.
        currentChannelRange = range.getChannelInfo().getInfoMap().get(channelKeys.get(currentChannelIndex));

        // Display names are produced in key order, so a spinner position equals the key index that
        // setItemData receives.
        List<String> localChannelNames = ChannelKeyUtils.channelKeyListLocale(channelKeys);
        BaseSettingItem<?> item;
        // With two or more channels a spinner allows switching; with exactly one, a read-only text
        // item shows its name.
        if (localChannelNames.size() > 1) {
            SpinnerSettingItem spinnerSettingItem = new SpinnerSettingItem(MotionItemIds.CHANNEL, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CHANNEL));
            spinnerSettingItem.setItems(localChannelNames);
            spinnerSettingItem.getCheckedPosition().setValue(currentChannelIndex);
            item = spinnerSettingItem;
        } else {
            item = new TextItem(MotionItemIds.CHANNEL, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CHANNEL), new MutableLiveData<>(localChannelNames.get(0)));
        }
        list.add(item);



        // Each spinner is added only when its range field exists and its builder returns an item,
        // i.e. the current value is non-empty and the option list is not empty.
        if (currentChannelRange.getItems().getBuzzer() != null) {
            SpinnerSettingItem buzzerItem = genBuzzerItem();
            if (buzzerItem != null) {
                list.add(buzzerItem);
            }
        }

        if (currentChannelRange.getItems().getLatchTime() != null) {
            SpinnerSettingItem buzzerItem = genLatchTimeItem();
            if (buzzerItem != null) {
                list.add(buzzerItem);
            }
        }

        if (currentChannelRange.getItems().getPostRecording() != null) {
            SpinnerSettingItem buzzerItem = genPostRecordingItem();
            if (buzzerItem != null) {
                list.add(buzzerItem);
            }
        }

        // Switches are shown only when the range defines the field, and start from the shown
        // channel's stored value.
        if (currentChannelRange.getItems().getSendEmail() != null) {
            BaseSettingItem<Boolean> sendEmailItem = new SwitchItem(MotionItemIds.SEND_EMAIL, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_SEND_EMAIL));
            sendEmailItem.getLabelValue().setValue(currentChannelInfo.isSendEmail());
            list.add(sendEmailItem);
        }

        if (currentChannelRange.getItems().getShowMessage() != null) {
            BaseSettingItem<Boolean> showMessageItem = new SwitchItem(MotionItemIds.SHOW_MESSAGE, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_SHOW_MESSAGE));
            showMessageItem.getLabelValue().setValue(currentChannelInfo.isShowMessage());
            list.add(showMessageItem);
        }

        if (currentChannelRange.getItems().getFullScreen() != null) {
            BaseSettingItem<Boolean> fullScreenItem = new SwitchItem(MotionItemIds.FULL_SCREEN, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FULL_SCREEN));
            fullScreenItem.getLabelValue().setValue(currentChannelInfo.isFullScreen());
            list.add(fullScreenItem);
        }

        if (currentChannelRange.getItems().getHttpListening() != null) {
            BaseSettingItem<Boolean> fullScreenItem = new SwitchItem(MotionItemIds.HTTP_LISTENING, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_EVENT_PUSH_PLATFORM));
            fullScreenItem.getLabelValue().setValue(currentChannelInfo.getHttpListening());
            list.add(fullScreenItem);
        }

        if (currentChannelRange.getItems().getFtpPictureUpload() != null) {
            BaseSettingItem<Boolean> ftpPictureUploadItem = new SwitchItem(MotionItemIds.FTP_PICTURE_UPLOAD, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_PICTURE_UPLOAD));
            ftpPictureUploadItem.getLabelValue().setValue(currentChannelInfo.isFtpPictureUpload());
            list.add(ftpPictureUploadItem);
        }

        if (currentChannelRange.getItems().getFtpVideoUpload() != null) {
            BaseSettingItem<Boolean> ftpVideoUploadItem = new SwitchItem(MotionItemIds.FTP_VIDEO_UPLOAD, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_VIDEO_UPLOAD));
            ftpVideoUploadItem.getLabelValue().setValue(currentChannelInfo.isFtpVideoUpload());
            list.add(ftpVideoUploadItem);
        }

        if (currentChannelRange.getItems().getPictureToCloud() != null) {
            BaseSettingItem<Boolean> ftpVideoUploadItem = new SwitchItem(MotionItemIds.PICTURE_TO_CLOUD, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_PICTURE));
            ftpVideoUploadItem.getLabelValue().setValue(currentChannelInfo.isPictureToCloud());
            list.add(ftpVideoUploadItem);
        }

        if (currentChannelRange.getItems().getVideoToCloud() != null) {
            BaseSettingItem<Boolean> ftpVideoUploadItem = new SwitchItem(MotionItemIds.VIDEO_TO_CLOUD, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_VIDEO));
            ftpVideoUploadItem.getLabelValue().setValue(currentChannelInfo.isVideoToCloud());
            list.add(ftpVideoUploadItem);
        }

        if (currentChannelRange.getItems().getRecordEnable() != null) {
            BaseSettingItem<Boolean> recordEnableItem = new SwitchItem(MotionItemIds.RECORD_ENABLE, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_ENABLE_RECORD));
            recordEnableItem.getLabelValue().setValue(currentChannelInfo.isRecordEnable());
            list.add(recordEnableItem);
        }

        if (currentChannelRange.getItems().getLightLinkage() != null) {
            BaseSettingItem<Boolean> lightLinkItem = new SwitchItem(MotionItemIds.LIGHT_LINKAGE, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FLOOD_LIGHT));
            lightLinkItem.getLabelValue().setValue(currentChannelInfo.isLightLinkage());
            list.add(lightLinkItem);
        }

        if (currentChannelRange.getItems().getEnforcerLightLinkage() != null) {
            BaseSettingItem<Boolean> item22 = new SwitchItem(MotionItemIds.ENFORCER_LIGHT_LINKAGE, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_WARN_LIGHT));
            item22.getLabelValue().setValue(currentChannelInfo.getEnforcerLightLinkage());
            list.add(item22);
        }

        if (currentChannelRange.getItems().getSirenLinkage() != null) {
            BaseSettingItem<Boolean> item23 = new SwitchItem(MotionItemIds.SIREN_LINKAGE, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_SIREN));
            item23.getLabelValue().setValue(currentChannelInfo.getSirenLinkage());
            list.add(item23);
        }

        // DVR/MDVR devices get separate analog and IP channel pickers; a lone picker takes the plain label
        if (currentChannelRange.getItems().getFtpPictureUploadChannel() != null && currentChannelInfo.getFtpPictureUploadChannel() != null) {
            // DVR and MDVR devices get separate analog and IP pickers for each channel-list
            // setting; every other device type gets one combined picker.
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                // Both builders receive the same full key list and current selection; a null from
                // either means that half has no channels to offer.
                ftpPictureAnalogItem = ChannelItemFactory.buildAnalogChannelItem(MotionItemIds.FTP_PICTURE_ANALOG,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_PICTURE_UPLOAD),
                        currentChannelRange.getItems().getFtpPictureUploadChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getFtpPictureUploadChannel());

                ftpPictureIpItem = ChannelItemFactory.buildIpChannelItem(MotionItemIds.FTP_PICTURE_IP,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_PICTURE_UPLOAD),
                        currentChannelRange.getItems().getFtpPictureUploadChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getFtpPictureUploadChannel());

                // Both halves present gives two items with the factory's labels; a single half
                // gets the plain setting label instead; if neither exists nothing is added.
                boolean noEmptyAnalog = ftpPictureAnalogItem != null;
                boolean noEmptyIP = ftpPictureIpItem != null;
                if ( noEmptyAnalog && noEmptyIP) {
                    list.add(ftpPictureAnalogItem);
                    list.add(ftpPictureIpItem);
                } else if (noEmptyAnalog) {
                    ftpPictureAnalogItem.setLabelText(StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_PICTURE_UPLOAD));
                    list.add(ftpPictureAnalogItem);
                } else if (noEmptyIP) {
                    ftpPictureIpItem.setLabelText(StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_PICTURE_UPLOAD));
                    list.add(ftpPictureIpItem);
                }
            } else {
                // The combined picker uses the CHANNEL id, whose setItemData case stores the
                // selection unchanged.
                BaseSettingItem<?> ipcItem = ChannelItemFactory.buildChannelItemOnlyIPC(MotionItemIds.FTP_PICTURE_CHANNEL,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_PICTURE_UPLOAD),
                        currentChannelRange.getItems().getFtpPictureUploadChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getFtpPictureUploadChannel());
                if (ipcItem != null) {
                    list.add(ipcItem);
                }
            }
        }

        // Same split and labelling rules for FTP video upload channels.
        if (currentChannelRange.getItems().getFtpVideoUploadChannel() != null && currentChannelInfo.getFtpVideoUploadChannel() != null) {
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                ftpVideoAnalogItem = ChannelItemFactory.buildAnalogChannelItem(MotionItemIds.FTP_VIDEO_ANALOG,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_VIDEO_UPLOAD),
                        currentChannelRange.getItems().getFtpVideoUploadChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getFtpVideoUploadChannel());

                ftpVideoIpItem = ChannelItemFactory.buildIpChannelItem(MotionItemIds.FTP_VIDEO_IP,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_VIDEO_UPLOAD),
                        currentChannelRange.getItems().getFtpVideoUploadChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getFtpVideoUploadChannel());

                boolean noEmptyAnalog = ftpVideoAnalogItem != null;
                boolean noEmptyIP = ftpVideoIpItem != null;
                if ( noEmptyAnalog && noEmptyIP) {
                    list.add(ftpVideoAnalogItem);
                    list.add(ftpVideoIpItem);
                } else if (noEmptyAnalog) {
                    ftpVideoAnalogItem.setLabelText(StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_VIDEO_UPLOAD));
                    list.add(ftpVideoAnalogItem);
                } else if (noEmptyIP) {
                    ftpVideoIpItem.setLabelText(StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_VIDEO_UPLOAD));
                    list.add(ftpVideoIpItem);
                }
            } else {
                BaseSettingItem<?> ipcItem = ChannelItemFactory.buildChannelItemOnlyIPC(MotionItemIds.FTP_VIDEO_CHANNEL,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_FTP_VIDEO_UPLOAD),
                        currentChannelRange.getItems().getFtpVideoUploadChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getFtpVideoUploadChannel());
                if (ipcItem != null) {
                    list.add(ipcItem);
                }
            }
        }

        // Same split and labelling rules for cloud-picture channels.
        if (currentChannelRange.getItems().getPicCloudChannel() != null && currentChannelInfo.getPicCloudChannel() != null) {
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                picCloudAnalogItem = ChannelItemFactory.buildAnalogChannelItem(MotionItemIds.PIC_CLOUD_ANALOG,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_PICTURE),
                        currentChannelRange.getItems().getPicCloudChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getPicCloudChannel());

                picCloudIpItem = ChannelItemFactory.buildIpChannelItem(MotionItemIds.PIC_CLOUD_IP,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_PICTURE),
                        currentChannelRange.getItems().getPicCloudChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getPicCloudChannel());

                boolean noEmptyAnalog = picCloudAnalogItem != null;
                boolean noEmptyIP = picCloudIpItem != null;
                if ( noEmptyAnalog && noEmptyIP) {
                    list.add(picCloudAnalogItem);
                    list.add(picCloudIpItem);
                } else if (noEmptyAnalog) {
                    picCloudAnalogItem.setLabelText(StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_PICTURE));
                    list.add(picCloudAnalogItem);
                } else if (noEmptyIP) {
                    picCloudIpItem.setLabelText(StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_PICTURE));
                    list.add(picCloudIpItem);
                }
            } else {
                BaseSettingItem<?> ipcItem = ChannelItemFactory.buildChannelItemOnlyIPC(MotionItemIds.PIC_CLOUD_CHANNEL,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_PICTURE),
                        currentChannelRange.getItems().getPicCloudChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getPicCloudChannel());
                if (ipcItem != null) {
                    list.add(ipcItem);
                }
            }
        }

        // Same split and labelling rules for cloud-video channels.
        if (currentChannelRange.getItems().getVideoCloudChannel() != null && currentChannelInfo.getVideoCloudChannel() != null) {
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                videoCloudAnalogItem = ChannelItemFactory.buildAnalogChannelItem(MotionItemIds.VIDEO_CLOUD_ANALOG,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_VIDEO),
                        currentChannelRange.getItems().getVideoCloudChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getVideoCloudChannel());

                videoCloudIpItem = ChannelItemFactory.buildIpChannelItem(MotionItemIds.VIDEO_CLOUD_IP,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_VIDEO),
                        currentChannelRange.getItems().getVideoCloudChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getVideoCloudChannel());

                boolean noEmptyAnalog = videoCloudAnalogItem != null;
                boolean noEmptyIP = videoCloudIpItem != null;
                if ( noEmptyAnalog && noEmptyIP) {
                    list.add(videoCloudAnalogItem);
                    list.add(videoCloudIpItem);
                } else if (noEmptyAnalog) {
                    videoCloudAnalogItem.setLabelText(StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_VIDEO));
                    list.add(videoCloudAnalogItem);
                } else if (noEmptyIP) {
                    videoCloudIpItem.setLabelText(StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_VIDEO));
                    list.add(videoCloudIpItem);
                }
            } else {
                BaseSettingItem<?> ipcItem = ChannelItemFactory.buildChannelItemOnlyIPC(MotionItemIds.VIDEO_CLOUD_CHANNEL,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_CLOUD_VIDEO),
                        currentChannelRange.getItems().getVideoCloudChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getVideoCloudChannel());
                if (ipcItem != null) {
                    list.add(ipcItem);
                }
            }
        }

        // Only the range field is checked for record channels; the current record selection is
        // handed to the factory as it is.
        if (currentChannelRange.getItems().getRecordChannel() != null) {
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                recordAnalogItem = ChannelItemFactory.buildAnalogChannelItem(MotionItemIds.RECORD_CHANNEL_ANALOG,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_RECORD_CHANNEL),
                        currentChannelRange.getItems().getRecordChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getRecordChannel());

                recordIpItem = ChannelItemFactory.buildIpChannelItem(MotionItemIds.RECORD_CHANNEL_IP,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_RECORD_CHANNEL),
                        currentChannelRange.getItems().getRecordChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getRecordChannel());

                boolean noEmptyAnalog = recordAnalogItem != null;
                boolean noEmptyIP = recordIpItem != null;
                if ( noEmptyAnalog && noEmptyIP) {
                    list.add(recordAnalogItem);
                    list.add(recordIpItem);
                } else if (noEmptyAnalog) {
                    recordAnalogItem.setLabelText(StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_RECORD_CHANNEL));
                    list.add(recordAnalogItem);
                } else if (noEmptyIP) {
                    recordIpItem.setLabelText(StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_RECORD_CHANNEL));
                    list.add(recordIpItem);
                }
            } else {
                BaseSettingItem<?> ipcItem = ChannelItemFactory.buildChannelItemOnlyIPC(MotionItemIds.RECORD_CHANNEL,
                        StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_RECORD_CHANNEL),
                        currentChannelRange.getItems().getRecordChannel().getChannelKeysItems().getChannelKeys(), currentChannelInfo.getRecordChannel());
                if (ipcItem != null) {
                    list.add(ipcItem);
                }
            }
        }

        // The copy entry appears only when the channel has a copy-group value, which copy and
        // getCopyEnableChannel match on.
        if (currentChannelInfo.getCopyCh() != null) {
            list.add(new ActionItem2(MotionItemIds.COPY, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_COPY)));
        }
        // The alarm-out entry needs the range's alarm-out field and at least one option inside it.
        if (NullCheckUtils.isNotNull(currentChannelRange.getItems().getAlarmOut()) &&
                !CollectionUtils.isEmpty(currentChannelRange.getItems().getAlarmOut().getItems().getItems())) {
            list.add(new ActionItem2(MotionItemIds.TRIGGER_ALARM_OUT, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_TRIGGER_ALARMOUT)));
        }

        // The area entry needs at least one stored region value, which getRegionSettingBundle
        // passes on.
        if (!CollectionUtils.isEmpty(currentChannelInfo.getRegionSetting())) {
            list.add(new ActionItem2(MotionItemIds.AREA_SETTING, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_AREA_SETTING)));
        }

        // Voice prompts appear only when the index, time and select lists are all non-empty.
        if (!CollectionUtils.isEmpty(currentChannelInfo.getVoicePromptsIndex()) && !CollectionUtils.isEmpty(currentChannelInfo.getVoicePromptsTime()) && !CollectionUtils.isEmpty(currentChannelInfo.getVoicePromptsSelect())) {
            list.add(new ActionItem2(MotionItemIds.VOICE_PROMPTS, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_SETTINGS_ALARM_VOICE_PROMPTS)));
        }

        // The schedule entry needs a non-empty schedule list.
        if (!CollectionUtils.isEmpty(currentChannelInfo.getScheduleList())) {
            list.add(new ActionItem2(MotionItemIds.SCHEDULE, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_SCHEDULE)));
        }

        return list;
    }

    /**
     * channelKey is the source; each other listed channel with an equal copy-group value receives
     * a deep copy of the source's settings, while its own channel selections and video-to-cloud
     * flag are kept. The item list is then rebuilt and posted.
     */
    @Override
    public void copy(String channelKey, List<String> channelKeyList, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> liveData) {
        AlarmMotionConfig.ChannelInfo currentChannelInfo = data.getInfoMap().get(channelKey);
        // An unknown source key changes nothing and posts no new list.
        if (currentChannelInfo == null) {
            return;
        }

        for (String anotherChannelKey : channelKeyList) {
            // The source itself is skipped even if it is in the list.
            if (channelKey.equals(anotherChannelKey)) {
                continue;
            }
            AlarmMotionConfig.ChannelInfo anotherChannelInfo = data.getInfoMap().get(anotherChannelKey);
            // Targets missing from the map, or whose copy-group differs, are skipped; e.g. source
            // group "A" with CH2 in "A" and CH3 in "B" overwrites only CH2.
            if (anotherChannelInfo != null && currentChannelInfo.getCopyCh() != null && currentChannelInfo.getCopyCh().equals(anotherChannelInfo.getCopyCh())) {
                // A deep copy keeps source and target from sharing nested lists, so later edits to
                // one don't leak into the other.
                AlarmMotionConfig.ChannelInfo copy = DeepCopyUtils.copy(currentChannelInfo);

                // Keep the target channel's own channel selections
                copy.setRecordChannel(anotherChannelInfo.getRecordChannel());
                copy.setFtpPictureUploadChannel(anotherChannelInfo.getFtpPictureUploadChannel());

                // The video-to-cloud switch is also kept from the target, while every other switch
                // and spinner value comes from the source.
                copy.setVideoToCloud(anotherChannelInfo.isVideoToCloud());
                copy.setFtpVideoUploadChannel(anotherChannelInfo.getFtpVideoUploadChannel());
                copy.setVideoCloudChannel(anotherChannelInfo.getVideoCloudChannel());

                copy.setPicCloudChannel(anotherChannelInfo.getPicCloudChannel());
                // The target's map entry is replaced by a new object; if the target is the shown
                // channel, currentChannelInfo still points at the old entry until the rebuild
                // below re-reads it.
                data.getInfoMap().put(anotherChannelKey, copy);
            }
        }
        liveData.setValue(OperationResult.newIdleSucceed(genSettingItems()));
    }

    /**
     * Hands the shown channel's copy-group value, all keys in map order, the map and the
     * copy-group getter to CopyChannelUtils and returns its list of candidate channels; the cast
     * requires that result to be an ArrayList.
     */
    public ArrayList<String> getCopyEnableChannel() {
        ArrayList<String> allChannelKeys = new ArrayList<>(data.getInfoMap().keySet());
        ArrayList<String> supportCopyChannelKeys = (ArrayList<String>) CopyChannelUtils.getSupportCopyChannelList(device, currentChannelInfo.getCopyCh(), allChannelKeys, data.getInfoMap(), AlarmMotionConfig.ChannelInfo::getCopyCh);
        return supportCopyChannelKeys;
    }

    /**
     * Returns the live map entry, so changes made through it go straight into data.
     */
    public AlarmMotionConfig.ChannelInfo getCurChannelInfo() {
        return currentChannelInfo;
    }

    /**
     * Packs what the region editor needs: the stored region list, the shown channel's position in
     * the filtered key order, the device's primary key and the MbCol and MbRow grid values from
     * the channel config.
     */
    public Bundle getRegionSettingBundle() {
        Bundle bundle = new Bundle();
        // The cast requires the stored region list to be an ArrayList, otherwise
        // ClassCastException is thrown.
        bundle.putIntegerArrayList("BlockRegion", (ArrayList<Integer>) currentChannelInfo.getRegionSetting());
        bundle.putInt("ChannelNo", currentChannelIndex);
        bundle.putLong("deviceKey", device.getModel().getPrimaryKey());
        bundle.putInt("MbCol", currentChannelInfo.getMbcol());
        bundle.putInt("MbRow", currentChannelInfo.getMbrow());
        return bundle;
    }

    public void setRegionSetting(List<Integer> regions) {
        // Writes into the live map entry, so the regions are sent with the next saveData.
        currentChannelInfo.setRegionSetting(regions);
    }

    /**
     * Returns null when the channel has no buzzer value or the range has no options. Labels are
     * built from seconds: 0 gives the disable label, below 60 the number plus the seconds label,
     * otherwise whole minutes by integer division, e.g. "90" gives "1" plus the minutes label. A
     * non-numeric option throws NumberFormatException.
     */
    private SpinnerSettingItem genBuzzerItem() {
        if (TextUtils.isEmpty(currentChannelInfo.getBuzzer()) || CollectionUtils.isEmpty(currentChannelRange.getItems().getBuzzer().getItems())) {
            return null;
        }

        List<String> originalItems = currentChannelRange.getItems().getBuzzer().getItems();
        List<String> items = new ArrayList<>();
        SpinnerSettingItem settingItem = new SpinnerSettingItem(MotionItemIds.BUZZER, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_BUZZER));
        for (String item : originalItems) {
            int second = Integer.parseInt(item);
            items.add(second == 0 ? StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_DISABLE) :
                    second < 60 ? (item + StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_SECOND)) : ((second / 60) + StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_MINUTE)));
        }
        // The checked position is the index of the raw stored value among the raw options; a value
        // not among them gives -1.
        int currIndex = originalItems.indexOf(currentChannelInfo.getBuzzer());
        settingItem.setItems(items);
        settingItem.getCheckedPosition().setValue(currIndex);
        return settingItem;
    }

    /**
     * Same null rules and labels as the buzzer, except that an option that is not a number is
     * shown as its raw text instead of throwing.
     */
    private SpinnerSettingItem genLatchTimeItem() {
        if (TextUtils.isEmpty(currentChannelInfo.getLatchTime()) || CollectionUtils.isEmpty(currentChannelRange.getItems().getLatchTime().getItems())) {
            return null;
        }

        SpinnerSettingItem settingItem = new SpinnerSettingItem(MotionItemIds.LATCH_TIME, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_LATCH_TIME));
        List<String> originalItems = currentChannelRange.getItems().getLatchTime().getItems();
        List<String> items = new ArrayList<>();
        for (String item : originalItems) {
            try {
                int second = Integer.parseInt(item);
                items.add(second == 0 ? StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_DISABLE) :
                        second < 60 ? (item + StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_SECOND)) : ((second / 60) + StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_MINUTE)));
            } catch (NumberFormatException e) {
                items.add(item);
            }
        }
        settingItem.setItems(items);
        // Raw value lookup as for the buzzer; -1 when the stored value is not an option.
        int currIndex = originalItems.indexOf(currentChannelInfo.getLatchTime());
        settingItem.getCheckedPosition().setValue(currIndex);
        return settingItem;
    }

    /**
     * Same null rules and labels as the buzzer, and a non-numeric option throws
     * NumberFormatException here too.
     */
    private SpinnerSettingItem genPostRecordingItem() {
        if (TextUtils.isEmpty(currentChannelInfo.getPostRecording()) || CollectionUtils.isEmpty(currentChannelRange.getItems().getPostRecording().getItems())) {
            return null;
        }

        SpinnerSettingItem settingItem = new SpinnerSettingItem(MotionItemIds.POST_RECORDING, StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_POST_RECORD));
        List<String> originalItems = currentChannelRange.getItems().getPostRecording().getItems();
        List<String> items = new ArrayList<>();
        for (String item : originalItems) {
            int second = Integer.parseInt(item);
            items.add(second == 0 ? StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_DISABLE) :
                    second < 60 ? (item + StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_SECOND)) : ((second / 60) + StringUtils.getString(com.dallatia.camviewplus.R.string.IDS_MINUTE)));
        }
        settingItem.setItems(items);
        int currIndex = originalItems.indexOf(currentChannelInfo.getPostRecording());
        settingItem.getCheckedPosition().setValue(currIndex);
        return settingItem;
    }

    /**
     * Collects the API channel strings of the device's channels whose online flag is set, in the
     * device's channel-list order.
     */
    private ArrayList<String> getSupportChannels() {
        ArrayList<String> supportCopyChannel = new ArrayList<>();
        for (RSChannel rsChannel : device.getChannelList()) {
            if (rsChannel.isOnline.get()) {
                supportCopyChannel.add(rsChannel.getChannelApiInfo().getChannel());
            }
        }
        return supportCopyChannel;
    }

    /**
     * Returns the key at currentChannelIndex in the same map order genSettingItems uses; with an
     * empty map, or before any items were built on a shrunk map, get throws
     * IndexOutOfBoundsException.
     */
    public String getCurChannel() {
        List<String> channelKeys = new ArrayList<>(data.getInfoMap().keySet());
        return channelKeys.get(currentChannelIndex);
    }

    /**
     * Returns the range entry cached by the last genSettingItems run.
     */
    public AlarmMotionConfigRange.ChannelInfo.Info getCurChannelRange() {
        return currentChannelRange;
    }

    /**
     * Item ids given to the setting items and matched in setItemData; each must be unique. Ids 24
     * to 35 belong to the channel pickers, where CHANNEL ids are for single-picker devices and the
     * ANALOG and IP ids for DVR/MDVR.
     */
    interface MotionItemIds {
        int CHANNEL = 0;
        int BUZZER = 1;
        int LATCH_TIME = 2;
        int POST_RECORDING = 3;
        int SEND_EMAIL = 4;
        int SHOW_MESSAGE = 5;
        int FULL_SCREEN = 6;
        int FTP_PICTURE_UPLOAD = 7;
        int FTP_VIDEO_UPLOAD = 8;
        int PICTURE_TO_CLOUD = 9;
        int VIDEO_TO_CLOUD = 10;
        int RECORD_ENABLE = 11;
        int RECORD_CHANNEL = 12;
        int COPY = 13;
        int TRIGGER_ALARM_OUT = 14;
        int VOICE_PROMPTS = 15;
        int AREA_SETTING = 16;
        int LIGHT_LINKAGE = 17;
        int ENFORCER_LIGHT_LINKAGE = 18;
        int RECORD_CHANNEL_ANALOG = 19;
        int RECORD_CHANNEL_IP = 20;
        int SCHEDULE = 21;
        int HTTP_LISTENING = 22;
        int SIREN_LINKAGE = 23;

        int FTP_PICTURE_CHANNEL = 24;
        int FTP_PICTURE_ANALOG = 25;
        int FTP_PICTURE_IP = 26;
        int FTP_VIDEO_CHANNEL = 27;
        int FTP_VIDEO_ANALOG = 28;
        int FTP_VIDEO_IP = 29;
        int VIDEO_CLOUD_CHANNEL = 30;
        int VIDEO_CLOUD_ANALOG = 31;
        int VIDEO_CLOUD_IP = 32;
        int PIC_CLOUD_CHANNEL = 33;
        int PIC_CLOUD_ANALOG = 34;
        int PIC_CLOUD_IP = 35;
    }
}
