/*
 * Loads, edits and saves a device's I/O alarm settings for each alarm input, and turns them into a
 * list of setting items for a screen. loadData fetches the allowed-value range and the current
 * config together. It stores both, plus a deep-copied snapshot, and then calls genSettingItems.
 * genSettingItems builds items for the input selected by curIndex and caches that input's detail
 * and range in curDetail and curRange. setItemData writes each user change into curDetail, keyed
 * by the AlarmItemIds the items were built with, so genSettingItems must have run before any edit.
 * copy spreads one input's settings to others in its copy group, and saveData sends the whole
 * config back in one request.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.io;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.MapUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.ChannelItemFactory;
import com.dallatia.camviewplus.remotesetting.nat.sub.ChannelKeyUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.CopyChannelUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseSettingRepository;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TextItem;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.io.IoAlarmBean;
import com.dallatia.network.dallatia.bean.remotesetting.alarm.io.IoAlarmRange;
import com.dallatia.network.dallatia.function.RemoteSettingFunction;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import apimodel.ApiResponse;
import response.ResponseData;

/**
 * The range type supplies the allowed values for each input. The bean type holds the values the
 * device reports, and it is sent back unchanged apart from the edits made here.
 */
public class AlarmIoRepository extends BaseSettingRepository<IoAlarmRange, IoAlarmBean> {
    private static final String TAG = "AlarmIoRepository";
    /**
     * Position of the selected alarm input in the key list of the detail map. genSettingItems,
     * getCurChannel and the input spinner all treat it as an index into that same key order, so
     * the map must iterate in the same order on every call.
     */
    private int        curIndex = 0;
    /**
     * Channel pickers from the last build, kept so that setItemData can read the current selection
     * of the other half of an analog/IP pair. These fields are assigned only on DVR or MDVR
     * devices.
     */
    private ChannelItem channelAnalogItem;
    private ChannelItem channelIpItem;
    private ChannelItem ftpPictureAnalogItem;
    private ChannelItem ftpPictureIpItem;
    private ChannelItem ftpVideoAnalogItem;
    private ChannelItem ftpVideoIpItem;
    private ChannelItem videoCloudAnalogItem;
    private ChannelItem videoCloudIpItem;
    private ChannelItem picCloudAnalogItem;
    private ChannelItem picCloudIpItem;
    /**
     * Detail and range of the selected input, reset by each genSettingItems call. curDetail is the
     * object stored in the map, so every setItemData write lands in data directly.
     */
    private IoAlarmBean.ChannelDetail  curDetail;
    private IoAlarmRange.ChannelDetail curRange;

    public AlarmIoRepository(Context context, RSDevice mDevice) {
        super(context, mDevice);
    }

    /**
     * Copies the settings of copyChannel onto each other listed input that shares its copyCh
     * value, then emits rebuilt items. Each target keeps its own record channels, FTP picture and
     * video upload channels, cloud video and picture channels and cloud video switch. For example,
     * copying A onto B and C, where only B has the same copyCh as A, replaces B's detail and
     * leaves C unchanged.
     */
    @Override
    public void copy(String copyChannel, List<String> copyEnableChannelList, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result) {
        IoAlarmBean.ChannelDetail copyDetail = data.getChannelDetailMap().get(copyChannel);
        // An unknown source key returns without setting result, so the caller gets no update.
        if (copyDetail == null) return;
        for (String s : copyEnableChannelList) {
            // The source is skipped so that it is not replaced by a copy of itself.
            if (s.equals(copyChannel)) continue;
            IoAlarmBean.ChannelDetail this_detail = data.getChannelDetailMap().get(s);
            // Missing targets, or targets in another copy group, are left alone. equals is called
            // on the target's copyCh, so that value must be non-null for every listed target.
            if (this_detail == null || !this_detail.getCopyCh().equals(copyDetail.getCopyCh())) continue;
            // The deep copy keeps the target from sharing nested lists with the source; the
            // following setters restore the target's own values.
            IoAlarmBean.ChannelDetail newCopy = DeepCopyUtils.copy(copyDetail);
            newCopy.setChannel(this_detail.getChannel());
            newCopy.setFtpPictureUploadChannel(this_detail.getFtpPictureUploadChannel());
            newCopy.setFtpVideoUploadChannel(this_detail.getFtpVideoUploadChannel());
            newCopy.setVideoCloudChannel(this_detail.getVideoCloudChannel());
            newCopy.setPicCloudChannel(this_detail.getPicCloudChannel());
            newCopy.setVideoToCloud(this_detail.isVideoToCloud());
            // put replaces the map entry, so curDetail could point at the old object; the
            // genSettingItems call below reloads it from the map.
            data.getChannelDetailMap().put(s, newCopy);
        }
        result.setValue(OperationResult.newIdleSucceed(genSettingItems()));
    }

