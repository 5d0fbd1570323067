/*
 * Loads, edits and saves a device's sound detection settings one channel at a time, and turns them
 * into a list of setting items for a multi-type list. Loading is a two-step chain: queryDataRange
 * fetches the allowed ranges into rangeBean, and only on success calls queryData for the current
 * values, which then calls initView. initView picks the range slice and the channel values for the
 * channel at channelIndex and posts a freshly built item list on channelParamData. The update
 * methods write the user's edits into that same channel's bean. saveChannelData sends the whole
 * pageData and takes a new baseline on success, which checkDataChanged compares against.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.ai.setup;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.ChannelItemFactory;
import com.dallatia.camviewplus.remotesetting.nat.sub.CopyChannelUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseRemoteSettingViewModel;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SeekBarItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.bean.remotesetting.ai.setup.SoundDetectionRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.ai.setup.SoundDetectionResponseBean;
import com.dallatia.network.dallatia.function.SoundDetectionApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import response.ResponseData;

/**
 * pageData, originalPageData, device, context, loading, loadResult, refreshResult and saveResult
 * are not declared in this class and are inherited from BaseRemoteSettingViewModel. The loading
 * chain, initView and every update method share the per-channel fields below, so they assume calls
 * from a single thread; the query observers deliver on the Android main thread for that reason.
 */
public class SoundDetectionViewModel extends BaseRemoteSettingViewModel<SoundDetectionResponseBean> {
    private final static String TAG = "SoundDetectionViewModel";
    /**
     * These ChannelItem fields outlive one initView call so that updateRecChannelItemItem can read
     * the other half's current selection when one half changes. They are assigned only in the
     * DVR/MDVR branches of initView and are never cleared, so on other device types they stay
     * null.
     */
    private ChannelItem recordAnalogItem;
    private ChannelItem recordIpItem;
    private ChannelItem ftpPictureAnalogItem;
    private ChannelItem ftpPictureIpItem;
    private ChannelItem ftpVideoAnalogItem;
    private ChannelItem ftpVideoIpItem;
    private ChannelItem pictureCloudAnalogItem;
    private ChannelItem pictureCloudIpItem;
    private ChannelItem videoCloudAnalogItem;
    private ChannelItem videoCloudIpItem;

    /**
     * rangeBean holds the range response for every channel. rangeItems is the slice for the shown
     * channel, picked in initView. channelData is the ChannelBean that pageData.getChannelInfo()
     * returns for that channel; the update methods edit it in place rather than rebuilding
     * pageData.
     */
    private SoundDetectionRangeBean rangeBean;
    private SoundDetectionRangeBean.ChannelDetail.Items rangeItems;
    private SoundDetectionResponseBean.ChannelBean channelData;

    /**
     * channelIndex indexes supportAiChannels, not the device's full channel list, because the
     * channel spinner built in initView is filled from supportAiChannels. It is not reset when
     * data is reloaded.
     */
    private int channelIndex = 0;
    /**
     * Starts as "ChannelConfig"; initData turns whatever setSubType stored into one of the two
     * page types before any request is sent.
     */
    private String subType = "ChannelConfig";
    /**
     * Replaced on every successful queryData. It keeps the map's iteration order, which is also
     * the order shown in the channel spinner.
     */
    private List<String> supportAiChannels = new ArrayList<>();

    /**
     * noChannelSupportAiSet becomes true when no channel passes the filter or when
     * checkDataChanged finds no pageData, and false after a load that found channels.
     * channelParamData carries the item list from initView, and resultData carries a save response
     * whose result is not "success".
     */
    private final MutableLiveData<Boolean> noChannelSupportAiSet = new SingleLiveEvent<>();
    private final MutableLiveData<List<MultiItemEntity>> channelParamData = new SingleLiveEvent<>();
    private final MutableLiveData<ApiResponse<ResponseData>> resultData = new SingleLiveEvent<>();

    public SoundDetectionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Replaces the working data but leaves originalPageData alone, so checkDataChanged compares
     * the new object against the last loaded or saved baseline.
     */
    public void setPageData(SoundDetectionResponseBean remoteConfig) {
        this.pageData = remoteConfig;
    }

    /**
     * The value is only a label at this point; initData maps it to "AlarmConfig" or
     * "ChannelConfig", so call this before initData.
     */
    public void setSubType(String subType) {
        this.subType = subType;
    }

    public MutableLiveData<ApiResponse<ResponseData>> getResult() {
        return resultData;
    }

    public MutableLiveData<Boolean> getNoChannelSupportAiSet() {
        return noChannelSupportAiSet;
    }

    public MutableLiveData<List<MultiItemEntity>> getChannelParamData() {
        return channelParamData;
    }

    /**
     * Null until initView has found a range entry for a shown channel.
     */
    public SoundDetectionRangeBean.ChannelDetail.Items getCurrentChannelRangeData() {
        return rangeItems;
    }

    public SoundDetectionResponseBean getResponseData() {
        return pageData;
    }

    public SoundDetectionResponseBean getPageData() {
        return pageData;
    }

    /**
     * Reads supportAiChannels at channelIndex, so it needs a load that found at least one channel;
     * on an empty list, List.get throws IndexOutOfBoundsException.
     */
    public String getCurrentChannel() {
        return supportAiChannels.get(channelIndex);
    }

    /**
     * Null until the first initView call.
     */
    public SoundDetectionResponseBean.ChannelBean getCurrentChannelData() {
        return channelData;
    }

    @Override
    public void initData() {
        // An empty subType is left as it is. Any other value becomes "AlarmConfig" only when it
        // equals the localized alarm-content string, and "ChannelConfig" otherwise. For example,
        // passing the alarm tab's title text selects the alarm page, and passing any other title
        // selects the channel page.
        if (!"".equals(subType)) {
            subType = getString(R.string.IDS_SETTINGS_CONTENT_ALARM).equals(subType) ?
                    "AlarmConfig" : "ChannelConfig";
        }

        // Without a device or login info the method returns before the loading flag is set, so no
        // result event is posted and the page stays empty.
        RSDevice mRSDevice = device;
        if (mRSDevice == null) {
            LogUtils.d(TAG, "Device is null, please check send device!!!");
            return;
        }

        if (device.getApiLoginInfo() == null) {
            return;
        }

        // isRefresh false routes a failure to loadResult rather than refreshResult, as queryFailed
        // shows.
        queryDataRange(false);

    }