    /**
     * Builds the rows for the input at curIndex in a fixed order: input picker, alarm type,
     * buzzer, timing rows, switches, channel pickers, then action buttons. Each row appears only
     * when the device reports the matching field as non-null or non-empty, so a device without a
     * feature shows fewer rows. As a side effect it refreshes curDetail and curRange and, on DVR
     * or MDVR devices, the analog/IP channel item fields.
     */
    @Override
    protected List<BaseSettingItem<?>> genSettingItems() {
        List<BaseSettingItem<?>> items = new ArrayList<>();
        // With no inputs, an empty list is returned and curDetail and curRange keep their previous
        // values.
        if (MapUtils.isEmpty(data.getChannelDetailMap())) return items;
        List<String> supportChannels = new ArrayList<>(data.getChannelDetailMap().keySet());
        curDetail = data.getChannelDetailMap().get(supportChannels.get(curIndex));
        // curRange is used below without a null check, so the range map must hold an entry for
        // every key of the detail map.
        curRange = range.getChannelInfo().getChannelDetailMap().get(supportChannels.get(curIndex));
        // Display names for the input picker. A picked position is later used directly as an index
        // into supportChannels, so both lists are taken to be in the same order.
        List<String> keyList = ChannelKeyUtils.channelKeyListLocale(supportChannels);
        ActionItem2 copy_btn;
        BaseSettingItem spinnerItem;

        // 通道
        if (keyList.size() > 1) {
            // With more than one input, a spinner lets the user switch inputs through the ALARM_IN
            // case of setItemData. A single input is shown as plain text.
            spinnerItem = new SpinnerSettingItem(AlarmItemIds.ALARM_IN, StringUtils.getString(R.string.IDS_ALARM_IN));
            SpinnerSettingItem spinnerSettingItem = (SpinnerSettingItem) spinnerItem;
            spinnerSettingItem.setItems(keyList);
            spinnerSettingItem.getCheckedPosition().setValue(curIndex);
        } else {
            spinnerItem = new TextItem(AlarmItemIds.ALARM_IN, StringUtils.getString(R.string.IDS_ALARM_IN), new MutableLiveData<>(keyList.get(0)));
        }
        items.add(spinnerItem);

        // 报警类型
        SpinnerSettingItem alarm_type = genAlarmTypeItem();
        // The spinner helpers return null when the current value or its allowed list is missing,
        // and the row is then left out.
        if (alarm_type != null) items.add(alarm_type);

        // 蜂鸣器
        if (curDetail.getBuzzer() != null) {
            // On cloud devices the buzzer value is used as a Boolean and shown as a switch. On
            // other devices it is a string chosen from the range list. The BUZZER case of
            // setItemData stores the value in the matching form.
            BaseSettingItem buzzer = null;
            if (device.isCloudDevice()) {
                if (curDetail.isSendEmail() != null) {
                    buzzer = new SwitchItem(AlarmItemIds.BUZZER, StringUtils.getString(R.string.IDS_BUZZER));
                    ((SwitchItem) buzzer).getLabelValue().setValue((Boolean) curDetail.getBuzzer());
                    items.add(buzzer);
                }
            } else {
                buzzer = genBuzzerItem();
                if (buzzer != null) items.add(buzzer);
            }
        }

        // 报警输出时间
        SpinnerSettingItem latch_time = genLatchTimeItem();
        // Latch time and post recording follow the same null-means-omit rule as the alarm type.
        if (latch_time != null) items.add(latch_time);

        // 录像延时
        SpinnerSettingItem recording = genPostRecordingItem();
        if (recording != null) items.add(recording);

        // 发送邮件
        if (curDetail.isSendEmail() != null) {
            // Each switch below follows one pattern: it is shown only when its Boolean field is
            // non-null, starts with that value, and is written back by the setItemData case with
            // the same id.
            BaseSettingItem send_email = new SwitchItem(AlarmItemIds.SEND_EMAIL, StringUtils.getString(R.string.IDS_SEND_EMAIL));
            ((SwitchItem) send_email).getLabelValue().setValue(curDetail.isSendEmail());
            items.add(send_email);
        }

        // 显示信息
        if (curDetail.isShowMessage() != null) {
            BaseSettingItem show_message = new SwitchItem(AlarmItemIds.SHOW_MESSAGE, StringUtils.getString(R.string.IDS_SHOW_MESSAGE));
            ((SwitchItem) show_message).getLabelValue().setValue(curDetail.isShowMessage());
            items.add(show_message);
        }

        // 全屏
        if (curDetail.isFullScreen() != null) {
            BaseSettingItem full_screen = new SwitchItem(AlarmItemIds.FULL_SCREEN, StringUtils.getString(R.string.IDS_FULL_SCREEN));
            ((SwitchItem) full_screen).getLabelValue().setValue(curDetail.isFullScreen());
            items.add(full_screen);
        }

        // 事件推送平台
        if (curDetail.getHttpListening() != null) {
            String title = StringUtils.getString(R.string.IDS_EVENT_PUSH_PLATFORM);
            // Same switch with a different title when this app configuration flag is set.
            if (AppConfig.isTheRedMobileApp()) {
                title = StringUtils.getString(R.string.IDS_SETTINGS_ALARM_EVENT_PUSH);
            }
            BaseSettingItem item = new SwitchItem(AlarmItemIds.EVENT_PUSH_PLATFORM, title);
            ((SwitchItem) item).getLabelValue().setValue(curDetail.getHttpListening());
            items.add(item);
        }

        // FTP图片上传
        if (curDetail.isFtpPictureUpload() != null) {
            BaseSettingItem ftp_picture = new SwitchItem(AlarmItemIds.FTP_PICTURE_UPLOAD, StringUtils.getString(R.string.IDS_FTP_PICTURE_UPLOAD));
            ((SwitchItem) ftp_picture).getLabelValue().setValue(curDetail.isFtpPictureUpload());
            items.add(ftp_picture);
        }

        // FTP视频上传
        if (curDetail.isFtpVideoUpload() != null) {
            BaseSettingItem ftp_video = new SwitchItem(AlarmItemIds.FTP_VIDEO_UPLOAD, StringUtils.getString(R.string.IDS_FTP_VIDEO_UPLOAD));
            ((SwitchItem) ftp_video).getLabelValue().setValue(curDetail.isFtpVideoUpload());
            items.add(ftp_video);
        }

        // 图片云
        if (curDetail.isPictureToCloud() != null) {
            BaseSettingItem picture_to_cloud = new SwitchItem(AlarmItemIds.CLOUD_PICTURE, StringUtils.getString(R.string.IDS_CLOUD_PICTURE));
            ((SwitchItem) picture_to_cloud).getLabelValue().setValue(curDetail.isPictureToCloud());
            items.add(picture_to_cloud);
        }

        // 云视频
        if (curDetail.isVideoToCloud() != null) {
            BaseSettingItem video_to_cloud = new SwitchItem(AlarmItemIds.CLOUD_VIDEO, StringUtils.getString(R.string.IDS_CLOUD_VIDEO));
            ((SwitchItem) video_to_cloud).getLabelValue().setValue(curDetail.isVideoToCloud());
            items.add(video_to_cloud);
        }

        // 视频录制
        if (curDetail.isRecordEnable() != null) {
            BaseSettingItem record_enable = new SwitchItem(AlarmItemIds.ENABLE_RECORD, StringUtils.getString(R.string.IDS_ENABLE_RECORD));
            ((SwitchItem) record_enable).getLabelValue().setValue(curDetail.isRecordEnable());
            items.add(record_enable);
        }

        // 灯光联动
        if (curDetail.getLightLinkage() != null) {
            BaseSettingItem LightLinkage = new SwitchItem(AlarmItemIds.FLOOD_LIGHT, StringUtils.getString(R.string.IDS_FLOOD_LIGHT));
            ((SwitchItem) LightLinkage).getLabelValue().setValue(curDetail.getLightLinkage());
            items.add(LightLinkage);
        }

        // 警戒灯
        if (curDetail.getEnforcerLightLinkage() != null) {
            BaseSettingItem enforcerLightLinkage = new SwitchItem(AlarmItemIds.WARN_LIGHT, StringUtils.getString(R.string.IDS_WARN_LIGHT));
            ((SwitchItem) enforcerLightLinkage).getLabelValue().setValue(curDetail.getEnforcerLightLinkage());
            items.add(enforcerLightLinkage);
        }

        // 警笛联动
        if (curDetail.getSirenLinkage() != null) {
            BaseSettingItem sirenLinkage = new SwitchItem(AlarmItemIds.SIREN, StringUtils.getString(R.string.IDS_SIREN));
            ((SwitchItem) sirenLinkage).getLabelValue().setValue(curDetail.getSirenLinkage());
            items.add(sirenLinkage);
        }

        // FTP图片上传通道
        if (curRange.getItems().getFtpPictureUploadChannel() != null && curDetail.getFtpPictureUploadChannel() != null) {
            ChannelItem item;
            // DVR and MDVR devices split the channel choice into an analog picker and an IP
            // picker, both built from the same range keys and current selection. Other devices get
            // one combined picker. A null result from the factory is treated as that kind of
            // channel being absent.
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                ftpPictureAnalogItem = ChannelItemFactory.buildAnalogChannelItem(AlarmItemIds.FTP_PICTURE_ANALOG,
                        StringUtils.getString(R.string.IDS_FTP_PICTURE_UPLOAD), curRange.getItems().getFtpPictureUploadChannel().getChannelKeysItems().getChannelKeys(),
                        curDetail.getFtpPictureUploadChannel());
                ftpPictureIpItem = ChannelItemFactory.buildIpChannelItem(AlarmItemIds.FTP_PICTURE_IP,
                        StringUtils.getString(R.string.IDS_FTP_PICTURE_UPLOAD), curRange.getItems().getFtpPictureUploadChannel().getChannelKeysItems().getChannelKeys(),
                        curDetail.getFtpPictureUploadChannel());
                boolean hasAnalog = ftpPictureAnalogItem != null;
                boolean hasIp = ftpPictureIpItem != null;
                // When both kinds exist, both are added as built. When only one exists, its label
                // is reset to the plain row title, because it is then the only picker for this
                // setting.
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
                item = ChannelItemFactory.buildChannelItemOnlyIPC(AlarmItemIds.FTP_PICTURE_IPC,
                        StringUtils.getString(R.string.IDS_FTP_PICTURE_UPLOAD), curRange.getItems().getFtpPictureUploadChannel().getChannelKeysItems().getChannelKeys(),
                        curDetail.getFtpPictureUploadChannel());
                if (item != null) items.add(item);
            }
        }