    /**
     * showResult is passed through unchanged to saveResult on success. A null pageData shows the
     * save-failed toast and sends nothing.
     */
    public void saveChannelData(boolean showResult) {
        if (pageData == null) {
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            return;
        }
        loading.setValue(true);
        RequestWrapper<SoundDetectionResponseBean> request = new RequestWrapper<>();
        // The page type is written into the body so the device applies it to the same config type
        // that was queried with subType.
        pageData.setPageType(subType);
        request.setData(pageData);

        // The baseline is only taken once the device accepts the save, so checkDataChanged
        // still reports unsaved edits after a failed save.
        SoundDetectionApi.setSoundDetection(context, request, device.getApiLoginInfo())
                .subscribe(response -> {
                    loading.setValue(false);
                    // Any other result, including null, is handed to resultData without a toast;
                    // only a thrown error shows the save-failed toast.
                    if ("success".equals(response.getResult())) {
                        originalPageData = DeepCopyUtils.copy(pageData);
                        ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                        saveResult.setValue(showResult);
                    } else {
                        resultData.setValue(response);
                    }
                }, throwable -> {
                    loading.setValue(false);
                    ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
                });
    }

    /**
     * Relies on SoundDetectionResponseBean.equals against the baseline taken after the last
     * successful load or save. Edits made through the update methods and copyChannelAiParams
     * change the beans held by pageData, so they show up here. With no pageData it signals
     * noChannelSupportAiSet and reports no change.
     */
    public boolean checkDataChanged() {
        if (pageData == null) {
            noChannelSupportAiSet.setValue(true);
            return false;
        }

        return !pageData.equals(originalPageData);
    }

    /**
     * Second step of the load chain, called only from queryDataRange after rangeBean is set. The
     * request runs on the io scheduler and results come back on the main thread, where
     * LiveData.setValue must be called. loading is cleared either in onComplete or in queryFailed.
     */
    private void queryData(final boolean isRefresh) {
        SoundDetectionApi.getSoundDetection(context, device.getApiLoginInfo(), subType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<SoundDetectionResponseBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ApiResponse<SoundDetectionResponseBean> response) {
                        // A missing result or missing data is handled exactly like a result other
                        // than "success".
                        if (response.getResult() != null && response.getData() != null) {
                            if ("success".equals(response.getResult())) {
                                pageData = response.getData();
                                // The baseline is taken right after loading, so checkDataChanged
                                // reports false until the user edits something.
                                originalPageData = DeepCopyUtils.copy(pageData);
                                supportAiChannels = getSupportAiChannelList();
                                // With no usable channel it returns before initView, because
                                // initView indexes supportAiChannels; on a refresh this also means
                                // refreshResult is not posted.
                                if (supportAiChannels.size() == 0) {
                                    noChannelSupportAiSet.setValue(true);
                                    return;
                                } else {
                                    noChannelSupportAiSet.setValue(false);
                                }
                                initView();

                                // refreshResult is posted only after initView has posted the new
                                // item list.
                                if (isRefresh) {
                                    refreshResult.setValue(true);
                                }
                            } else {
                                queryFailed(isRefresh);
                            }
                        } else {
                            queryFailed(isRefresh);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // onComplete is not called after an error, so queryFailed is what clears
                        // loading on this path.
                        queryFailed(isRefresh);
                    }

                    @Override
                    public void onComplete() {
                        loading.setValue(false);
                    }
                });
    }

    /** Ends a failed query: a refresh reports false, a first load reports true on loadResult. */
    private void queryFailed(boolean isRefresh) {
        // loading is cleared first so the progress state ends whichever result event follows.
        loading.setValue(false);
        if (isRefresh) {
            refreshResult.setValue(false);
        } else {
            loadResult.setValue(true);
        }
    }

    /**
     * First step of the load chain; initData calls it with false, and a refresh can call it with
     * true. It sets loading but never clears it on success, because queryData takes over and
     * clears it when the second request ends.
     */
    public void queryDataRange(final boolean isRefresh) {
        loading.setValue(true);
        SoundDetectionApi.getSoundDetectionRange(context, device.getApiLoginInfo(), subType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse<SoundDetectionRangeBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ApiResponse<SoundDetectionRangeBean> response) {
                        if (response.getResult() != null && response.getData() != null) {
                            if ("success".equals(response.getResult())) {
                                // Stored before queryData runs because initView reads
                                // rangeBean.getChannelInfo() and rangeBean.getSupportCopy().
                                rangeBean = response.getData();
                                queryData(isRefresh);
                            } else {
                                queryFailed(isRefresh);
                            }
                        } else {
                            queryFailed(isRefresh);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        queryFailed(isRefresh);
                    }

                    // Intentionally empty: on success queryData is still running, and clearing
                    // loading here would end the progress state too early.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns null when the channel has no latch time or the range list is empty; initView then
     * skips the row. Each raw range value becomes a label: 0 shows the disable text, values under
     * 60 show seconds, and larger values show whole minutes by integer division. For example,
     * ["0","10","120","90"] gives disable, "10" plus the second unit, "2" plus the minute unit and
     * "1" plus the minute unit. Integer.parseInt throws on a non-numeric entry.
     */
    private SpinnerSettingItem genLatchTimeItem() {
        if (!TextUtils.isEmpty(channelData.getLatchTime()) && !CollectionUtils.isEmpty(rangeItems.getLatchTime().getItems())) {
            SpinnerSettingItem spinnerSettingItem = new SpinnerSettingItem(R.id.remote_setting_spinner_item, StringUtils.getString(R.string.IDS_LATCH_TIME));
            List<String> range = rangeItems.getLatchTime().getItems();
            List<String> latchTimes = new ArrayList<>();
            for (String str : range) {
                int curVal = Integer.parseInt(str);
                String showVal;
                if (curVal == 0) {
                    showVal = StringUtils.getString(R.string.IDS_DISABLE);
                } else if (curVal < 60) {
                    showVal = str + StringUtils.getString(R.string.IDS_SECOND);
                } else {
                    showVal = curVal / 60 + StringUtils.getString(R.string.IDS_MINUTE);
                }

                latchTimes.add(showVal);
            }

            spinnerSettingItem.setItems(latchTimes);
            // Labels are built in the same order as the raw list, so the raw index is the spinner
            // position. It is -1 when the channel's current value is not in the range list.
            int index = range.indexOf(channelData.getLatchTime());
            spinnerSettingItem.getCheckedPosition().setValue(index);
            return spinnerSettingItem;
        }

        return null;
    }

    /**
     * Same mapping as genLatchTimeItem, except that 0 shows the off text; for example, "30" shows
     * "30" plus the second unit, and "300" shows "5" plus the minute unit.
     */
    private SpinnerSettingItem genPostRecordingItem() {
        if (!TextUtils.isEmpty(channelData.getPostRecording()) && !CollectionUtils.isEmpty(rangeItems.getPostRecording().getItems())) {
            SpinnerSettingItem spinnerSettingItem = new SpinnerSettingItem(R.id.remote_setting_spinner_item, StringUtils.getString(R.string.IDS_POST_RECORD));
            List<String> range = rangeItems.getPostRecording().getItems();
            List<String> postRecords = new ArrayList<>();
            for (String str : range) {
                int curVal = Integer.parseInt(str);
                String showVal;
                if (curVal == 0) {
                    showVal = StringUtils.getString(R.string.IDS_OFF);
                } else if (curVal < 60) {
                    showVal = str + StringUtils.getString(R.string.IDS_SECOND);
                } else {
                    showVal = curVal / 60 + StringUtils.getString(R.string.IDS_MINUTE);
                }

                postRecords.add(showVal);
            }

            spinnerSettingItem.setItems(postRecords);
            // updateSpinnerItem maps a chosen position back through this same raw list, so the
            // device receives the raw value, for example "120", never the label.
            int index = range.indexOf(channelData.getPostRecording());
            spinnerSettingItem.getCheckedPosition().setValue(index);
            return spinnerSettingItem;
        }

        return null;
    }

    /**
     * titleResource is the string resource that labels the switch row, which is how the list
     * identifies the row. When the value is unchanged the method returns before writing. Only the
     * enable and rise cases call initView; the other switches change channelData without
     * rebuilding the list.
     */
    public void updateSwitchItemValue(int titleResource, boolean value) {
        switch (titleResource) {
            case R.string.IDS_ENABLE:
                if (channelData.getSwitchX() == value) {
                    return;
                }
                channelData.setSwitchX(value);
                // initView derives the disabled flag of the rise, decline and sensitivity rows
                // from getSwitchX, so the list must be rebuilt for those rows to follow the enable
                // switch.
                initView();
                break;
            case R.string.IDS_RISE:
                if (channelData.getRiseSwitch() == value) {
                    return;
                }
                channelData.setRiseSwitch(value);
                initView();
                break;
            case R.string.IDS_DECLINE:
                if (channelData.getDeclineSwitch() == value) {
                    return;
                }
                channelData.setDeclineSwitch(value);
                break;
            case R.string.IDS_SEND_EMAIL:
                if (channelData.getSendEmail() == value) {
                    return;
                }
                channelData.setSendEmail(value);
                break;
            case R.string.IDS_EVENT_PUSH_PLATFORM:
                if (channelData.getHttpListening() == value) {
                    return;
                }
                channelData.setHttpListening(value);
                break;
            case R.string.IDS_FTP_PICTURE_UPLOAD:
                if (channelData.getFtpPictureUpload() == value) {
                    return;
                }
                channelData.setFtpPictureUpload(value);
                break;
            case R.string.IDS_FTP_VIDEO_UPLOAD:
                if (channelData.getFtpVideoUpload() == value) {
                    return;
                }
                channelData.setFtpVideoUpload(value);
                break;
            case R.string.IDS_CLOUD_PICTURE:
                if (channelData.getCloudPicture() == value) {
                    return;
                }
                channelData.setCloudPicture(value);
                break;
            case R.string.IDS_CLOUD_VIDEO:
                if (channelData.getCloudVideo() == value) {
                    return;
                }
                channelData.setCloudVideo(value);
                break;
            case R.string.IDS_ENABLE_RECORD:
                if (channelData.getRecordenable() == value) {
                    return;
                }
                channelData.setRecordenable(value);
                break;
            case R.string.IDS_ALARM_OUT:
                // A channel whose alarm-out list is null is left untouched. Otherwise the whole
                // list is replaced: on gives exactly ["Local->1"], and off gives an empty list.
                if (channelData.getAlarmOut() == null) {
                    return;
                }
                List<String> alarmOutChannels = new ArrayList<>();
                if (value) {
                    alarmOutChannels.add("Local->1");
                }

                channelData.setAlarmOut(alarmOutChannels);
                break;
            default:
                break;
        }
    }

    /**
     * index is the title resource of the spinner row, and position is the spinner position.
     * Channel changes go to selectChannel; latch and post-record positions are looked up in the
     * raw range lists that built the labels. Titles that match none of the three are ignored.
     */
    public void updateSpinnerItem(int index, int position) {
        if (index == R.string.IDS_CHANNEL) {
            selectChannel(position);
        } else if (index == R.string.IDS_LATCH_TIME) {
            if (channelData != null && rangeItems != null) {
                channelData.setLatchTime(rangeItems.getLatchTime().getItems().get(position));
            }
        } else if (index == R.string.IDS_POST_RECORD) {
            if (channelData != null && rangeItems != null) {
                channelData.setPostRecording(rangeItems.getPostRecording().getItems().get(position));
            }
        }
    }

    /**
     * Values are stored as given; the allowed bounds come only from the min and max that initView
     * passed to setSeekParams. Unknown titles are ignored.
     */
    public void updateSeekBarItem(int title, int value) {
        switch (title) {
            case R.string.IDS_RISE_SENSITIVITY:
                channelData.setRiseSensitivity(value);
                break;
            case R.string.IDS_DECLINE_SENSITIVITY:
                channelData.setDeclineSensitivity(value);
                break;
            case R.string.IDS_SOUND_INTENSITY:
                channelData.setSoundIntensity(value);
                break;
        }
    }

    /**
     * Kind codes handed to ChannelItemFactory and routed back through updateRecChannelItemItem.
     * Each feature has three codes: a combined code used by non-DVR devices, and an analog code
     * and an IP code used by DVR and MDVR devices. The values only need to be distinct.
     */
    interface ItemKind {
        int RECORD = 0;
        int RECORD_ANALOG = 1;
        int RECORD_IP = 2;

        int FTP_PICTURE = 3;
        int FTP_PICTURE_ANALOG = 4;
        int FTP_PICTURE_IP = 5;

        int FTP_VIDEO = 6;
        int FTP_VIDEO_ANALOG = 7;
        int FTP_VIDEO_IP = 8;

        int CLOUD_PICTURE = 9;
        int CLOUD_PICTURE_ANALOG = 10;
        int CLOUD_PICTURE_IP = 11;

        int CLOUD_VIDEO = 12;
        int CLOUD_VIDEO_ANALOG = 13;
        int CLOUD_VIDEO_IP = 14;
    }

    /**
     * A combined kind stores the given list itself. For an analog or IP half, the stored list is
     * rebuilt as the analog selection followed by the IP selection, reading the other half from
     * its ChannelItem's current selection. For example, choosing analog [CH1] while the IP item
     * holds [IP1] stores [CH1, IP1]; choosing IP [IP2] with analog [CH1] stores [CH1, IP2]. When
     * the other half was never built, only this half is stored.
     */
    public void updateRecChannelItemItem(int indexKind, List<String> channels) {
        switch (indexKind) {
            case ItemKind.RECORD:
                channelData.setRecordChannel(channels);
                break;
            case ItemKind.RECORD_ANALOG:
                // A fresh list keeps the caller's list from being stored and then extended by
                // addAll.
                List<String> chs1 = new ArrayList<>(channels);
                if (recordIpItem != null) {
                    chs1.addAll(recordIpItem.getSelectChannelKeyEvent().getValue());
                }
                channelData.setRecordChannel(chs1);
                break;
            case ItemKind.RECORD_IP:
                List<String> chs2 = new ArrayList<>();
                if (recordAnalogItem != null) {
                    chs2.addAll(recordAnalogItem.getSelectChannelKeyEvent().getValue());
                }
                chs2.addAll(channels);
                channelData.setRecordChannel(chs2);
                break;

            case ItemKind.FTP_PICTURE:
                channelData.setFtpPictureUploadChannel(channels);
                break;
            case ItemKind.FTP_PICTURE_ANALOG:
                List<String> chs4 = new ArrayList<>(channels);
                if (ftpPictureIpItem != null) {
                    chs4.addAll(ftpPictureIpItem.getSelectChannelKeyEvent().getValue());
                    channelData.setFtpPictureUploadChannel(chs4);
                } else {
                    channelData.setFtpPictureUploadChannel(chs4);
                }

                break;
            case ItemKind.FTP_PICTURE_IP:
                List<String> chs5 = new ArrayList<>();
                if (ftpPictureAnalogItem != null) {
                    chs5.addAll(ftpPictureAnalogItem.getSelectChannelKeyEvent().getValue());
                }
                chs5.addAll(channels);
                channelData.setFtpPictureUploadChannel(chs5);
                break;

            case ItemKind.FTP_VIDEO:
                channelData.setFtpVideoUploadChannel(channels);
                break;
            case ItemKind.FTP_VIDEO_ANALOG:
                List<String> chs7 = new ArrayList<>(channels);
                if (ftpVideoIpItem != null) {
                    chs7.addAll(ftpVideoIpItem.getSelectChannelKeyEvent().getValue());
                    channelData.setFtpVideoUploadChannel(chs7);
                } else {
                    channelData.setFtpVideoUploadChannel(chs7);
                }
                break;
            case ItemKind.FTP_VIDEO_IP:
                List<String> chs8 = new ArrayList<>();
                if (ftpVideoAnalogItem != null) {
                    chs8.addAll(ftpVideoAnalogItem.getSelectChannelKeyEvent().getValue());
                }
                chs8.addAll(channels);
                channelData.setFtpVideoUploadChannel(chs8);
                break;

            case ItemKind.CLOUD_PICTURE:
                channelData.setPictureCloudChannel(channels);
                break;
            case ItemKind.CLOUD_PICTURE_ANALOG:
                List<String> chs10 = new ArrayList<>(channels);
                if (pictureCloudIpItem != null) {
                    chs10.addAll(pictureCloudIpItem.getSelectChannelKeyEvent().getValue());
                    channelData.setPictureCloudChannel(chs10);
                } else {
                    channelData.setPictureCloudChannel(chs10);
                }
                break;
            case ItemKind.CLOUD_PICTURE_IP:
                List<String> chs11 = new ArrayList<>();
                if (pictureCloudAnalogItem != null) {
                    chs11.addAll(pictureCloudAnalogItem.getSelectChannelKeyEvent().getValue());
                }
                chs11.addAll(channels);
                channelData.setPictureCloudChannel(chs11);
                break;

            case ItemKind.CLOUD_VIDEO:
                channelData.setVideoCloudChannel(channels);
                break;
            case ItemKind.CLOUD_VIDEO_ANALOG:
                List<String> chs13 = new ArrayList<>(channels);
                if (videoCloudIpItem != null) {
                    chs13.addAll(videoCloudIpItem.getSelectChannelKeyEvent().getValue());
                    channelData.setVideoCloudChannel(chs13);
                } else {
                    channelData.setVideoCloudChannel(chs13);
                }
                break;
            case ItemKind.CLOUD_VIDEO_IP:
                List<String> chs14 = new ArrayList<>();
                if (videoCloudAnalogItem != null) {
                    chs14.addAll(videoCloudAnalogItem.getSelectChannelKeyEvent().getValue());
                }
                chs14.addAll(channels);
                channelData.setVideoCloudChannel(chs14);
                break;
        }
    }

    /**
     * A null enable flag reads as on, so rows that depend on it stay enabled when the device omits
     * the flag. blankj's ObjectUtils.isNotEmpty is false only for null when given a Boolean.
     */
    private boolean convertSwitchObject(Boolean var) {
        if (ObjectUtils.isNotEmpty(var)) {
            return var;
        } else {
            return true;
        }
    }


    /**
     * Copies the source channel's parameters onto each target key present in pageData's channel
     * map through ChannelBean.copy; targets missing from the map are skipped. It does nothing for
     * an empty source or an empty or null target list. It neither rebuilds the list nor moves the
     * baseline, so checkDataChanged reports the copy as an unsaved change.
     */
    public void copyChannelAiParams(String sourceChannel, List<String> targetChannels) {
        if (ObjectUtils.isEmpty(sourceChannel) || targetChannels == null || targetChannels.size() < 1) {
            return;
        }

        if (ObjectUtils.isNotEmpty(pageData.getChannelInfo().get(sourceChannel))
                && ObjectUtils.isNotEmpty(pageData.getChannelInfo())) {
            for (String ch : pageData.getChannelInfo().keySet()) {
                if (targetChannels.contains(ch)) {
                    SoundDetectionResponseBean.ChannelBean chData = pageData.getChannelInfo().get(ch);
                    chData.copy(pageData.getChannelInfo().get(sourceChannel));
                    pageData.getChannelInfo().put(ch, chData);
                }
            }
        }
    }

    /**
     * Keeps a channel unless its status is "Offline" or its reason is "Not configured" or "Not
     * support"; a null status or reason passes. For example, CH1 online, CH2 Offline and CH3 with
     * reason "Not support" give [CH1].
     */
    public List<String> getSupportAiChannelList() {
        List<String> ret = new ArrayList<>();
        for (Map.Entry<String, SoundDetectionResponseBean.ChannelBean> entry : pageData.getChannelInfo().entrySet()) {
            String key = entry.getKey();
            SoundDetectionResponseBean.ChannelBean value = entry.getValue();
            if (!"Offline".equals(value.getStatus()) && !"Not configured".equals(value.getReason())
                    && !"Not support".equals(value.getReason())) {
                ret.add(key);
            }
        }

        return ret;
    }

    /**
     * Positions below 0, or at or beyond device.getChannelList().size(), are only logged. A valid
     * new position updates channelIndex and rebuilds the list for that channel.
     */
    private void selectChannel(int position) {
        if (position >= 0 && (position < device.getChannelList().size())) {
            LogUtils.d(TAG, "selectChannel position is ==>>>" + position);
            // Choosing the channel already shown skips the rebuild, so the list and its views are
            // not posted again.
            if (position == channelIndex) {
                LogUtils.d(TAG, "当前页的数据和要查询的数据一致，无需重新查询！");
                return;
            }

            channelIndex = position;
            initView();
        } else {
            LogUtils.d(TAG, "Spinner传递过来的位置索引错误，请检查索引值");
        }
    }

    /**
     * Rebuilds the whole item list from scratch on each call, in a fixed order: channel spinner,
     * enable and sound rows, schedule, latch and post-record spinners, feature switches, channel
     * pickers, then the copy, alarm-out and schedule actions. A null pageData or channel map posts
     * loadResult true instead.
     */
    private void initView() {
        if (pageData == null) {
            loadResult.setValue(true);
            return;
        }

        if (pageData.getChannelInfo() == null) {
            loadResult.setValue(true);
            return;
        }

        if (supportAiChannels.size() > 0) {
            // The range slice is looked up by the channel key. When it is missing, rangeItems
            // keeps the previous channel's slice and only a log line is written.
            SoundDetectionRangeBean.ChannelDetail channelDetail = rangeBean.getChannelInfo().getItems().get(supportAiChannels.get(channelIndex));
            if (channelDetail != null) {
                rangeItems = channelDetail.getItems();
            } else {
                LogUtils.d(TAG, "Sound Detection Range Query Failed!!!");
            }
        }

        channelData = pageData.getChannelInfo().get(supportAiChannels.get(channelIndex));

        List<MultiItemEntity> items = new ArrayList<>();

        // The spinner shows the raw channel keys, and its checked position is channelIndex, which
        // updateSpinnerItem passes back to selectChannel.
        SpinnerSettingItem channelItem = new SpinnerSettingItem(R.id.remote_setting_spinner_item,
                getString(R.string.IDS_CHANNEL));
        channelItem.setItems(supportAiChannels);
        channelItem.getCheckedPosition().setValue(channelIndex);
        items.add(channelItem);

        // Rows in this first group need both a range entry and a channel value. The later switch
        // rows check only the range entry and may receive a null value.
        if (rangeItems.getSwitchX() != null && channelData.getSwitchX() != null) {
            BaseSettingItem<Boolean> enableItem = new SwitchItem(R.id.remote_setting_switch_item, getString(R.string.IDS_ENABLE));
            enableItem.getLabelValue().setValue(channelData.getSwitchX());
            items.add(enableItem);
        }

        if (rangeItems.getRiseSwitch() != null && channelData.getRiseSwitch() != null) {
            BaseSettingItem<Boolean> riseSwitchItem = new SwitchItem(R.id.remote_setting_switch_item, getString(R.string.IDS_RISE));
            riseSwitchItem.getLabelValue().setValue(channelData.getRiseSwitch());
            // Rise, both sensitivities, sound intensity and decline are disabled while enable is
            // off. Enable itself is never disabled.
            riseSwitchItem.getDisable().setValue(!convertSwitchObject(channelData.getSwitchX()));
            items.add(riseSwitchItem);
        }

        if (rangeItems.getRiseSensitivity() != null && channelData.getRiseSensitivity() != null) {
            SeekBarItem riseSensitivityItem = new SeekBarItem(R.id.remote_setting_seekbar_item, getString(R.string.IDS_RISE_SENSITIVITY));
            // The seek bar receives the device's min and max, and updateSeekBarItem stores the
            // value without checking it again.
            riseSensitivityItem.setSeekParams(rangeItems.getRiseSensitivity().getMin(), rangeItems.getRiseSensitivity().getMax(), channelData.getRiseSensitivity());
            riseSensitivityItem.getDisable().setValue(!convertSwitchObject(channelData.getSwitchX()));
            items.add(riseSensitivityItem);
        }

        if (rangeItems.getSoundIntensity() != null && channelData.getSoundIntensity() != null) {
            SeekBarItem intensityItem = new SeekBarItem(R.id.remote_setting_seekbar_item, getString(R.string.IDS_SOUND_INTENSITY));
            intensityItem.setSeekParams(rangeItems.getSoundIntensity().getMin(), rangeItems.getSoundIntensity().getMax(), channelData.getSoundIntensity());
            intensityItem.getDisable().setValue(!convertSwitchObject(channelData.getSwitchX()));
            items.add(intensityItem);
        }

        if (rangeItems.getDeclineSwitch() != null && channelData.getDeclineSwitch() != null) {
            BaseSettingItem<Boolean> declineItem = new SwitchItem(R.id.remote_setting_switch_item, getString(R.string.IDS_DECLINE));
            declineItem.getLabelValue().setValue(channelData.getDeclineSwitch());
            items.add(declineItem);

            declineItem.getDisable().setValue(!convertSwitchObject(channelData.getSwitchX()));
        }

        if (rangeItems.getDeclineSensitivity() != null && channelData.getDeclineSensitivity() != null) {
            SeekBarItem declineSensitivityItem = new SeekBarItem(R.id.remote_setting_seekbar_item, getString(R.string.IDS_DECLINE_SENSITIVITY));
            declineSensitivityItem.setSeekParams(rangeItems.getDeclineSensitivity().getMin(), rangeItems.getDeclineSensitivity().getMax(), channelData.getDeclineSensitivity());
            declineSensitivityItem.getDisable().setValue(!convertSwitchObject(channelData.getSwitchX()));
            items.add(declineSensitivityItem);
        }

        if (rangeItems.getTimeSchedule() != null && channelData.getTimeSchedule() != null) {
            ActionItem2 scheduleItem2 = new ActionItem2(R.id.remote_setting_skip_item, getString(R.string.IDS_SCHEDULE));
            scheduleItem2.enabled.postValue(true);
            items.add(scheduleItem2);
        }

        // The generator checks the channel value and the range list, so a null result still skips
        // the row.
        if (rangeItems.getLatchTime() != null) {
            SpinnerSettingItem latchTimeItem = genLatchTimeItem();
            if (latchTimeItem != null) {
                items.add(latchTimeItem);
            }
        }

        if (rangeItems.getPostRecording() != null) {
            SpinnerSettingItem postRecordingItem = genPostRecordingItem();
            if (postRecordingItem != null) {
                items.add(postRecordingItem);
            }
        }

        if (rangeItems.getSendEmail() != null) {
            BaseSettingItem<Boolean> sendEmailItem = new SwitchItem(R.id.remote_setting_switch_item,
                    StringUtils.getString(R.string.IDS_SEND_EMAIL));
            sendEmailItem.getLabelValue().setValue(channelData.getSendEmail());
            items.add(sendEmailItem);
        }

        if (rangeItems.getHttpListening() != null) {
            BaseSettingItem<Boolean> mutualItem = new SwitchItem(R.id.remote_setting_switch_item,
                    StringUtils.getString(R.string.IDS_EVENT_PUSH_PLATFORM));
            mutualItem.getLabelValue().setValue(channelData.getHttpListening());
            items.add(mutualItem);
        }


        if (rangeItems.getFtpPictureUpload() != null) {
            BaseSettingItem<Boolean> ftpPictureUploadSwitch = new SwitchItem(R.id.remote_setting_switch_item,
                    StringUtils.getString(R.string.IDS_FTP_PICTURE_UPLOAD));
            ftpPictureUploadSwitch.getLabelValue().setValue(channelData.getFtpPictureUpload());
            items.add(ftpPictureUploadSwitch);
        }

        if (rangeItems.getFtpVideoUpload() != null) {
            BaseSettingItem<Boolean> ftpVideoUploadSwitch = new SwitchItem(R.id.remote_setting_switch_item,
                    StringUtils.getString(R.string.IDS_FTP_VIDEO_UPLOAD));
            ftpVideoUploadSwitch.getLabelValue().setValue(channelData.getFtpVideoUpload());
            items.add(ftpVideoUploadSwitch);
        }

        if (rangeItems.getCloudPicture() != null) {
            BaseSettingItem<Boolean> cloudPictureSwitch = new SwitchItem(R.id.remote_setting_switch_item,
                    StringUtils.getString(R.string.IDS_CLOUD_PICTURE));
            cloudPictureSwitch.getLabelValue().setValue(channelData.getCloudPicture());
            items.add(cloudPictureSwitch);
        }

        if (rangeItems.getCloudVideo() != null) {
            BaseSettingItem<Boolean> cloudVideoSwitch = new SwitchItem(R.id.remote_setting_switch_item,
                    StringUtils.getString(R.string.IDS_CLOUD_VIDEO));
            cloudVideoSwitch.getLabelValue().setValue(channelData.getCloudVideo());
            items.add(cloudVideoSwitch);
        }

        if (rangeItems.getRecordenable() != null) {
            BaseSettingItem<Boolean> enableRecordSwitch = new SwitchItem(R.id.remote_setting_switch_item,
                    StringUtils.getString(R.string.IDS_ENABLE_RECORD));
            enableRecordSwitch.getLabelValue().setValue(channelData.getRecordenable());
            items.add(enableRecordSwitch);
        }


        /* DVR and MDVR devices list analog and IP channels as separate items */
        if (rangeItems.getFtpPictureUploadChannel() != null && channelData.getFtpPictureUploadChannel() != null) {
            // Both halves are built from the same key list and current selection, and the factory
            // may return null for either one. When both exist they keep the factory's labels; when
            // only one exists, its label is reset to the plain feature title.
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                ftpPictureAnalogItem = ChannelItemFactory.buildAnalogChannelItem(
                        ItemKind.FTP_PICTURE_ANALOG, StringUtils.getString(R.string.IDS_FTP_PICTURE_UPLOAD),
                        rangeItems.getFtpPictureUploadChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getFtpPictureUploadChannel());

                ftpPictureIpItem = ChannelItemFactory.buildIpChannelItem(
                        ItemKind.FTP_PICTURE_IP, StringUtils.getString(R.string.IDS_FTP_PICTURE_UPLOAD),
                        rangeItems.getFtpPictureUploadChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getFtpPictureUploadChannel());

                boolean hasAnalog = ftpPictureAnalogItem != null;
                boolean hasIp = ftpPictureIpItem != null;

                if (hasAnalog && hasIp) {
                    items.add(ftpPictureAnalogItem);
                    items.add(ftpPictureIpItem);
                } else if (hasAnalog) {
                    ftpPictureAnalogItem.setLabelText(StringUtils.getString(R.string.IDS_FTP_PICTURE_UPLOAD));
                    items.add(ftpPictureAnalogItem);
                } else if (hasIp) {
                    ftpPictureIpItem.setLabelText(StringUtils.getString(R.string.IDS_FTP_PICTURE_UPLOAD));
                    items.add(ftpPictureIpItem);
                }
            } else {
                // Other device types get one combined item, whose changes arrive as the combined
                // kind and replace the whole list.
                ChannelItem ftpPictureItem = ChannelItemFactory.buildChannelItemOnlyIPC(
                        ItemKind.FTP_PICTURE, StringUtils.getString(R.string.IDS_FTP_PICTURE_UPLOAD),
                        rangeItems.getFtpPictureUploadChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getFtpPictureUploadChannel());

                if (ftpPictureItem != null) {
                    items.add(ftpPictureItem);
                }
            }
        }

        if (rangeItems.getFtpVideoUploadChannel() != null && channelData.getFtpVideoUploadChannel() != null) {
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                ftpVideoAnalogItem = ChannelItemFactory.buildAnalogChannelItem(
                        ItemKind.FTP_VIDEO_ANALOG, StringUtils.getString(R.string.IDS_FTP_VIDEO_UPLOAD),
                        rangeItems.getFtpVideoUploadChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getFtpVideoUploadChannel());

                ftpVideoIpItem = ChannelItemFactory.buildIpChannelItem(
                        ItemKind.FTP_VIDEO_IP, StringUtils.getString(R.string.IDS_FTP_VIDEO_UPLOAD),
                        rangeItems.getFtpVideoUploadChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getFtpVideoUploadChannel());

                boolean hasAnalog = ftpVideoAnalogItem != null;
                boolean hasIp = ftpVideoIpItem != null;

                if (hasAnalog && hasIp) {
                    items.add(ftpVideoAnalogItem);
                    items.add(ftpVideoIpItem);
                } else if (hasAnalog) {
                    ftpVideoAnalogItem.setLabelText(StringUtils.getString(R.string.IDS_FTP_VIDEO_UPLOAD));
                    items.add(ftpVideoAnalogItem);
                } else if (hasIp) {
                    ftpVideoIpItem.setLabelText(StringUtils.getString(R.string.IDS_FTP_VIDEO_UPLOAD));
                    items.add(ftpVideoIpItem);
                }
            } else {
                ChannelItem ftpVideoItem = ChannelItemFactory.buildChannelItemOnlyIPC(
                        ItemKind.FTP_VIDEO, StringUtils.getString(R.string.IDS_FTP_VIDEO_UPLOAD),
                        rangeItems.getFtpVideoUploadChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getFtpVideoUploadChannel());

                if (ftpVideoItem != null) {
                    items.add(ftpVideoItem);
                }
            }
        }

        if (rangeItems.getPictureCloudChannel() != null && channelData.getPictureCloudChannel() != null) {
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                pictureCloudAnalogItem = ChannelItemFactory.buildAnalogChannelItem(
                        ItemKind.CLOUD_PICTURE_ANALOG, StringUtils.getString(R.string.IDS_CLOUD_PICTURE),
                        rangeItems.getPictureCloudChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getPictureCloudChannel());

                pictureCloudIpItem = ChannelItemFactory.buildIpChannelItem(
                        ItemKind.CLOUD_PICTURE_IP, StringUtils.getString(R.string.IDS_CLOUD_PICTURE),
                        rangeItems.getPictureCloudChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getPictureCloudChannel());

                boolean hasAnalog = pictureCloudAnalogItem != null;
                boolean hasIp = pictureCloudIpItem != null;

                if (hasAnalog && hasIp) {
                    items.add(pictureCloudAnalogItem);
                    items.add(pictureCloudIpItem);
                } else if (hasAnalog) {
                    pictureCloudAnalogItem.setLabelText(StringUtils.getString(R.string.IDS_CLOUD_PICTURE));
                    items.add(pictureCloudAnalogItem);
                } else if (hasIp) {
                    pictureCloudIpItem.setLabelText(StringUtils.getString(R.string.IDS_CLOUD_PICTURE));
                    items.add(pictureCloudIpItem);
                }
            } else {
                ChannelItem cloudPictureItem = ChannelItemFactory.buildChannelItemOnlyIPC(
                        ItemKind.CLOUD_PICTURE, StringUtils.getString(R.string.IDS_CLOUD_PICTURE),
                        rangeItems.getPictureCloudChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getPictureCloudChannel());

                if (cloudPictureItem != null) {
                    items.add(cloudPictureItem);
                }
            }
        }

        if (rangeItems.getVideoCloudChannel() != null && channelData.getVideoCloudChannel() != null) {
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                videoCloudAnalogItem = ChannelItemFactory.buildAnalogChannelItem(
                        ItemKind.CLOUD_VIDEO_ANALOG, StringUtils.getString(R.string.IDS_CLOUD_VIDEO),
                        rangeItems.getVideoCloudChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getVideoCloudChannel());

                videoCloudIpItem = ChannelItemFactory.buildIpChannelItem(
                        ItemKind.CLOUD_VIDEO_IP, StringUtils.getString(R.string.IDS_CLOUD_VIDEO),
                        rangeItems.getVideoCloudChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getVideoCloudChannel());

                boolean hasAnalog = videoCloudAnalogItem != null;
                boolean hasIp = videoCloudIpItem != null;

                if (hasAnalog && hasIp) {
                    items.add(videoCloudAnalogItem);
                    items.add(videoCloudIpItem);
                } else if (hasAnalog) {
                    videoCloudAnalogItem.setLabelText(StringUtils.getString(R.string.IDS_CLOUD_VIDEO));
                    items.add(videoCloudAnalogItem);
                } else if (hasIp) {
                    videoCloudIpItem.setLabelText(StringUtils.getString(R.string.IDS_CLOUD_VIDEO));
                    items.add(videoCloudIpItem);
                }
            } else {
                ChannelItem cloudVideoItem = ChannelItemFactory.buildChannelItemOnlyIPC(
                        ItemKind.CLOUD_VIDEO, StringUtils.getString(R.string.IDS_CLOUD_VIDEO),
                        rangeItems.getVideoCloudChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getVideoCloudChannel());

                if (cloudVideoItem != null) {
                    items.add(cloudVideoItem);
                }
            }
        }

        // Unlike the other three channel groups, the record group checks only the range side
        // before building its items.
        if (rangeItems.getRecordChannel() != null) {
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                recordAnalogItem = ChannelItemFactory.buildAnalogChannelItem(
                        ItemKind.RECORD_ANALOG, StringUtils.getString(R.string.IDS_RECORD_CHANNEL),
                        rangeItems.getRecordChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getRecordChannel());


                recordIpItem = ChannelItemFactory.buildIpChannelItem(
                        ItemKind.RECORD_IP, StringUtils.getString(R.string.IDS_RECORD_CHANNEL),
                        rangeItems.getRecordChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getRecordChannel());

                boolean hasAnalog = recordAnalogItem != null;
                boolean hasIp = recordIpItem != null;

                if (hasAnalog && hasIp) {
                    items.add(recordAnalogItem);
                    items.add(recordIpItem);
                } else if (hasAnalog) {
                    recordAnalogItem.setLabelText(StringUtils.getString(R.string.IDS_RECORD_CHANNEL));
                    items.add(recordAnalogItem);
                } else if (hasIp) {
                    recordIpItem.setLabelText(StringUtils.getString(R.string.IDS_RECORD_CHANNEL));
                    items.add(recordIpItem);
                }
            } else {
                ChannelItem recordChannelItem = ChannelItemFactory.buildChannelItemOnlyIPC(
                        ItemKind.RECORD, StringUtils.getString(R.string.IDS_RECORD_CHANNEL),
                        rangeItems.getRecordChannel().getChannelKeysItems().getChannelKeys(),
                        channelData.getRecordChannel());

                if (recordChannelItem != null) {
                    items.add(recordChannelItem);
                }
            }
        }

        // The copy action needs copy support on the device, a copyCh entry in this channel's
        // range, and at least one other channel reported by CopyChannelUtils. A null
        // getSupportCopy counts as not supported.
        List<String> copyChannelList = getSupportCopyChannels();
        if ((rangeBean.getSupportCopy() != null && rangeBean.getSupportCopy()) && (rangeItems.getCopyCh() != null)
                && (copyChannelList.size() > 0)) {
            items.add(new ActionItem2(R.id.remote_setting_skip_item,
                    getString(R.string.IDS_SETTINGS_PARAMETER_COPY)));
        }

        // Shown whenever the range has an alarm-out entry, whether or not the channel has an
        // alarm-out list.
        if (rangeItems.getAlarmOut() != null) {
            items.add(new ActionItem2(R.id.remote_setting_skip_item,
                    StringUtils.getString(R.string.IDS_TRIGGER_ALARMOUT)));
        }

        if (rangeItems.getSchedule() != null && channelData.getSchedule() != null) {
            ActionItem2 scheduleItem2 = new ActionItem2(R.id.remote_setting_skip_item, getString(R.string.IDS_SCHEDULE));
            scheduleItem2.enabled.postValue(true);
            items.add(scheduleItem2);
        }

        // postValue delivers the list on the main thread later, so observers see only the latest
        // list when initView runs twice in a row.
        channelParamData.postValue(items);
    }

    /**
     * Returns an empty list before the first initView, while channelData is null. Otherwise it
     * hands CopyChannelUtils the device, the shown channel's copyCh, the supported channels, the
     * full channel map and a getter for each channel's copyCh.
     */
    public List<String> getSupportCopyChannels() {
        if (this.supportAiChannels == null) {
            return Collections.emptyList();
        }
        if (this.channelData == null) {
            return Collections.emptyList();
        }
        return CopyChannelUtils.getSupportCopyChannelList(this.device,
                this.channelData.getCopyCh(),
                this.supportAiChannels, pageData.getChannelInfo(), SoundDetectionResponseBean.ChannelBean::getCopyCh);
    }

}