        // FTP视频上传通道
        if (curRange.getItems().getFtpVideoUploadChannel() != null && curDetail.getFtpVideoUploadChannel() != null) {
            ChannelItem item;
            // Same analog/IP split for the FTP video upload channels, stored through the
            // FTP_VIDEO_* cases.
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                ftpVideoAnalogItem = ChannelItemFactory.buildAnalogChannelItem(AlarmItemIds.FTP_VIDEO_ANALOG,
                        StringUtils.getString(R.string.IDS_FTP_VIDEO_UPLOAD), curRange.getItems().getFtpVideoUploadChannel().getChannelKeysItems().getChannelKeys(),
                        curDetail.getFtpVideoUploadChannel());
                ftpVideoIpItem = ChannelItemFactory.buildIpChannelItem(AlarmItemIds.FTP_VIDEO_IP,
                        StringUtils.getString(R.string.IDS_FTP_VIDEO_UPLOAD), curRange.getItems().getFtpVideoUploadChannel().getChannelKeysItems().getChannelKeys(),
                        curDetail.getFtpVideoUploadChannel());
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
                item = ChannelItemFactory.buildChannelItemOnlyIPC(AlarmItemIds.FTP_VIDEO_IPC,
                        StringUtils.getString(R.string.IDS_FTP_VIDEO_UPLOAD), curRange.getItems().getFtpVideoUploadChannel().getChannelKeysItems().getChannelKeys(),
                        curDetail.getFtpVideoUploadChannel());
                if (item != null) items.add(item);
            }
        }

        // 图片云通道
        if (curRange.getItems().getPicCloudChannel() != null && curDetail.getPicCloudChannel() != null) {
            ChannelItem item;
            // Same split for the cloud picture channels, stored through the CLOUD_PICTURE_* cases.
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                picCloudAnalogItem = ChannelItemFactory.buildAnalogChannelItem(AlarmItemIds.CLOUD_PICTURE_ANALOG, StringUtils.getString(R.string.IDS_CLOUD_PICTURE),
                        curRange.getItems().getPicCloudChannel().getChannelKeysItems().getChannelKeys(), curDetail.getPicCloudChannel());
                picCloudIpItem = ChannelItemFactory.buildIpChannelItem(AlarmItemIds.CLOUD_PICTURE_IP, StringUtils.getString(R.string.IDS_CLOUD_PICTURE),
                        curRange.getItems().getPicCloudChannel().getChannelKeysItems().getChannelKeys(), curDetail.getPicCloudChannel());
                boolean hasAnalog = picCloudAnalogItem != null;
                boolean hasIp = picCloudIpItem != null;
                if (hasAnalog && hasIp) {
                    items.add(picCloudAnalogItem);
                    items.add(picCloudIpItem);
                } else if (hasAnalog) {
                    picCloudAnalogItem.setLabelText(StringUtils.getString(R.string.IDS_CLOUD_PICTURE));
                    items.add(picCloudAnalogItem);
                } else if (hasIp) {
                    picCloudIpItem.setLabelText(StringUtils.getString(R.string.IDS_CLOUD_PICTURE));
                    items.add(picCloudIpItem);
                }
            } else {
                item = ChannelItemFactory.buildChannelItemOnlyIPC(AlarmItemIds.CLOUD_PICTURE_IPC, StringUtils.getString(R.string.IDS_CLOUD_PICTURE),
                        curRange.getItems().getPicCloudChannel().getChannelKeysItems().getChannelKeys(), curDetail.getPicCloudChannel());
                if (item != null) items.add(item);
            }
        }

        // 云视频通道
        if (curRange.getItems().getVideoCloudChannel() != null && curDetail.getVideoCloudChannel() != null) {
            ChannelItem item;
            // Same split for the cloud video channels, stored through the CLOUD_VIDEO_* cases.
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                videoCloudAnalogItem = ChannelItemFactory.buildAnalogChannelItem(AlarmItemIds.CLOUD_VIDEO_ANALOG, StringUtils.getString(R.string.IDS_CLOUD_VIDEO),
                        curRange.getItems().getVideoCloudChannel().getChannelKeysItems().getChannelKeys(), curDetail.getVideoCloudChannel());
                videoCloudIpItem = ChannelItemFactory.buildIpChannelItem(AlarmItemIds.CLOUD_VIDEO_IP, StringUtils.getString(R.string.IDS_CLOUD_VIDEO),
                        curRange.getItems().getVideoCloudChannel().getChannelKeysItems().getChannelKeys(), curDetail.getVideoCloudChannel());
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
                item = ChannelItemFactory.buildChannelItemOnlyIPC(AlarmItemIds.CLOUD_VIDEO_IPC, StringUtils.getString(R.string.IDS_CLOUD_VIDEO),
                        curRange.getItems().getVideoCloudChannel().getChannelKeysItems().getChannelKeys(), curDetail.getVideoCloudChannel());
                if (item != null) items.add(item);
            }
        }

        // 录制通道
        if (curRange.getItems().getChannel() != null) {
            ChannelItem item;
            // Unlike the sections above, only the range entry is checked here. The current record
            // channels are passed straight to the factory.
            if (device.getmDeviceType() == RSDefine.RSDeviceType.DVR || device.getmDeviceType() == RSDefine.RSDeviceType.MDVR) {
                channelAnalogItem = ChannelItemFactory.buildAnalogChannelItem(AlarmItemIds.RECORD_CHANNEL_ANALOG, StringUtils.getString(R.string.IDS_RECORD_CHANNEL),
                        curRange.getItems().getChannel().getChannelKeysItems().getChannelKeys(), curDetail.getChannel());
                channelIpItem = ChannelItemFactory.buildIpChannelItem(AlarmItemIds.RECORD_CHANNEL_IP, StringUtils.getString(R.string.IDS_RECORD_CHANNEL),
                        curRange.getItems().getChannel().getChannelKeysItems().getChannelKeys(), curDetail.getChannel());
                boolean hasAnalog = channelAnalogItem != null;
                boolean hasIp = channelIpItem != null;
                if (hasAnalog && hasIp) {
                    items.add(channelAnalogItem);
                    items.add(channelIpItem);
                } else if (hasAnalog) {
                    channelAnalogItem.setLabelText(StringUtils.getString(R.string.IDS_RECORD_CHANNEL));
                    items.add(channelAnalogItem);
                } else if (hasIp) {
                    channelIpItem.setLabelText(StringUtils.getString(R.string.IDS_RECORD_CHANNEL));
                    items.add(channelIpItem);
                }
            } else {
                item = ChannelItemFactory.buildChannelItemOnlyIPC(AlarmItemIds.RECORD_CHANNEL, StringUtils.getString(R.string.IDS_RECORD_CHANNEL),
                        curRange.getItems().getChannel().getChannelKeysItems().getChannelKeys(), curDetail.getChannel());
                if (item != null) items.add(item);
            }
        }

        // 复制
        if (curDetail.getCopyCh() != null) {
            // Shown when the input belongs to a copy group. COPY, TRIGGER_ALARMOUT, VOICE_PROMPTS
            // and SCHEDULE have no case in setItemData, so selecting them changes nothing in data
            // here.
            copy_btn = new ActionItem2(AlarmItemIds.COPY, StringUtils.getString(R.string.IDS_COPY));
            items.add(copy_btn);
        }

        // 触发报警输出
        if (!CollectionUtils.isEmpty(curRange.getItems().getAlarmOut().getItems().getItems())) {
            // Shown only when the range lists at least one alarm output.
            ActionItem2 trigger = new ActionItem2(AlarmItemIds.TRIGGER_ALARMOUT, StringUtils.getString(R.string.IDS_TRIGGER_ALARMOUT));
            items.add(trigger);
        }

        // 语音提示设置
        if (!CollectionUtils.isEmpty(curDetail.getVoicePromptsIndex()) && !CollectionUtils.isEmpty(curDetail.getVoicePromptsTime()) && !CollectionUtils.isEmpty(curDetail.getVoicePromptsSelect())) {
            // All three voice prompt lists must be non-empty for the entry to appear.
            ActionItem2 voice = new ActionItem2(AlarmItemIds.VOICE_PROMPTS, StringUtils.getString(R.string.IDS_SETTINGS_ALARM_VOICE_PROMPTS));
            items.add(voice);
        }

        // 布防时间
        if (!CollectionUtils.isEmpty(curDetail.getScheduleList())) {
            ActionItem2 schedule = new ActionItem2(AlarmItemIds.SCHEDULE, StringUtils.getString(R.string.IDS_SCHEDULE));
            items.add(schedule);
        }

        return items;
    }

    /**
     * Returns the detail cached by the last genSettingItems; it stays null until that call has
     * built items at least once.
     */
    public IoAlarmBean.ChannelDetail getCurChannelInfo() {
        return curDetail;
    }

    public IoAlarmRange.ChannelDetail getCurChannelRange() {
        return curRange;
    }

    /**
     * Rebuilds the key list the same way genSettingItems does, so curIndex maps to the same key.
     * It needs loaded data with at least one input; otherwise the map access or get throws.
     */
    public String getCurChannel() {
        List<String> supportChannels = new ArrayList<>(data.getChannelDetailMap().keySet());
        return supportChannels.get(curIndex);
    }

    /**
     * Lists the inputs the current one may be copied to. CopyChannelUtils filters all inputs
     * against the current copy group, using getCopyCh as the group key of each detail. The cast
     * holds only if that helper returns an ArrayList.
     */
    public ArrayList<String> getCopyEnableChannel() {
        ArrayList<String> allChannels = new ArrayList<>(data.getChannelDetailMap().keySet());
        ArrayList<String> copyChannel = (ArrayList<String>) CopyChannelUtils.getSupportCopyChannelList(device, curDetail.getCopyCh(), allChannels, data.getChannelDetailMap(), IoAlarmBean.ChannelDetail::getCopyCh);
        return copyChannel;
    }

    @Override
    public void loadData(MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result, boolean isRefresh) {
        // zip waits for both the range request and the config request, so items are built only
        // after both responses arrive, and only when both report "success".
        disposables.add(Observable.zip(
                RemoteSettingFunction.getAlarmIoRange(context, device.getApiLoginInfo()),
                RemoteSettingFunction.getAlarmIoConfig(context, device.getApiLoginInfo()),
                (rangeApiresponse, alarmIoConfigApiresponse) -> {
                    if ("success".equals(rangeApiresponse.getResult()) && "success".equals(alarmIoConfigApiresponse.getResult())) {
                        // range and data are replaced together. originalData is deep-copied so
                        // that later edits through curDetail leave the snapshot untouched.
                        this.range = rangeApiresponse.getData();
                        this.data = alarmIoConfigApiresponse.getData();
                        this.originalData = DeepCopyUtils.copy(data);
                        return genSettingItems();
                    }
                    // A null return is not a valid RxJava 2 emission, so a non-success reply ends
                    // in the error consumer below instead of the success one.
                    return null;
                }
        ).subscribe(
                itemList -> result.setValue(OperationResult.newIdleSucceed(itemList)),
                throwable -> {
                    // Errors from either request, or from building the items, are reported as
                    // newMoreFail with the throwable's message.
                    LogUtils.error(TAG, "loadData Failed >>>" + throwable);
                    result.setValue(OperationResult.newMoreFail(throwable.getMessage()));
                }
        ));
    }

    @Override
    public void saveData(MutableLiveData<OperationResult<ApiResponse<ResponseData>>> result) {
        // Sends the whole config, not only the current input, so edits to several inputs go out in
        // one request. With nothing loaded, it fails at once.
        if (data == null) {
            result.setValue(OperationResult.newSaveFail());
            return;
        }

        // The in-progress state is reported before the request starts.
        result.setValue(OperationResult.newSaveDoing());
        disposables.add(RemoteSettingFunction.setAlarmIoConfig(context, device.getApiLoginInfo(), data)
                .subscribe(
                        apiResponse -> {
                            if ("success".equals(apiResponse.getResult())) {
                                // The snapshot is refreshed so that it matches what the device now
                                // holds.
                                this.originalData = DeepCopyUtils.copy(data);
                                result.setValue(OperationResult.newSaveSucceed());
                            } else {
                                // A non-success reply is attached to the failure result so the
                                // caller can read the device's answer.
                                OperationResult<ApiResponse<ResponseData>> res = OperationResult.newSaveFail();
                                res.setData(apiResponse);
                                result.setValue(res);
                            }
                        },
                        throwable -> {
                            // Transport errors carry no response, so a plain failure is reported.
                            LogUtils.error(TAG, "saveData Failed >>>" + throwable);
                            result.setValue(OperationResult.newSaveFail());
                        }
                ));
    }

    @Override
    public void setItemData(int itemId, Object object, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> enableData, MutableLiveData<Boolean> refreshEvent) {
        // Applies one user change to curDetail. object is an Integer position for spinner rows, a
        // Boolean for switches, and a List<String> of channel keys for channel pickers; a value of
        // the wrong type throws ClassCastException at the cast. Only ALARM_IN emits anything; the
        // other cases only update data.
        switch (itemId) {
            case AlarmItemIds.ALARM_IN:
                // Items are rebuilt only when the position actually changes, so picking the same
                // input again does nothing. For example, moving from 0 to 2 sets curIndex to 2 and
                // emits the rows of the third key.
                if (object instanceof Integer && curIndex != ((Integer) object)) {
                    curIndex = (Integer) object;
                    enableData.setValue(OperationResult.newIdleSucceed(genSettingItems()));
                }
                break;
            case AlarmItemIds.BUZZER:
                // Cloud devices store the switch's Boolean as it is. Other devices map the picked
                // position to the range string at that position; for example, position 1 of
                // ["0","10","30"] stores "10".
                curDetail.setBuzzer(device.isCloudDevice() ? object : curRange.getItems().getBuzzer().getItems().get((Integer) object));
                break;
            case AlarmItemIds.LATCH_TIME:
                // Spinner positions index the range lists directly. This works because the helpers
                // build their display lists in the same order as the range lists.
                curDetail.setLatchTime(curRange.getItems().getLatchTime().getItems().get((Integer) object));
                break;
            case AlarmItemIds.ALARM_TYPE:
                curDetail.setAlarmType(curRange.getItems().getAlarmType().getItems().get((Integer) object));
                break;
            case AlarmItemIds.POST_RECORD:
                curDetail.setPostRecording(curRange.getItems().getPostRecording().getItems().get((Integer) object));
                break;
            case AlarmItemIds.SEND_EMAIL:
                curDetail.setSendEmail((Boolean) object);
                break;
            case AlarmItemIds.SHOW_MESSAGE:
                curDetail.setShowMessage((Boolean) object);
                break;
            case AlarmItemIds.FULL_SCREEN:
                curDetail.setFullScreen((Boolean) object);
                break;
            case AlarmItemIds.FTP_PICTURE_UPLOAD:
                curDetail.setFtpPictureUpload((Boolean) object);
                break;
            case AlarmItemIds.FTP_VIDEO_UPLOAD:
                curDetail.setFtpVideoUpload((Boolean) object);
                break;
            case AlarmItemIds.ENABLE_RECORD:
                curDetail.setRecordEnable((Boolean) object);
                break;
            case AlarmItemIds.FLOOD_LIGHT:
                curDetail.setLightLinkage((Boolean) object);
                break;
            case AlarmItemIds.RECORD_CHANNEL:
                // On non-DVR devices the single combined picker replaces the whole list.
                curDetail.setChannel((List<String>) object);
                break;
            case AlarmItemIds.FTP_PICTURE_IPC:
                curDetail.setFtpPictureUploadChannel((List<String>) object);
                break;
            case AlarmItemIds.FTP_VIDEO_IPC:
                curDetail.setFtpVideoUploadChannel((List<String>) object);
                break;
            case AlarmItemIds.CLOUD_VIDEO_IPC:
                curDetail.setVideoCloudChannel((List<String>) object);
                break;
            case AlarmItemIds.CLOUD_PICTURE_IPC:
                curDetail.setPicCloudChannel((List<String>) object);
                break;
            case AlarmItemIds.CLOUD_PICTURE_ANALOG: {
                // Each picker of an analog/IP pair reports only its own half. The stored list
                // therefore joins the new analog keys with the IP picker's current selection,
                // analog first. For example, analog ["A","B"] with IP currently ["X"] stores
                // ["A","B","X"].
                List<String> channel = new ArrayList<>((List<String>) object);
                if (picCloudIpItem != null) channel.addAll(picCloudIpItem.getSelectChannelKeyEvent().getValue());
                curDetail.setPicCloudChannel(channel);
                break;
            }
            case AlarmItemIds.CLOUD_PICTURE_IP: {
                // For an IP change, the analog picker's selection goes first and the new IP keys
                // follow, keeping the same analog-then-IP order as the analog case.
                List<String> channel = new ArrayList<>();
                if (picCloudAnalogItem != null) channel.addAll(picCloudAnalogItem.getSelectChannelKeyEvent().getValue());
                channel.addAll((List<String>) object);
                curDetail.setPicCloudChannel(channel);
                break;
            }
            case AlarmItemIds.CLOUD_VIDEO_ANALOG: {
                // Same merge for cloud video channels when the analog half changes.
                List<String> channel = new ArrayList<>((List<String>) object);
                if (videoCloudIpItem != null) channel.addAll(videoCloudIpItem.getSelectChannelKeyEvent().getValue());
                curDetail.setVideoCloudChannel(channel);
                break;
            }
            case AlarmItemIds.CLOUD_VIDEO_IP: {
                // Same merge for cloud video channels when the IP half changes.
                List<String> channel = new ArrayList<>();
                if (videoCloudAnalogItem != null) channel.addAll(videoCloudAnalogItem.getSelectChannelKeyEvent().getValue());
                channel.addAll((List<String>) object);
                curDetail.setVideoCloudChannel(channel);
                break;
            }
            case AlarmItemIds.FTP_VIDEO_ANALOG: {
                // Same merge for FTP video upload channels, analog half.
                List<String> channel = new ArrayList<>((List<String>) object);
                if (ftpVideoIpItem != null) channel.addAll(ftpVideoIpItem.getSelectChannelKeyEvent().getValue());
                curDetail.setFtpVideoUploadChannel(channel);
                break;
            }
            case AlarmItemIds.FTP_VIDEO_IP: {
                // Same merge for FTP video upload channels, IP half.
                List<String> channel = new ArrayList<>();
                if (ftpVideoAnalogItem != null) channel.addAll(ftpVideoAnalogItem.getSelectChannelKeyEvent().getValue());
                channel.addAll((List<String>) object);
                curDetail.setFtpVideoUploadChannel(channel);
                break;
            }
            case AlarmItemIds.FTP_PICTURE_ANALOG: {
                // Same merge for FTP picture upload channels, analog half.
                List<String> channel = new ArrayList<>((List<String>) object);
                if (ftpPictureIpItem != null) channel.addAll(ftpPictureIpItem.getSelectChannelKeyEvent().getValue());
                curDetail.setFtpPictureUploadChannel(channel);
                break;
            }
            case AlarmItemIds.FTP_PICTURE_IP: {
                // Same merge for FTP picture upload channels, IP half.
                List<String> channel = new ArrayList<>();
                if (ftpPictureAnalogItem != null) channel.addAll(ftpPictureAnalogItem.getSelectChannelKeyEvent().getValue());
                channel.addAll((List<String>) object);
                curDetail.setFtpPictureUploadChannel(channel);
                break;
            }
            case AlarmItemIds.CLOUD_VIDEO:
                curDetail.setVideoToCloud((Boolean) object);
                break;
            case AlarmItemIds.CLOUD_PICTURE:
                curDetail.setPictureToCloud((Boolean) object);
                break;
            case AlarmItemIds.EVENT_PUSH_PLATFORM:
                curDetail.setHttpListening((Boolean) object);
                break;
            case AlarmItemIds.SIREN:
                curDetail.setSirenLinkage((Boolean) object);
                break;
            case AlarmItemIds.WARN_LIGHT:
                curDetail.setEnforcerLightLinkage((Boolean) object);
                break;
            case AlarmItemIds.RECORD_CHANNEL_ANALOG: {
                // Same merge for record channels, analog half.
                List<String> channel = new ArrayList<>((List<String>) object);
                if (channelIpItem != null) channel.addAll(channelIpItem.getSelectChannelKeyEvent().getValue());
                curDetail.setChannel(channel);
                break;
            }
            case AlarmItemIds.RECORD_CHANNEL_IP: {
                // Same merge for record channels, IP half.
                List<String> channel = new ArrayList<>();
                if (channelAnalogItem != null) channel.addAll(channelAnalogItem.getSelectChannelKeyEvent().getValue());
                channel.addAll((List<String>) object);
                curDetail.setChannel(channel);
                break;
            }
        }
    }

    /**
     * Builds the alarm type spinner from the range list. Known raw values are shown by their
     * localized names, and any other value is shown as it is. The hyphenated and unhyphenated
     * spellings map to the same name.
     */
    private SpinnerSettingItem genAlarmTypeItem() {
        if (TextUtils.isEmpty(curDetail.getAlarmType()) || CollectionUtils.isEmpty(curRange.getItems().getAlarmType().getItems()))
            return null;
        SpinnerSettingItem item = new SpinnerSettingItem(AlarmItemIds.ALARM_TYPE, StringUtils.getString(R.string.IDS_ALARM_TYPE));
        List<String> alarmType = curRange.getItems().getAlarmType().getItems();
        List<String> typeNames = new ArrayList<>();
        for (String s : alarmType) {
            String name;
            name = s;
            if ("NormallyOpen".equals(s)) name = StringUtils.getString(R.string.IDS_NORMAL_OPEN);
            else if ("NormallyClose".equals(s)) name = StringUtils.getString(R.string.IDS_NORMAL_CLOSE);
            else if ("Off".equals(s)) name = StringUtils.getString(R.string.IDS_OFF);
            else if ("Normally-Open".equals(s)) name = StringUtils.getString(R.string.IDS_NORMAL_OPEN);
            else if ("Normally-Close".equals(s)) name = StringUtils.getString(R.string.IDS_NORMAL_CLOSE);
            typeNames.add(name);
        }
        item.setItems(typeNames);
        // The checked position is the index of the current raw value in the raw list, or -1 if it
        // is absent. It matches typeNames because both lists are built in the same order.
        int current = alarmType.indexOf(curDetail.getAlarmType());
        item.getCheckedPosition().setValue(current);
        return item;
    }

    /**
     * Labels each allowed buzzer duration: 0 becomes the disabled text, values under 60 are shown
     * in seconds, and 60 or more are shown in whole minutes by integer division. For example, "30"
     * reads as 30 seconds and "90" as 1 minute. A non-numeric entry throws NumberFormatException
     * out of this method.
     */
    private SpinnerSettingItem genBuzzerItem() {
        if (CollectionUtils.isEmpty(curRange.getItems().getBuzzer().getItems())) return null;
        List<String> buzzers = curRange.getItems().getBuzzer().getItems();
        SpinnerSettingItem item = new SpinnerSettingItem(AlarmItemIds.BUZZER, StringUtils.getString(R.string.IDS_BUZZER));
        List<String> items = new ArrayList<>();
        for (String s : buzzers) {
            int b = Integer.parseInt(s);
            String name;
            if (b == 0) {
                name = StringUtils.getString(R.string.IDS_DISABLE);
            } else if (b < 60) {
                name = s + StringUtils.getString(R.string.IDS_SECOND);
            } else {
                name = b / 60 + StringUtils.getString(R.string.IDS_MINUTE);
            }
            items.add(name);
        }
        // indexOf compares the raw current value with the range strings and gives -1 when the
        // value is not listed.
        int current = buzzers.indexOf(curDetail.getBuzzer());
        item.setItems(items);
        item.getCheckedPosition().setValue(current);
        return item;
    }

    /**
     * Uses the same labelling as the buzzer row, but returns null when the current latch time is
     * empty.
     */
    private SpinnerSettingItem genLatchTimeItem() {
        if (TextUtils.isEmpty(curDetail.getLatchTime()) || CollectionUtils.isEmpty(curRange.getItems().getLatchTime().getItems()))
            return null;
        SpinnerSettingItem item = new SpinnerSettingItem(AlarmItemIds.LATCH_TIME, StringUtils.getString(R.string.IDS_LATCH_TIME));
        List<String> latchTimes = curRange.getItems().getLatchTime().getItems();
        List<String> items = new ArrayList<>();
        for (String s : latchTimes) {
            try {
                int b = Integer.parseInt(s);
                String name;
                if (b == 0) {
                    name = StringUtils.getString(R.string.IDS_DISABLE);
                } else if (b < 60) {
                    name = s + StringUtils.getString(R.string.IDS_SECOND);
                } else {
                    name = b / 60 + StringUtils.getString(R.string.IDS_MINUTE);
                }
                items.add(name);
            } catch (NumberFormatException ex) {
                // A value that is not a number is shown as its raw string instead of failing.
                items.add(s);
            }
        }
        item.setItems(items);
        // The position comes from the raw list, so raw and display entries stay aligned even when
        // some entries are left unlabelled.
        int current = latchTimes.indexOf(curDetail.getLatchTime());
        item.getCheckedPosition().setValue(current);
        return item;
    }

    /**
     * Same labelling for post-recording times. Here every entry must be numeric, because parse
     * errors are not caught.
     */
    private SpinnerSettingItem genPostRecordingItem() {
        if (TextUtils.isEmpty(curDetail.getPostRecording()) || CollectionUtils.isEmpty(curRange.getItems().getPostRecording().getItems()))
            return null;
        SpinnerSettingItem item = new SpinnerSettingItem(AlarmItemIds.POST_RECORD, StringUtils.getString(R.string.IDS_POST_RECORD));
        List<String> postRecording = curRange.getItems().getPostRecording().getItems();
        List<String> items = new ArrayList<>();
        for (String s : postRecording) {
            int b = Integer.parseInt(s);
            String name;
            if (b == 0) {
                name = StringUtils.getString(R.string.IDS_DISABLE);
            } else if (b < 60) {
                name = s + StringUtils.getString(R.string.IDS_SECOND);
            } else {
                name = b / 60 + StringUtils.getString(R.string.IDS_MINUTE);
            }
            items.add(name);
        }
        item.setItems(items);
        int current = postRecording.indexOf(curDetail.getPostRecording());
        item.getCheckedPosition().setValue(current);
        return item;
    }

    /**
     * Row ids shared by genSettingItems, which tags each item, and setItemData, which switches on
     * them. Each value must stay unique, and a new row needs both a build step and a matching
     * case.
     */
    public interface AlarmItemIds {
        int ALARM_IN              = 0;
        int BUZZER                = 1;
        int LATCH_TIME            = 2;
        int POST_RECORD           = 3;
        int SEND_EMAIL            = 4;
        int SHOW_MESSAGE          = 5;
        int FULL_SCREEN           = 6;
        int FTP_PICTURE_UPLOAD    = 7;
        int FTP_VIDEO_UPLOAD      = 8;
        int CLOUD_PICTURE         = 9;
        int CLOUD_VIDEO           = 10;
        int ENABLE_RECORD         = 11;
        int RECORD_CHANNEL        = 12;
        int COPY                  = 13;
        int TRIGGER_ALARMOUT      = 14;
        int VOICE_PROMPTS         = 15;
        int ALARM_TYPE            = 16;
        int FLOOD_LIGHT           = 17;
        int RECORD_CHANNEL_ANALOG = 18;
        int RECORD_CHANNEL_IP     = 19;
        int SCHEDULE              = 20;
        int EVENT_PUSH_PLATFORM   = 21;
        int SIREN                 = 22;
        int WARN_LIGHT            = 23;
        int FTP_PICTURE_IPC       = 24;
        int FTP_PICTURE_ANALOG    = 25;
        int FTP_PICTURE_IP        = 26;
        int FTP_VIDEO_IPC         = 27;
        int FTP_VIDEO_ANALOG      = 28;
        int FTP_VIDEO_IP          = 29;
        int CLOUD_VIDEO_IPC       = 30;
        int CLOUD_VIDEO_ANALOG    = 31;
        int CLOUD_VIDEO_IP        = 32;
        int CLOUD_PICTURE_IPC     = 33;
        int CLOUD_PICTURE_ANALOG  = 34;
        int CLOUD_PICTURE_IP      = 35;
    }

}
