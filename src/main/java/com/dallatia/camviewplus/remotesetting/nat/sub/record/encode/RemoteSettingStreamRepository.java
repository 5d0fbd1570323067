/*
 * Holds the encoding settings of every channel on one remote device and turns the selected channel
 * into a list of setting items for a screen. initItemData stores two beans and keeps a deep copy
 * of the current values as the baseline: the range bean holds the allowed options for each
 * channel, and the response bean holds the current values. It then calls initData, which rebuilds
 * the whole item list and posts it to the LiveData. Edits come back through setItemData, keyed by
 * an ItemType tag. Each edit writes into the selected channel's entry inside responseData and
 * mostly ends by rebuilding the list. checkDataChange compares against the baseline, saveData
 * replaces the baseline, and copy spreads one channel's settings onto other channels.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.record.encode;

import android.text.InputType;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.ChannelKeyUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.CopyChannelUtils;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.RemoteSettingEditTipsItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.TextItem;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.network.dallatia.bean.remotesetting.record.encode.BitrateDefault;
import com.dallatia.network.dallatia.bean.remotesetting.record.encode.BitrateDefaultWithMode;
import com.dallatia.network.dallatia.bean.remotesetting.record.encode.StreamRangeBean;
import com.dallatia.network.dallatia.bean.remotesetting.record.encode.StreamResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RemoteSettingStreamRepository {

	/**
	 * Tags for the setting items: each built item carries one, and setItemData switches on the tag
	 * it receives back. Both stream-type text items reuse ITEM_STREAM_TYPE.
	 */
	interface ItemType {
		int ITEM_CHANNEL = 0;
		int ITEM_RESOLUTION = 1;
		int ITEM_FPS = 2;
		int ITEM_VIDEO_ENCODE_TYPE = 3;
		int ITEM_BITRATE_CONTROL = 4;
		int ITEM_BITRATE_MODE = 5;
		int ITEM_BITRATE = 6;
		int ITEM_VIDEO_QUALITY = 7;
		int ITEM_ETR_RESOLUTION = 8;
		int ITEM_RESOLUTION_MODE = 9;
		int ITEM_ETR_STREAM_TYPE = 10;
		int ITEM_ETR_VIDEO_ENCODE_TYPE = 11;
		int ITEM_ETR_BITRATE_CONTROL = 12;
		int ITEM_ETR_VIDEO_QUALITY = 13;
		int ITEM_ETR_BITRATE_MODE = 14;
		int ITEM_AUDIO = 15;
		int ITEM_ETR = 16;
		int ITEM_ETR_FPS = 17;
		int ITEM_ETR_AUDIO = 18;
		int ITEM_CUSTOM_BITRATE_INPUT = 19;
		int ITEM_ETR_BITRATE = 20;
		int ITEM_STREAM_TYPE = 21;
		int ITEM_COPY = 22;
		int ITEM_VIDEO_ENCODE_LEVEL = 23;
		int ITEM_FRAME_INTERVAL = 24;
		int ITEM_CUSTOM_BITRATE = 25;
		int ENCODE_OPTION_CUSTOM_BITRATE_ENABLE = 26;
		int ITEM_ETR_FRAME_INTERVAL = 27;
		int ITEM_ETR_CUSTOM_BITRATE = 28;
	}

	/**
	 * Tag passed to LogUtils when a default-bitrate lookup or a copy fails.
	 */
	private static final String TAG = "RemoteSettingStreamRepository";
	/**
	 * Value of the channel's codeparamSettingNotice that selects upNoticeRule2 as the restart-tip
	 * rule.
	 */
	public static final String NOTICE_RULE_2 = "noticeRule_2";
	/**
	 * Value of the channel's codeparamSettingNotice that selects upNoticeRule1; under this rule a
	 * change of encode level also rebuilds the list.
	 */
	public static final String NOTICE_RULE_1 = "noticeRule_1";
	/**
	 * The video quality items are built only while the matching bitrate control equals this value.
	 */
	private static final String BITRATE_CONTROL_VBR = "VBR";
	/**
	 * When the bitrate mode equals this value, an edit box for the custom bitrate replaces the
	 * preset bitrate spinner.
	 */
	private static final String BITRATE_MODE_USER_DEFINED = "UserDefined";
	public static final String OFFLINE_STATUS = "Offline";
	/**
	 * A response channel whose reason equals this text is left out of the channels offered for
	 * copying.
	 */
	public static final String NOT_CONFIGURED_REASON = "This channel not configured!";
	/**
	 * Channels whose response status equals this value are hidden from the channel spinner and
	 * left out of the copy list.
	 */
	private static final String STATUS_OFFLINE = "Offline";
	/**
	 * Rebuilt on every initData in the key order of the range map, holding only keys that have a
	 * response entry and are not offline. selectedChannelIndex indexes into this list.
	 */
	private List<String> channelKeys;//不在线的通道不显示
	private StreamRangeBean rangeData;
	private StreamResponseBean responseData;
	/**
	 * Deep copy of responseData taken at init and at save. Restart-tip rules and checkDataChange
	 * compare the live values against it.
	 */
	private StreamResponseBean originalResponse;
	/**
	 * The same object stored in responseData for the selected key, so every setter called on it
	 * edits responseData directly.
	 */
	private StreamResponseBean.ChannelInfoBean channelInfo;//当前通道的value
	/**
	 * Range entry of the selected channel; every option list offered for that channel is read from
	 * it.
	 */
	private StreamRangeBean.ChannelInfoBean.ChannelItemsBean channelItem;//当前通道的ChannelItems
	/**
	 * Target for each rebuilt item list; it is supplied by the caller in initItemData.
	 */
	private MutableLiveData<List<BaseSettingItem>> liveItems;
	private int selectedChannelIndex = 0;
	/**
	 * Index of the current resolution in the resolution options, with 0 used when there is no
	 * match. It selects the fps, bitrate and custom-bitrate sublists, so the resolution item must
	 * be built before those items.
	 */
	private int rangeIndex;
	/**
	 * The ETR counterpart of rangeIndex, set by getEtrResolutionSpinnerData and read by the ETR
	 * fps, bitrate and custom-bitrate code.
	 */
	private int etrRangeIndex;
	/**
	 * Index of the current encode type in the encode-type options, set by getVideoCodeType. It
	 * picks the encode-level option list, and a value of -1 hides the level item.
	 */
	private int encodeLevelIndex;
	/**
	 * When true, getVideoCodeType attaches the restart tip text to the encode-type item. The
	 * notice rules, a bitrate pick and saveData set or clear it.
	 */
	private boolean restartTip; //重启提示
	/**
	 * The last encode-type item built, kept so that saveData can blank its tip text without a
	 * rebuild.
	 */
	private SpinnerSettingItem tipItem;
	private RSDevice device;
	/**
	 * Mirrors the channel's stream-enable switch: while the stream is off, builders copy true into
	 * each item's disable flag.
	 */
	private boolean disabled = false;
	/**
	 * Encode type names compared against the channel's current and baseline codec by the
	 * restart-tip rules.
	 */
	public static final String ENCODE_H264 = "H.264";
	public static final String ENCODE_H265 = "H.265";
	public static final String ENCODE_H264_PLUS = "H.264+";
	public static final String ENCODE_H265_PLUS = "H.265+";
	public static final String ENCODE_MJPEG = "MJPEG";
	public RemoteSettingStreamRepository(RSDevice device) {
		this.device = device;
	}

	/**
	 * Reports unsaved edits by comparing the live response with the baseline, using the beans'
	 * equals. It returns false before initItemData has supplied both.
	 */
	public boolean checkDataChange() {
		if (originalResponse != null && responseData != null) {
			return !originalResponse.equals(responseData);
		}
		return false;
	}

	/**
	 * Copy is available only when the selected channel carries a copy-channel value. This reads
	 * channelInfo, so initData must already have run.
	 */
	public boolean checkSupportCopy() {
		return  channelInfo.getCopyCh() != null;
	}

	/**
	 * Rebuilds the full item list for the selected channel from rangeData and responseData and
	 * posts it to liveItems. The order of builders matters. The enable switch sets disabled before
	 * the other items read it. The resolution item sets rangeIndex for the fps and bitrate items.
	 * The encode-type item sets encodeLevelIndex for the level item. Some builders also pull
	 * out-of-range values in channelInfo back into range.
	 */
	private void initData() {
		if (rangeData != null && responseData != null) {
			List<BaseSettingItem> list = new ArrayList<>();
			//若通道不在线/未接入，不显示该通道
			List<String> remoteChannelKeys = new ArrayList<>(rangeData.getChannelInfo().getItems().keySet());
			channelKeys = new ArrayList<>();
			int index = 0;
			// index always points at the same key as s, so each range key is checked against its
			// own response entry; keys without a response entry are skipped like offline ones.
			for (String s : remoteChannelKeys) {
				if (responseData.getChannelInfo().get(remoteChannelKeys.get(index)) != null) {
					if (!STATUS_OFFLINE.equals(responseData.getChannelInfo().get(remoteChannelKeys.get(index)).getStatus())) {
						channelKeys.add(s);
					}
				}
				index++;
			}
			// Keeps the selection valid when fewer channels qualify than before, for example index
			// 3 with only 2 online channels falls back to the first. At least one qualifying
			// channel is needed, because get on an empty list throws.
			if (selectedChannelIndex >= channelKeys.size()) {
				selectedChannelIndex = 0;
			}
			channelInfo = responseData.getChannelInfo().get(channelKeys.get(selectedChannelIndex));
			channelItem = rangeData.getChannelInfo().getItems().get(channelKeys.get(selectedChannelIndex));
			// Localized labels for the channel spinner, in the same order as channelKeys, so a
			// spinner position maps straight to a key.
			List<String> channels =   ChannelKeyUtils.channelKeyListLocale(channelKeys);
			if (channels.size() > 0) {
				//若rangeData下的 Items为空不显示通道
				if (channelItem.getItems() != null) {
					SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_CHANNEL, StringUtils.getString(R.string.IDS_CHANNEL));
					item.setItems(channels);
					item.getCheckedPosition().setValue(selectedChannelIndex);
					list.add(item);
				}
			}
			// While ETR is on, the main stream type is shown as read-only text at the top.
			if (channelInfo.getEtr() != null && channelInfo.getEtr()) {
				BaseSettingItem<String> txtItem = new TextItem(ItemType.ITEM_STREAM_TYPE, StringUtils.getString(R.string.LIVE_STREAM_STREAM_TYPE), new MutableLiveData<>(channelInfo.getStreamType()));
				list.add(txtItem);
			}
			// 开启关闭
			if (channelInfo.getEnableStream() != null) {
				BaseSettingItem<Boolean> item = new SwitchItem(ItemType.ENCODE_OPTION_CUSTOM_BITRATE_ENABLE, StringUtils.getString(R.string.IDS_ENABLE));
				item.getLabelValue().setValue(channelInfo.getEnableStream());
				disabled = !channelInfo.getEnableStream();
				list.add(item);
			}
			//分辨率
			BaseSettingItem item = getResolutionSpinnerData();
			if (item != null) {
				// When the range carries a resolution-disable flag, that flag is written onto the
				// item again, and the item keeps that value.
				if(channelItem.getItems().getStreaminfo().getItems().get(0).getResolutionDisable() != null){
					item.getDisable().setValue(channelItem.getItems().getStreaminfo().getItems().get(0).getResolutionDisable());
				}
				list.add(item);
			}
			//帧率
			BaseSettingItem fpsItem = getFpsSpinnerData();
			if (fpsItem != null) {
				list.add(fpsItem);
			}

			//映像编码格式
			SpinnerSettingItem videoCodeTypeItem = getVideoCodeType();
			if (videoCodeTypeItem != null) {
				list.add(videoCodeTypeItem);
			}

			//视觉编码等级
			SpinnerSettingItem videoCodeLevel = getVideoCodeLevel();
			if (videoCodeLevel != null) {
				list.add(videoCodeLevel);
			}

			// 编码模式
			SpinnerSettingItem bitrateControl = getBitrateControl();
			if (bitrateControl != null) {
				list.add(bitrateControl);
			}
			//视频质量
				if (BITRATE_CONTROL_VBR.equals(channelInfo.getBitrateControl())) {
					SpinnerSettingItem videoQuality = getVideoQuality();
					if (videoQuality != null) {
						list.add(videoQuality);
					}
				}
			//码率模式
			SpinnerSettingItem bitrateModeItem = getBitrateMode();
			if(bitrateModeItem != null){
				list.add(bitrateModeItem);
			}
			// A user-defined mode shows an edit box bounded by the custom-bitrate range; any other
			// mode shows the preset bitrate spinner, which may clamp the stored bitrate.
			if (BITRATE_MODE_USER_DEFINED.equals(channelInfo.getBitrateMode())) {
				BaseSettingItem editBitrate = getEditBitrate();
				if(editBitrate != null){
					list.add(editBitrate);
				}
			}else{
				SpinnerSettingItem bitrateItem = getBitrate();
				if (bitrateItem != null) {
					list.add(bitrateItem);
				}
			}
			//Intra Frame Interval I帧间隔
			if (showFrameInterval()) {
				RemoteSettingEditTipsItem frameInterval = getFrameInterval();
				if(frameInterval != null){
					list.add(frameInterval);
				}
			}else{
				// When the box is hidden, the stored interval is still capped at four times the
				// fps: fps 25 with interval 120 becomes 100. This edits responseData and so can
				// count as a change in checkDataChange.
				if(channelInfo.getFrameInterval() != null && channelInfo.getFps() != null){
					if(channelInfo.getFrameInterval() > 4 * channelInfo.getFps()){
						channelInfo.setFrameInterval(4 * channelInfo.getFps());
					}
				}
			}
			// 音频switch
			if (channelInfo.getAudio() != null) {
				BaseSettingItem<Boolean> item_audio = new SwitchItem(ItemType.ITEM_AUDIO, StringUtils.getString(R.string.IDS_AUDIO));
				item_audio.getLabelValue().setValue(channelInfo.getAudio());
				item_audio.getDisable().setValue(disabled);
				list.add(item_audio);
			}
			// ETR switch
			if (channelInfo.getEtr() != null) {
				BaseSettingItem<Boolean> item_ETR = new SwitchItem(ItemType.ITEM_ETR, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_ETR));
				item_ETR.getLabelValue().setValue(channelInfo.getEtr());
				list.add(item_ETR);
			}
			//开启ETR后显示分辨率、帧率、ETR码流类型、比特率等item
			if (channelInfo.getEtr() != null && channelInfo.getEtr()) {
				BaseSettingItem<String> item_stream_type = new TextItem(ItemType.ITEM_STREAM_TYPE, StringUtils.getString(R.string.LIVE_STREAM_STREAM_TYPE), new MutableLiveData<>(channelInfo.getEtrStreamType()));
				list.add(item_stream_type);
				//SPINNER EtrResolution
				SpinnerSettingItem etr_res_item = getEtrResolutionSpinnerData();
				if (etr_res_item != null) {
					list.add(etr_res_item);
				}
				//SPINNER EtrFps
				SpinnerSettingItem etr_fps_item = getEtrFpsSpinnerData();
				if (etr_fps_item != null) {
					list.add(etr_fps_item);
				}
				// 映像编码格式
				SpinnerSettingItem etrVideoCodeTypeItem = getEtrVideoEncodeType();
				if (etrVideoCodeTypeItem != null) {
					list.add(etrVideoCodeTypeItem);
				}
				SpinnerSettingItem etrBitrateControl = getEtrBitrateControl();
				if (etrBitrateControl != null) {
					list.add(etrBitrateControl);
				}
					if (BITRATE_CONTROL_VBR.equals(channelInfo.getEtrBitrateControl())) {
						SpinnerSettingItem videoQuality = getEtrVideoQuality();
						if (videoQuality != null) {
							list.add(videoQuality);
						}
					}
				SpinnerSettingItem etrBitrateMode = getEtrBitrateModel();
				if (etrBitrateMode != null) {
					list.add(etrBitrateMode);
				}

				if (BITRATE_MODE_USER_DEFINED.equals(channelInfo.getEtrBitrateMode())) {
					BaseSettingItem editBitrate = getEditEtrBitrate();
					if(editBitrate != null){
						list.add(editBitrate);
					}
				}else{
					SpinnerSettingItem etrBitrate = getEtrBitrate();
					if (etrBitrate != null) {
						list.add(etrBitrate);
					}
				}
				// Intra Frame Interval I帧间隔 ETR 后
				if(channelInfo.getEtrFrameInterval() != null && channelItem.getItems().getEtrFrameInterval() != null){
					RemoteSettingEditTipsItem frameInterval = getEtrFrameInterval();
					if(frameInterval != null){
						list.add(frameInterval);
					}
				}
				// 音频switch -etr
				if (channelInfo.getEtrAudio() != null) {
					BaseSettingItem<Boolean> item_etr_audio = new SwitchItem(ItemType.ITEM_ETR_AUDIO, StringUtils.getString(R.string.IDS_AUDIO));
					item_etr_audio.getLabelValue().setValue(channelInfo.getEtrAudio());
					list.add(item_etr_audio);
				}
			}
			//copy
			if (rangeData.getSupportCopy() != null && rangeData.getSupportCopy() && channelInfo.getCopyCh() != null) {
				ActionItem2 action = new ActionItem2(ItemType.ITEM_COPY, StringUtils.getString(R.string.IDS_COPY));
				list.add(action);
			}
			// LiveData.setValue must run on the main thread, so every path that reaches initData
			// shares that requirement.
			liveItems.setValue(list);
		}
	}

	/**
	 * Builds the resolution spinner and records rangeIndex. An unmatched current resolution maps
	 * rangeIndex to 0, so the fps and bitrate sublists stay indexable. The checked position uses
	 * the raw indexOf, so in that case it is -1. A true resolution-disable flag in the range wins;
	 * otherwise the item follows disabled.
	 */
	private SpinnerSettingItem getResolutionSpinnerData() {
		if (channelItem.getItems() != null && !CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems())
				&& channelItem.getItems().getStreaminfo().getItems().get(0) != null
				&& channelItem.getItems().getStreaminfo().getItems().get(0).getResolution() != null) {
			List<String> options = channelItem.getItems().getStreaminfo().getItems().get(0).getResolution().getItems();
			rangeIndex = options.indexOf(channelInfo.getResolution());
			if (rangeIndex == -1) {
				rangeIndex = 0;
			}
			SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_RESOLUTION, StringUtils.getString(R.string.LIVE_STREAM_RESOLUTION));
			item.setItems(options);
			if (channelItem.getItems().getStreaminfo().getItems().get(0).getResolutionDisable() != null) {
				boolean disable = channelItem.getItems().getStreaminfo().getItems().get(0).getResolutionDisable();
				if (!disable) {
					disable = disabled;
				}
				item.getDisable().setValue(disable);
			} else {
				item.getDisable().setValue(disabled);
			}
			item.getCheckedPosition().setValue(options.indexOf(channelInfo.getResolution()));
			return item;
		}
		return null;
	}

	/**
	 * Builds the fps spinner from the sublist at rangeIndex and pulls channelInfo's fps into
	 * range. With options 1..25, a stored 30 checks the last entry and stores 25, and a stored 0
	 * checks the first entry and stores 1. A value inside the bounds but not in the list keeps its
	 * value and checks position -1.
	 */
	private SpinnerSettingItem getFpsSpinnerData() {
		if (CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems())
				|| channelItem.getItems().getStreaminfo().getItems().get(0).getFps() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems().get(0).getFps().getRanges())
				|| channelInfo.getFps() == null) {
			return null;
		}
		List<Integer> options = channelItem.getItems().getStreaminfo().getItems().get(0).getFps().getRanges().get(rangeIndex);
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_FPS, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_FPS));
		List<String> strOptions = new ArrayList<>();
		for (int i = 0; i < options.size(); i++) {
			strOptions.add(String.valueOf(options.get(i)));
		}
		item.setItems(strOptions);
		item.getDisable().setValue(disabled);
		if (options.get(options.size() - 1) < channelInfo.getFps()) {
			item.getCheckedPosition().setValue(options.size() - 1);
			channelInfo.setFps(options.get(options.size() - 1));
		} else if (options.get(0) > channelInfo.getFps()) {
			item.getCheckedPosition().setValue(0);
			channelInfo.setFps(options.get(0));
		} else {
			item.getCheckedPosition().setValue(options.indexOf(channelInfo.getFps()));
		}

		return item;
	}

	/**
	 * Builds the encode-type spinner and decides whether it shows the restart tip. The notice rule
	 * runs only when the channel carries a notice value and the baseline has the channel. After
	 * that, a plus codec whose bitrate differs from the baseline turns the tip on; this check
	 * never turns it off. The item is stored in tipItem so saveData can clear its text.
	 */
	private SpinnerSettingItem getVideoCodeType() {
		if (channelItem.getItems() == null || CollectionUtils.isEmpty(channelItem.getItems().getVideoEncodeType().getItems())) {
			return null;
		}
		List<String> options = channelItem.getItems().getVideoEncodeType().getItems();
		encodeLevelIndex = options.indexOf(channelInfo.getVideoEncodeType());
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_VIDEO_ENCODE_TYPE, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_VIDEO_CODE_TYPE));
		item.setItems(options);
		if (channelInfo.getCodeparamSettingNotice() != null) {
			StreamResponseBean.ChannelInfoBean o = originalResponse.getChannelInfo().get(channelKeys.get(selectedChannelIndex));
			if (o !=null){
				if (NOTICE_RULE_1.equals(channelInfo.getCodeparamSettingNotice())) {
					upNoticeRule1();
				} else if (NOTICE_RULE_2.equals(channelInfo.getCodeparamSettingNotice())) {
					upNoticeRule2();
				}
				String codec = channelInfo.getVideoEncodeType();
				if (!restartTip && (ENCODE_H264_PLUS.equals(codec) || ENCODE_H265_PLUS.equals(codec))
						&& channelInfo.getBitrate() != null && !Objects.equals(channelInfo.getBitrate(), o.getBitrate())) {
					restartTip = true;
				}
			}

		}
		if (restartTip) {
			item.setTipText(StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_RESTART_TIP));
		}
		item.getDisable().setValue(disabled);
		item.getCheckedPosition().setValue(options.indexOf(channelInfo.getVideoEncodeType()));
		tipItem = item;
		return item;
	}

	/**
	 * Builds the bitrate-control spinner from the range; it returns null when the range has no
	 * options, and then no quality item depends on it.
	 */
	private SpinnerSettingItem getBitrateControl() {
		if (channelItem.getItems() == null || channelItem.getItems().getBitrateControl() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getBitrateControl().getItems())) {
			return null;
		}
		List<String> options = channelItem.getItems().getBitrateControl().getItems();
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_BITRATE_CONTROL, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_BITRATE_CONTROL));
		item.setItems(options);
		item.getDisable().setValue(disabled);
		item.getCheckedPosition().setValue(options.indexOf(channelInfo.getBitrateControl()));
		return item;
	}

	/**
	 * Builds the bitrate-mode spinner; the selected mode decides whether initData shows the
	 * custom-bitrate edit box or the preset spinner.
	 */
	private SpinnerSettingItem getBitrateMode() {
		if (channelItem.getItems() == null || channelItem.getItems().getBitrateMode() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getBitrateMode().getItems())) {
			return null;
		}
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_BITRATE_MODE, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_BITRATE_MODE));
		List<String> options = channelItem.getItems().getBitrateMode().getItems();
		List<String> strOptions = new ArrayList<>();
		item.setItems(options);
		item.getDisable().setValue(disabled);
		item.getCheckedPosition().setValue(options.indexOf(channelInfo.getBitrateMode()));
		return item;
	}

	/**
	 * Builds the preset bitrate spinner from the sublist at rangeIndex and clamps the stored
	 * bitrate to its ends. With options 512, 1024 and 2048, a stored 4096 becomes 2048 and a
	 * stored 100 becomes 512. A stored 1500 is kept, but the spinner checks the last entry because
	 * indexOf finds no match.
	 */
	private SpinnerSettingItem getBitrate() {
		if (CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems())
				|| channelItem.getItems().getStreaminfo().getItems().get(0).getBitrate() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems().get(0).getBitrate().getRanges())
				|| channelInfo.getBitrate() == null) {
			return null;
		}
		List<Integer> options = channelItem.getItems().getStreaminfo().getItems().get(0).getBitrate().getRanges().get(rangeIndex);
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_BITRATE, StringUtils.getString(R.string.LIVE_STREAM_BIT_RATE));
		item.setUnitText("Kbps");
		List<String> strOptions = new ArrayList<>();
		for (int i = 0; i < options.size(); i++) {
			strOptions.add(String.valueOf(options.get(i)));
		}
		item.setItems(strOptions);
		item.getDisable().setValue(disabled);
		if (options.get(options.size() - 1) < channelInfo.getBitrate()) {
			channelInfo.setBitrate(options.get(options.size() - 1));
		} else if (options.get(0) > channelInfo.getBitrate()) {
			channelInfo.setBitrate(options.get(0));
		}
		int position = options.indexOf(channelInfo.getBitrate());
		if (position == -1) {
			position = strOptions.size() - 1;
		}
		item.getCheckedPosition().setValue(position);
		return item;
	}

	/**
	 * Builds the custom-bitrate edit box. Its min and max come from the custom-bitrate range at
	 * rangeIndex, and setItemData rechecks the same bounds before storing typed input.
	 */
	private RemoteSettingEditTipsItem getEditBitrate() {
		if (!CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems())
				&& channelItem.getItems().getStreaminfo().getItems().get(0).getBitrate() != null
				&& channelInfo.getCustomBitrate() != null
				&& !CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems().get(0).getBitrate().getRanges())) {
			Integer min = channelItem.getItems().getStreaminfo().getItems().get(0).getCustomBitrate().getRanges().get(rangeIndex).getMin();
			Integer max = channelItem.getItems().getStreaminfo().getItems().get(0).getCustomBitrate().getRanges().get(rangeIndex).getMax();
			RemoteSettingEditTipsItem item = new RemoteSettingEditTipsItem(ItemType.ITEM_CUSTOM_BITRATE, StringUtils.getString(R.string.LIVE_STREAM_BIT_RATE));
			item.getLabelValue().setValue(String.valueOf(channelInfo.getCustomBitrate()));
			item.setMin(min);
			item.setMax(max);
			item.setInputType(InputType.TYPE_CLASS_NUMBER);
			item.getDisable().setValue(disabled);
			item.setRegexType(19);
			return item;
		}
		return null;
	}

	/**
	 * Builds the I-frame interval box with bounds 1 to fps×4. An out-of-range stored value is only
	 * displayed as fps×2, so fps 30 with interval 150 shows 60, while channelInfo keeps 150 until
	 * the user edits the box.
	 */
	private RemoteSettingEditTipsItem getFrameInterval() {
		if (channelInfo.getFps() == null || channelInfo.getFrameInterval() == null) {
			return null;
		}
		RemoteSettingEditTipsItem item = new RemoteSettingEditTipsItem(ItemType.ITEM_FRAME_INTERVAL, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_I_FRAME_INTERVAL));
		int maxRange = channelInfo.getFps() * 4;
		if (channelInfo.getFrameInterval() > maxRange || channelInfo.getFrameInterval() < 1) {
			item.getLabelValue().setValue(String.valueOf(channelInfo.getFps() * 2));
		} else {
			item.getLabelValue().setValue(String.valueOf(channelInfo.getFrameInterval()));
		}
		item.setMin(1);
		item.setMax(maxRange);
		item.getDisable().setValue(disabled);
		item.setInputType(InputType.TYPE_CLASS_NUMBER);
		item.setRegexType(17);
		return item;
	}

	/**
	 * ETR counterpart of getFrameInterval. It is built only when the range's frame-interval map
	 * has an entry for the current ETR encode type, and its bounds are 1 to ETR fps×4.
	 */
	private RemoteSettingEditTipsItem getEtrFrameInterval() {
		if (channelInfo.getEtrFrameInterval() == null
				|| channelItem.getItems().getEtrFrameInterval().getItems().get(channelInfo.getEtrVideoEncodeType()) == null) {
			return null;
		}
		RemoteSettingEditTipsItem item = new RemoteSettingEditTipsItem(ItemType.ITEM_ETR_FRAME_INTERVAL, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_I_FRAME_INTERVAL));
		int maxRange = channelInfo.getEtrFps() * 4;
		if (channelInfo.getEtrFrameInterval() > maxRange || channelInfo.getEtrFrameInterval() < 1) {
			item.getLabelValue().setValue(String.valueOf(channelInfo.getEtrFps() * 2));
		} else {
			item.getLabelValue().setValue(String.valueOf(channelInfo.getEtrFrameInterval()));
		}
		item.setMin(1);
		item.setMax(channelInfo.getEtrFps() * 4);
		item.getDisable().setValue(disabled);
		item.setInputType(InputType.TYPE_CLASS_NUMBER);
		item.setRegexType(17);
		return item;
	}

	/**
	 * Builds the video quality spinner for the main stream; initData calls it only under VBR
	 * control.
	 */
	private SpinnerSettingItem getVideoQuality() {
		if (channelItem.getItems() == null || CollectionUtils.isEmpty(channelItem.getItems().getVideoQuality().getItems())) {
			return null;
		}
		List<String> options = channelItem.getItems().getVideoQuality().getItems();
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_VIDEO_QUALITY, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_VIDEO_QUALITY));
		item.setItems(options);
		item.getDisable().setValue(disabled);
		item.getCheckedPosition().setValue(options.indexOf(channelInfo.getVideoQuality()));
		return item;
	}

	/**
	 * Builds a resolution-mode spinner from the range options, checked at the stored mode.
	 */
	private SpinnerSettingItem getResolutionMode() {
		if (channelItem.getItems() == null || channelItem.getItems().getResolutionMode() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getResolutionMode().getItems())) {
			return null;
		}
		List<String> options = channelItem.getItems().getResolutionMode().getItems();
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_RESOLUTION_MODE, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_RESOLUTION_MODE));
		item.setItems(options);
		item.getDisable().setValue(disabled);
		item.getCheckedPosition().setValue(options.indexOf(channelInfo.getResolutionMode()));
		return item;
	}

	/**
	 * Makes the current values the new baseline, so checkDataChange returns false until the next
	 * edit. It also drops the restart tip and blanks the tip text on the item already shown.
	 */
	public void saveData() {
		restartTip = false;
		if (tipItem != null) {
			tipItem.setTipText("");
		}
		originalResponse = DeepCopyUtils.copy(responseData);
	}

	/**
	 * Maps each remote key through ChannelKeyUtils.getResource, keeping order and size.
	 */
	private List<String> getLocalLanguageResource(List<String> remoteList) {
		List<String> localList = new ArrayList<>();
		for (int i = 0; i < remoteList.size(); i++) {
			localList.add(ChannelKeyUtils.getResource(remoteList.get(i)));
		}
		return localList;
	}

	/**
	 * Lists every response channel that is neither offline nor marked not configured. Unlike
	 * channelKeys, it also checks the reason and does not require a range entry.
	 */
	public List<String> getSupportSetUpEncodeChannelList(){
		List<String> data = new ArrayList<>();
		Map<String, StreamResponseBean.ChannelInfoBean> channelInfo = responseData.getChannelInfo();
		for (Map.Entry<String, StreamResponseBean.ChannelInfoBean> channelInfoBeanEntry : channelInfo.entrySet()) {
			String key = channelInfoBeanEntry.getKey();
			StreamResponseBean.ChannelInfoBean value = channelInfoBeanEntry.getValue();
			if(!STATUS_OFFLINE.equals(value.getStatus()) && !NOT_CONFIGURED_REASON.equals(value.getReason())){
				data.add(key);
			}
		}
		return data;
	}

	/**
	 * Returns a new bean holding only the channels in channelKeys, so hidden offline channels are
	 * left out. Its map holds the same channel objects as responseData.
	 */
	public StreamResponseBean getResponseData() {
		Map<String, StreamResponseBean.ChannelInfoBean> channelInfoMap = new ArrayMap<>();
		for (int i = 0; i < channelKeys.size(); i++) {
			channelInfoMap.put(channelKeys.get(i),responseData.getChannelInfo().get(channelKeys.get(i)));
		}
		StreamResponseBean streamResponseBean = new StreamResponseBean();
		streamResponseBean.setChannelInfo(channelInfoMap);
		return streamResponseBean;
	}

	/**
	 * 获取支持复制的通道集合
	 * @return 通道集合
	 */
	public ArrayList<String> getSupportCopyChannel(){
		List<String> supportSetUpEncodeChannelList = getSupportSetUpEncodeChannelList();
		return (ArrayList<String>) CopyChannelUtils.getSupportCopyChannelList(device, channelInfo.getCopyCh(), supportSetUpEncodeChannelList, responseData.getChannelInfo(), StreamResponseBean.ChannelInfoBean::getCopyCh);
	}

	/**
	 * Entry point: must run before any other call that reads channelInfo or channelKeys. The
	 * baseline copy is taken before initData because the encode-type builder reads
	 * originalResponse. selectedChannelIndex is kept from any earlier load and clamped in
	 * initData.
	 */
	public void initItemData(StreamRangeBean rangeData, StreamResponseBean responseData, MutableLiveData<List<BaseSettingItem>> items) {
		this.rangeData = rangeData;
		this.responseData = responseData;
		originalResponse = DeepCopyUtils.copy(this.responseData);
		liveItems = items;
		restartTip = false;
		initData();
	}

	/**
	 * Applies one user edit, identified by item tag. obj is a spinner position for spinners, a
	 * Boolean for switches and the typed text for edit boxes. Position -1 and unchanged values
	 * return early. Edits that change which items exist or their option lists end with initData;
	 * the rest only write channelInfo.
	 */
	public void setItemData(int tag, Object obj) {
		switch (tag) {
			case ItemType.ITEM_CHANNEL:
				// Anything other than a new Integer position is ignored; a new position switches
				// channelInfo and channelItem through the rebuild.
				if (!(obj instanceof Integer) || selectedChannelIndex == (Integer) obj) {
					return;
				}
				selectedChannelIndex = (Integer) obj;
				initData();
				break;
			case ItemType.ITEM_RESOLUTION:
				Integer index = (Integer) obj;
				if (index == -1) {
					return;
				}
				// Without a stored resolution the pick is ignored. Otherwise the new resolution is
				// stored first, because the default-bitrate lookup and the rebuild, which
				// recomputes rangeIndex, both read it.
				if (channelInfo.getResolution() == null) {
					return;
				} else if (channelInfo.getResolution().equals(channelItem.getItems().getStreaminfo().getItems().get(0).getResolution().getItems().get(index))) {
					return;
				}
				channelInfo.setResolution(channelItem.getItems().getStreaminfo().getItems().get(0).getResolution().getItems().get(index));
				resetBitrateDefaultValue();
				// Non-analog channels get their ETR resolution moved to the same position as the
				// main resolution.
				resetResolution(tag,index);
				initData();
				break;
			case ItemType.ITEM_ETR_RESOLUTION:
				Integer indexEtr = (Integer) obj;
				if (indexEtr == -1) {
					return;
				}
				// Stores the ETR resolution and moves the main resolution to the same position on
				// non-analog channels; the rebuild recomputes etrRangeIndex.
				channelInfo.setEtrResolution(channelItem.getItems().getStreaminfo().getItems().get(0).getEtrResolution().getItems().get(indexEtr));
				resetResolution(tag,indexEtr);
				initData();
				break;
			case ItemType.ITEM_RESOLUTION_MODE:
				Integer indexResolutionMode = (Integer) obj;
				if (indexResolutionMode == -1) {
					return;
				}
				// Resolution mode changes no other item, so no rebuild follows.
				channelInfo.setResolutionMode(channelItem.getItems().getResolutionMode().getItems().get(indexResolutionMode));
				break;
			case ItemType.ITEM_FPS:
				Integer fps = (Integer) obj;
				if (fps == -1) {
					return;
				} else if (channelInfo.getFps().equals(channelItem.getItems().getStreaminfo().getItems().get(0).getFps().getRanges().get(rangeIndex).get(fps))) {
					return;
				}
				channelInfo.setFps(channelItem.getItems().getStreaminfo().getItems().get(0).getFps().getRanges().get(rangeIndex).get(fps));
				// A new fps may change the predefined default bitrate, and the rebuild re-clamps
				// the bitrate spinner.
				resetBitrateDefaultValue();
				initData();
				break;
			case ItemType.ITEM_ETR_FPS:
				Integer etrFps = (Integer) obj;
				if (etrFps == -1) {
					return;
				} else if (channelInfo.getEtrFps().equals(channelItem.getItems().getStreaminfo().getItems().get(0).getEtrFps().getRanges().get(etrRangeIndex).get(etrFps))) {
					return;
				}
				channelInfo.setEtrFps(channelItem.getItems().getStreaminfo().getItems().get(0).getEtrFps().getRanges().get(etrRangeIndex).get(etrFps));
				resetEtrBitrateDefaultValue();
				initData();
				break;
			case ItemType.ITEM_BITRATE_CONTROL:
				Integer indexBitrateControl = (Integer) obj;
				if (indexBitrateControl == -1) {
					return;
				}else if(channelInfo.getBitrateControl() == null){
					return;
				} else if (channelInfo.getBitrateControl().equals(channelItem.getItems().getBitrateControl().getItems().get(indexBitrateControl))) {
					return;
				}
				// The rebuild adds or drops the quality item depending on whether the new control
				// is VBR.
				channelInfo.setBitrateControl(channelItem.getItems().getBitrateControl().getItems().get(indexBitrateControl));
				initData();
				break;
			case ItemType.ITEM_ETR_BITRATE_CONTROL:
				Integer indexEtrBitrateControl = (Integer) obj;
				if (indexEtrBitrateControl == -1) {
					return;
				}else if(channelInfo.getEtrBitrateControl() != null && channelInfo.getEtrBitrateControl().equals(channelItem.getItems().getEtrBitrateControl().getItems().get(indexEtrBitrateControl))) {
					return;
				}
				channelInfo.setEtrBitrateControl(channelItem.getItems().getEtrBitrateControl().getItems().get(indexEtrBitrateControl));
				initData();
				break;
			case ItemType.ITEM_BITRATE_MODE:
				Integer indexBitrateMode = (Integer) obj;
				if (indexBitrateMode == -1) {
					return;
				}else if(channelInfo.getBitrateMode() == null){
					return;
				} else if (channelInfo.getBitrateMode().equals(channelItem.getItems().getBitrateMode().getItems().get(indexBitrateMode))) {
					return;
				}
				// The rebuild swaps between the custom-bitrate box and the preset spinner.
				channelInfo.setBitrateMode(channelItem.getItems().getBitrateMode().getItems().get(indexBitrateMode));
				initData();
				break;
			case ItemType.ITEM_ETR_BITRATE_MODE:
				Integer indexEtrBitrateMode = (Integer) obj;
				if (indexEtrBitrateMode == -1) {
					return;
				}else if(channelInfo.getEtrBitrateMode().equals(channelItem.getItems().getEtrBitrateMode().getItems().get(indexEtrBitrateMode))) {
					return;
				}
				channelInfo.setEtrBitrateMode(channelItem.getItems().getEtrBitrateMode().getItems().get(indexEtrBitrateMode));
				initData();
				break;
			case ItemType.ITEM_BITRATE:
				Integer indexBitrate = (Integer) obj;
				if (indexBitrate == -1) {
					return;
				}
				// The preset bitrate is stored without a rebuild, so the restart tip is recomputed
				// here and shows on the next rebuild.
				channelInfo.setBitrate(channelItem.getItems().getStreaminfo().getItems().get(0).getBitrate().getRanges().get(rangeIndex).get(indexBitrate));

				if(channelInfo.getCodeparamSettingNotice() != null){
					int bitrate = channelInfo.getBitrate();
					StreamResponseBean.ChannelInfoBean o = originalResponse.getChannelInfo().get(channelKeys.get(selectedChannelIndex));
					int originalBitrate = o.getBitrate();
					String videoEncodeType = channelInfo.getVideoEncodeType();
					if(videoEncodeType != null){
						if(videoEncodeType.equals(ENCODE_H264_PLUS) || videoEncodeType.equals(ENCODE_H265_PLUS)){
							// For plus codecs the tip tracks the baseline: with baseline 2048,
							// picking 1024 turns it on, and picking 2048 again turns it off.
							restartTip = bitrate != originalBitrate;
						}
					}
				}
				break;
			case ItemType.ITEM_ETR_BITRATE:
				Integer indexEtrBitrate = (Integer) obj;
				if (indexEtrBitrate == -1) {
					return;
				}
				channelInfo.setEtrBitrate(channelItem.getItems().getStreaminfo().getItems().get(0).getEtrBitrate().getRanges().get(etrRangeIndex).get(indexEtrBitrate));
				break;
			case ItemType.ITEM_VIDEO_ENCODE_LEVEL:
				Integer indexVideoEncodeLevel = (Integer) obj;
				if (indexVideoEncodeLevel == -1) {
					return;
				}
				// The level option list is the one at encodeLevelIndex. Only notice rule 1 depends
				// on the level, so only then is the list rebuilt to refresh the tip.
				channelInfo.setVideoEncodeLevel((String) ((List) channelItem.getItems().getVideoEncodeLevel().getRanges().get(encodeLevelIndex)).get(indexVideoEncodeLevel));
				if(NOTICE_RULE_1.equals(channelInfo.getCodeparamSettingNotice())){
					initData();
				}

				break;
			case ItemType.ITEM_VIDEO_QUALITY:
				Integer indexVideoQuality = (Integer) obj;
				if (indexVideoQuality == -1) {
					return;
				}
				channelInfo.setVideoQuality(channelItem.getItems().getVideoQuality().getItems().get(indexVideoQuality));
				break;
			case ItemType.ITEM_ETR_VIDEO_QUALITY:
				Integer indexEtrVideoQuality = (Integer) obj;
				if (indexEtrVideoQuality == -1) {
					return;
				}
				channelInfo.setEtrVideoQuality(channelItem.getItems().getEtrVideoQuality().getItems().get(indexEtrVideoQuality));
				break;
			case ItemType.ITEM_VIDEO_ENCODE_TYPE:
				// Reuses the resolution case's index variable for the picked encode-type position.
				index = (Integer) obj;
				if (index == -1) {
					return;
				} else if (channelInfo.getVideoEncodeType().equals(channelItem.getItems().getVideoEncodeType().getItems().get((Integer) obj))) {
					return;
				}
				channelInfo.setVideoEncodeType(channelItem.getItems().getVideoEncodeType().getItems().get(index));
				// The default-bitrate lookup reads the new codec, and non-analog channels get
				// their ETR codec moved to the same position.
				resetBitrateDefaultValue();
				resetVideoCodeType(tag,index);
				initData();
				break;
			case ItemType.ITEM_ETR_VIDEO_ENCODE_TYPE:
				indexEtr = (Integer) obj;
				if (indexEtr == -1) {
					return;
				}
				// Stores the ETR codec and, on non-analog channels, moves the main codec to the
				// same position before rebuilding.
				channelInfo.setEtrVideoEncodeType(channelItem.getItems().getEtrVideoEncodeType().getItems().get(indexEtr));
				resetVideoCodeType(tag,indexEtr);
				initData();
				break;
			case ItemType.ITEM_ETR:
				// Equality is checked on the boxed value, so an unchanged switch state does
				// nothing.
				if (channelInfo.getEtr().equals(obj)) {
					return;
				}
				// The rebuild adds or removes every ETR item and the main stream-type text.
				channelInfo.setEtr((Boolean) obj);
				initData();
				break;
			case ItemType.ITEM_ETR_STREAM_TYPE:
				Integer index_etr_stream_type = (Integer) obj;
				if (index_etr_stream_type == -1) {
					return;
				}
				// Stores the ETR stream type without a rebuild.
				channelInfo.setEtrStreamType(channelItem.getItems().getEtrStreamType().getItems().get(index_etr_stream_type));
				break;
			case ItemType.ITEM_CUSTOM_BITRATE:
				// The bounds are read from the custom-bitrate range at rangeIndex, the same values
				// the edit box was given.
				Integer min = channelItem.getItems().getStreaminfo().getItems().get(0).getCustomBitrate().getRanges().get(rangeIndex).getMin();
				Integer max = channelItem.getItems().getStreaminfo().getItems().get(0).getCustomBitrate().getRanges().get(rangeIndex).getMax();
				String value = (String) obj;
				if (StringUtils.isEmpty(value)) {
					return;
				}
				int valueInt = 0;
				try {
					valueInt = Integer.parseInt(value);
				} catch (NumberFormatException e) {

				}
				// Text that does not parse leaves valueInt at 0, which is stored only if 0 lies
				// within the bounds. Out-of-range input is not stored and nothing is rebuilt, so
				// the typed text stays in the box.
				if (valueInt < min || valueInt > max) {
					return;
				}
				channelInfo.setCustomBitrate(valueInt);
				break;
			case ItemType.ITEM_ETR_CUSTOM_BITRATE:
				Integer minEtr = channelItem.getItems().getStreaminfo().getItems().get(0).getEtrCustomBitrate().getRanges().get(etrRangeIndex).getMin();
				Integer maxEtr = channelItem.getItems().getStreaminfo().getItems().get(0).getEtrCustomBitrate().getRanges().get(etrRangeIndex).getMax();
				String valueEtr = (String) obj;
				if (StringUtils.isEmpty(valueEtr)) {
					return;
				}
				int valueEtrInt = 0;
				try {
					valueEtrInt = Integer.parseInt(valueEtr);
				} catch (NumberFormatException e) {

				}
				// The same rule as the main custom bitrate, using the ETR range at etrRangeIndex.
				if (valueEtrInt < minEtr || valueEtrInt > maxEtr) {
					return;
				}
				channelInfo.setEtrCustomBitrate(valueEtrInt);
				break;
			case ItemType.ENCODE_OPTION_CUSTOM_BITRATE_ENABLE:
				if(channelInfo.getEnableStream().equals(obj)){
					return;
				}
				// The rebuild recomputes disabled from the stored enable value, and that is the
				// value every item ends up with.
				channelInfo.setEnableStream((Boolean) obj);
				disabled = (Boolean)obj;
				initData();
				break;
			case ItemType.ITEM_FRAME_INTERVAL:
				String strInterval = (String) obj;
				if (strInterval.isEmpty()) {
					// An empty box stores 0. getFrameInterval treats anything below 1 as out of
					// range and displays fps×2.
					channelInfo.setFrameInterval(0);
					return;
				}
				channelInfo.setFrameInterval(Integer.parseInt(strInterval));
				break;
			case ItemType.ITEM_ETR_FRAME_INTERVAL:
				String etrStrInterval = (String) obj;
				if (etrStrInterval.isEmpty()) {
					// Same handling as the main interval: an empty box stores 0.
					channelInfo.setEtrFrameInterval(0);
					return;
				}
				channelInfo.setEtrFrameInterval(Integer.parseInt(etrStrInterval));
				break;
			case ItemType.ITEM_AUDIO:
				// On cloud devices the main and ETR audio switches are kept equal. When they
				// differ after this change, resetAudio copies the new value across and rebuilds,
				// except on analog channels.
				channelInfo.setAudio((Boolean) obj);
				if( channelInfo.getAudio() != null && channelInfo.getEtrAudio() != null &&
						!Objects.equals(channelInfo.getAudio(), channelInfo.getEtrAudio())) {
					if (device.isCloudDevice()) {
						resetAudio(tag, (Boolean) obj);
					}
				}
				break;
			case ItemType.ITEM_ETR_AUDIO:
				// Mirror of the main audio case: a changed ETR audio value is pushed to the main
				// audio switch on cloud devices.
				channelInfo.setEtrAudio((Boolean) obj);
				if( channelInfo.getAudio() != null && channelInfo.getEtrAudio() != null &&
						!Objects.equals(channelInfo.getAudio(), channelInfo.getEtrAudio())) {
					if (device.isCloudDevice()) {
						resetAudio(tag, (Boolean) obj);
					}
				}
				break;
		}
	}


	/**
	 * Restart-tip rule 1, comparing against the baseline channel. A change between a plus codec
	 * and any other listed codec turns the tip on. Examples: H.264+ to H.265 or H.265+ gives true,
	 * H.264 to H.265+ gives true, and H.264 to H.265 gives false. If still false and the current
	 * codec is a plus variant, a changed resolution or encode level also turns the tip on.
	 */
	private void upNoticeRule1() {
		StreamResponseBean.ChannelInfoBean o = originalResponse.getChannelInfo().get(channelKeys.get(selectedChannelIndex));
		if (o == null){
			return;
		}
		String videoencodetype = channelInfo.getVideoEncodeType();
		String originalVideoencodetype = o.getVideoEncodeType();
		String videoencodelevel = channelInfo.getVideoEncodeLevel();
		String originalVideoecodelevel = o.getVideoEncodeLevel();
		String resolution = channelInfo.getResolution();
		String originalResolution = o.getResolution();

		if (originalVideoencodetype == null || videoencodetype == null) {
			return;
		}

		// Assigns the tip outright, so returning to a codec in the same group clears a tip that an
		// earlier codec change had set.
		switch (originalVideoencodetype) {
			case ENCODE_H264_PLUS:
				restartTip = videoencodetype.equals(ENCODE_H265_PLUS) || videoencodetype.equals(ENCODE_H264) || videoencodetype.equals(ENCODE_H265) || videoencodetype.equals(ENCODE_MJPEG);
				break;
			case ENCODE_H265_PLUS:
				restartTip = videoencodetype.equals(ENCODE_H264_PLUS) || videoencodetype.equals(ENCODE_H264) || videoencodetype.equals(ENCODE_H265) || videoencodetype.equals(ENCODE_MJPEG);
				break;
			case ENCODE_H264:
			case ENCODE_H265:
				restartTip = videoencodetype.equals(ENCODE_H264_PLUS) || videoencodetype.equals(ENCODE_H265_PLUS);
				break;
			default:
				restartTip = false;
				break;
		}

		if (!restartTip) {
			if (ENCODE_H264_PLUS.equals(videoencodetype) || ENCODE_H265_PLUS.equals(videoencodetype)) {
				if (resolution != null && !resolution.equals(originalResolution)) {
					restartTip = true;
					return;
				}
				if (videoencodelevel != null && !videoencodelevel.equals(originalVideoecodelevel)) {
					restartTip = true;
				}
			}
		}
	}

	/**
	 * Restart-tip rule 2. A baseline of H.264, H.265 or MJPEG gives the tip only when the current
	 * codec is a plus variant. Any other baseline gives it only when the current codec is H.264,
	 * H.265 or MJPEG, so H.265+ to H.264+ gives no tip.
	 */
	private void upNoticeRule2() {
		String videoencodetype = channelInfo.getVideoEncodeType();
		String originalVideoencodetype = originalResponse.getChannelInfo().get(channelKeys.get(selectedChannelIndex)).getVideoEncodeType();
		if (originalVideoencodetype == null || videoencodetype == null) {
			return;
		}
		switch (originalVideoencodetype) {
			case ENCODE_H264:
			case ENCODE_H265:
			case ENCODE_MJPEG:
				restartTip = videoencodetype.equals(ENCODE_H264_PLUS) || videoencodetype.equals(ENCODE_H265_PLUS);
				break;
			default:
				restartTip = videoencodetype.equals(ENCODE_H264) || videoencodetype.equals(ENCODE_H265) || videoencodetype.equals(ENCODE_MJPEG);
				break;
		}
	}

	/**
	 * etr 分辨率
	 */
	private SpinnerSettingItem getEtrResolutionSpinnerData() {
		// Builds the ETR resolution spinner and records etrRangeIndex, with 0 used when there is
		// no match. Unlike the main resolution, the checked position uses that fallback, so an
		// unmatched value shows the first option.
		if (CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems())
				|| channelItem.getItems().getStreaminfo().getItems().get(0).getEtrResolution() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems().get(0).getEtrResolution().getItems()) ){
			return null;
		}

		List<String> options= channelItem.getItems().getStreaminfo().getItems().get(0).getEtrResolution().getItems();

		etrRangeIndex = options.indexOf(channelInfo.getEtrResolution());
		if (etrRangeIndex == -1) {
			etrRangeIndex = 0;
		}
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_ETR_RESOLUTION, StringUtils.getString(R.string.LIVE_STREAM_RESOLUTION));

		item.setItems(options);
		item.getDisable().setValue(disabled);

		item.getCheckedPosition().setValue(etrRangeIndex);

		return item;
	}

	/**
	 * Builds the ETR fps spinner from the sublist at etrRangeIndex and clamps the stored ETR fps
	 * to the list's ends, as in the main fps builder. A value between the ends that is not listed
	 * checks position -1.
	 */
	private SpinnerSettingItem getEtrFpsSpinnerData() {
		if (CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems())
				|| channelItem.getItems().getStreaminfo().getItems().get(0).getEtrFps() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems().get(0).getEtrFps().getRanges())
		) {
			return null;
		}

		List<Integer> options = channelItem.getItems().getStreaminfo().getItems().get(0).getEtrFps().getRanges().get(etrRangeIndex);
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_ETR_FPS, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_FPS));
		List<String> strOptions = new ArrayList<>();
		for (int i = 0; i < options.size(); i++) {
			strOptions.add(String.valueOf(options.get(i)));
		}
		item.setItems(strOptions);
		item.getDisable().setValue(disabled);

		if (options.get(options.size() - 1) < channelInfo.getEtrFps()) {
			item.getCheckedPosition().setValue(options.size() - 1);
			channelInfo.setEtrFps(options.get(options.size() - 1));
		} else if (options.get(0) > channelInfo.getEtrFps()) {
			item.getCheckedPosition().setValue(0);
			channelInfo.setEtrFps(options.get(0));
		} else {
			item.getCheckedPosition().setValue(options.indexOf(channelInfo.getEtrFps()));
		}

		return item;
	}

	//映像编码格式 EtrEncodeType
	private SpinnerSettingItem getEtrVideoEncodeType() {
		if (channelItem.getItems() == null || channelItem.getItems().getEtrVideoEncodeType() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getEtrVideoEncodeType().getItems())) {
			return null;
		}
		List<String> options = channelItem.getItems().getEtrVideoEncodeType().getItems();
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_ETR_VIDEO_ENCODE_TYPE, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_VIDEO_CODE_TYPE));
		item.setItems(options);
		item.getDisable().setValue(disabled);
		item.getCheckedPosition().setValue(options.indexOf(channelInfo.getEtrVideoEncodeType()));
		return item;
	}

	/**
	 * Builds the ETR bitrate-control spinner; initData shows ETR quality only when the stored ETR
	 * control is VBR.
	 */
	private SpinnerSettingItem getEtrBitrateControl() {
		if (channelItem.getItems() == null || channelItem.getItems().getEtrBitrateControl() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getEtrBitrateControl().getItems())) {
			return null;
		}
		List<String> options = channelItem.getItems().getEtrBitrateControl().getItems();
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_ETR_BITRATE_CONTROL, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_BITRATE_CONTROL));
		item.setItems(options);
		item.getDisable().setValue(disabled);
		item.getCheckedPosition().setValue(options.indexOf(channelInfo.getEtrBitrateControl()));
		return item;
	}

	/**
	 * Builds the ETR quality spinner from the range's ETR quality options.
	 */
	private SpinnerSettingItem getEtrVideoQuality() {
		if (channelItem.getItems() == null || channelItem.getItems().getEtrVideoQuality() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getEtrVideoQuality().getItems())) {
			return null;
		}
		List<String> options = channelItem.getItems().getEtrVideoQuality().getItems();
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_ETR_VIDEO_QUALITY, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_VIDEO_QUALITY));
		item.setItems(options);
		item.getDisable().setValue(disabled);
		item.getCheckedPosition().setValue(options.indexOf(channelInfo.getEtrVideoQuality()));
		return item;
	}

	//SPINNER EtrBitrateMode
	private SpinnerSettingItem getEtrBitrateModel() {
		if (channelItem.getItems() == null || channelItem.getItems().getEtrBitrateMode() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getEtrBitrateMode().getItems())) {
			return null;
		}

		List<String> options = channelItem.getItems().getEtrBitrateMode().getItems();
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_ETR_BITRATE_MODE, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_BITRATE_MODE));
		item.setItems(options);
		item.getDisable().setValue(disabled);
		item.getCheckedPosition().setValue(options.indexOf(channelInfo.getEtrBitrateMode()));
		return item;
	}

	/**
	 * Builds a spinner over the range's ETR stream types, checked at the stored one.
	 */
	private SpinnerSettingItem getEtrStreamType() {
		if (channelItem.getItems() == null || channelItem.getItems().getEtrStreamType() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getEtrStreamType().getItems())) {
			return null;
		}
		List<String> options = channelItem.getItems().getEtrStreamType().getItems();
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_ETR_STREAM_TYPE, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_I_FRAME_INTERVAL));
		item.setItems(options);
		item.getDisable().setValue(disabled);
		item.getCheckedPosition().setValue(options.indexOf(channelInfo.getEtrStreamType()));
		return item;
	}

	/**
	 * Builds the ETR preset bitrate spinner from the sublist at etrRangeIndex, with the same
	 * clamping and last-entry fallback as getBitrate.
	 */
	private SpinnerSettingItem getEtrBitrate() {
		if (CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems())
				|| channelItem.getItems().getStreaminfo().getItems().get(0).getEtrBitrate() == null
				|| CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems().get(0).getEtrBitrate().getRanges())
		) {
			return null;
		}
		List<Integer> options = channelItem.getItems().getStreaminfo().getItems().get(0).getEtrBitrate().getRanges().get(etrRangeIndex);
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_ETR_BITRATE, StringUtils.getString(R.string.LIVE_STREAM_BIT_RATE));
		item.setUnitText("Kbps");
		List<String> strOptions = new ArrayList<>();
		for (int i = 0; i < options.size(); i++) {
			strOptions.add(String.valueOf(options.get(i)));
		}
		item.setItems(strOptions);
		item.getDisable().setValue(disabled);
		if (options.get(options.size() - 1) < channelInfo.getEtrBitrate()) {
			channelInfo.setEtrBitrate(options.get(options.size() - 1));
		} else if (options.get(0) > channelInfo.getEtrBitrate()) {
			channelInfo.setEtrBitrate(options.get(0));
		}
		int position = options.indexOf(channelInfo.getEtrBitrate());
		if (position == -1) {
			position = strOptions.size() - 1;
		}
		item.getCheckedPosition().setValue(position);
		return item;
	}

	/**
	 * Builds the ETR custom-bitrate box bounded by the ETR custom range at etrRangeIndex;
	 * setItemData rechecks the same bounds on input.
	 */
	private RemoteSettingEditTipsItem getEditEtrBitrate() {
		if (!CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems())
				&& channelItem.getItems().getStreaminfo().getItems().get(0).getEtrBitrate() != null
				&& channelInfo.getEtrCustomBitrate() != null
				&& !CollectionUtils.isEmpty(channelItem.getItems().getStreaminfo().getItems().get(0).getEtrBitrate().getRanges())) {
			Integer min = channelItem.getItems().getStreaminfo().getItems().get(0).getEtrCustomBitrate().getRanges().get(etrRangeIndex).getMin();
			Integer max = channelItem.getItems().getStreaminfo().getItems().get(0).getEtrCustomBitrate().getRanges().get(etrRangeIndex).getMax();
			RemoteSettingEditTipsItem item = new RemoteSettingEditTipsItem(ItemType.ITEM_ETR_CUSTOM_BITRATE, StringUtils.getString(R.string.LIVE_STREAM_BIT_RATE));
			item.getLabelValue().setValue(String.valueOf(channelInfo.getEtrCustomBitrate()));
			item.setMin(min);
			item.setMax(max);
			item.setInputType(InputType.TYPE_CLASS_NUMBER);
			item.setRegexType(19);
			return item;
		}

		return null;
	}

	/**
	 * Builds the encode-level spinner from the level list at encodeLevelIndex, so level lists run
	 * parallel to the encode-type options. The item is skipped when the current codec was not
	 * found, or when its list is empty or starts with a blank entry. Labels are localized, but the
	 * checked position is found among the raw values.
	 */
	private SpinnerSettingItem getVideoCodeLevel() {
		if (channelItem.getItems() == null || channelItem.getItems().getVideoEncodeLevel() == null || encodeLevelIndex < 0) {
			return null;
		}
		List<String> options = channelItem.getItems().getVideoEncodeLevel().getRanges().get(encodeLevelIndex);
		if (options.size() == 0 || options.get(0).equals("")) {
			return null;
		}
		List<String> label = new ArrayList<>();
		for(int i = 0;i < options.size();i++){
			label.add(ChannelKeyUtils.getResource(options.get(i)));
		}
		SpinnerSettingItem item = new SpinnerSettingItem(ItemType.ITEM_VIDEO_ENCODE_LEVEL, StringUtils.getString(R.string.IDS_SETTINGS_REC_STREAM_VIDEO_ENCODE_LEVEL));
		item.setItems(label);
		item.getDisable().setValue(disabled);
		int i = options.indexOf(channelInfo.getVideoEncodeLevel());
		item.getCheckedPosition().setValue(i);
		return item;
	}

	/**
	 * True when the range's frame-interval map has a key equal to the current encode type.
	 */
	private boolean showFrameInterval() {
		if (channelInfo.getVideoEncodeType() == null || channelItem.getItems() == null || channelItem.getItems().getFrameInterval() == null) {
			return false;
		}
		ArrayList<String> keys = new ArrayList<>(channelItem.getItems().getFrameInterval().getItems().keySet());
		for (String key : keys) {
			if (key.equals(channelInfo.getVideoEncodeType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Applies only in Predefined mode. It sets the bitrate to the device default found by
	 * resolution, then fps as a string (fps 25 uses key "25"), then codec in the per-codec table.
	 * The plain table is used when present. A missing key throws inside the try, is logged, and
	 * leaves the bitrate unchanged.
	 */
	private void resetBitrateDefaultValue() {
		try {
			if( "Predefined".equals(channelInfo.getBitrateMode()) ){
				BitrateDefault bitrateDefault = channelItem.getItems().getStreaminfo().getItems().get(0).getBitrateDefault();
				BitrateDefaultWithMode bitrateDefaultWithMode = channelItem.getItems().getStreaminfo().getItems().get(0).getBitrateDefaultWithMode();

				if( bitrateDefault != null ){
					int defaultValue = bitrateDefault.resolutionMap.get(channelInfo.getResolution()).fpsMap.get(String.valueOf(channelInfo.getFps())).defaultValue;
					channelInfo.setBitrate(defaultValue);
				} else if (bitrateDefaultWithMode != null) {
					int defaultValue = bitrateDefaultWithMode.resolutionMap.get(channelInfo.getResolution()).fpsMap.get(String.valueOf(channelInfo.getFps())).videoModeMap.get(channelInfo.getVideoEncodeType()).defaultValue;
					channelInfo.setBitrate(defaultValue);
				} else {
					return;
				}


			}
		}catch (Exception e){
			LogUtils.e(TAG,e.getMessage());
		}
	}

	/**
	 * ETR counterpart: it uses the same default tables but looks up the ETR resolution, fps and
	 * codec and stores the ETR bitrate.
	 */
	private void resetEtrBitrateDefaultValue() {
		try {
			if( "Predefined".equals(channelInfo.getEtrBitrateMode()) ){
				BitrateDefault bitrateDefault = channelItem.getItems().getStreaminfo().getItems().get(0).getBitrateDefault();
				BitrateDefaultWithMode bitrateDefaultWithMode = channelItem.getItems().getStreaminfo().getItems().get(0).getBitrateDefaultWithMode();
				if(bitrateDefault != null){
					int defaultValue = bitrateDefault.resolutionMap.get(channelInfo.getEtrResolution()).fpsMap.get(String.valueOf(channelInfo.getEtrFps())).defaultValue;
					channelInfo.setEtrBitrate(defaultValue);
				} else if (bitrateDefaultWithMode != null) {
					int defaultValue = bitrateDefaultWithMode.resolutionMap.get(channelInfo.getEtrResolution()).fpsMap.get(String.valueOf(channelInfo.getEtrFps())).videoModeMap.get(channelInfo.getEtrVideoEncodeType()).defaultValue;
					channelInfo.setEtrBitrate(defaultValue);
				} else {
					return;
				}
			}
		}catch (Exception e){
			LogUtils.e(TAG,e.getMessage());
		}
	}


	/**
	 * 修改主码流分辨率时同步etr分辨率，修改etr分辨率时同步主码流分辨率（模拟通道除外）
	 */
	private void resetResolution(int itemName,int index) {
		boolean analog = "channel_analog".equals(channelInfo.getChannelType());
		if (analog) {
			return;
		}
		if (itemName == ItemType.ITEM_RESOLUTION){
			if (channelItem.getItems().getStreaminfo() != null && channelItem.getItems().getStreaminfo().getItems().get(0).getEtrResolution() != null) {
				channelInfo.setEtrResolution(channelItem.getItems().getStreaminfo().getItems().get(0).getEtrResolution().getItems().get(index));
			}
		}else{
			if (channelItem.getItems().getStreaminfo() != null && channelItem.getItems().getStreaminfo().getItems().get(0).getResolution() != null) {
				channelInfo.setResolution(channelItem.getItems().getStreaminfo().getItems().get(0).getResolution().getItems().get(index));
			}
		}
	}

	/**
	 * Same position-based sync for encode types: a main pick sets the ETR codec and an ETR pick
	 * sets the main codec, except on analog channels.
	 */
	private void resetVideoCodeType(int itemName,int index) {
		boolean analog = "channel_analog".equals(channelInfo.getChannelType());
		if (analog) {
			return;
		}
		if (itemName == ItemType.ITEM_VIDEO_ENCODE_TYPE){
			if(channelItem.getItems().getEtrVideoEncodeType() != null){
				channelInfo.setEtrVideoEncodeType(channelItem.getItems().getEtrVideoEncodeType().getItems().get(index));
			}
		}else{
			if(channelItem.getItems().getVideoEncodeType() != null){
				channelInfo.setVideoEncodeType(channelItem.getItems().getVideoEncodeType().getItems().get(index));
			}
		}
	}

	/**
	 * Writes the value to the other audio switch when the range offers it, then rebuilds so the
	 * screen shows both switches equal. Analog channels return before any rebuild.
	 */
	private void resetAudio(int itemName,boolean value) {
		boolean analog = "channel_analog".equals(channelInfo.getChannelType());
		if (analog) {
			return;
		}
		if (itemName == ItemType.ITEM_AUDIO){
			if(channelItem.getItems().getEtrAudio() != null){
				channelInfo.setEtrAudio(value);
			}
		}else{
			if(channelItem.getItems().getAudio() != null){
				channelInfo.setAudio(value);
			}
		}
		initData();
	}

	/**
	 * Key of the selected channel; only valid after initData has filled channelKeys.
	 */
	public String getCurrentChannel() {
		return channelKeys.get(selectedChannelIndex);
	}

	/**
	 * Copies the source channel's settings onto each listed target, skipping the source itself and
	 * targets missing from either bean. Each target receives a deep copy of the source. Its own
	 * resolution, fps, bitrate-mode and bitrate values are restored first. Each source value then
	 * replaces them only while the chain still fits the target's ranges. The chain runs
	 * resolution, then fps at that resolution's index, then mode, then bitrate. Every field not
	 * restored comes from the source.
	 */
	public void copy(String currentChannelKey,List<String> otherChannelKeys) {
		StreamResponseBean.ChannelInfoBean currentResponseBean = responseData.getChannelInfo().get(currentChannelKey);
		for (String otherChannelKey : otherChannelKeys) {
			if (currentChannelKey.equals(otherChannelKey)) {
				continue;
			}
			StreamRangeBean.ChannelInfoBean.ChannelItemsBean otherItemsBean = rangeData.getChannelInfo().getItems().get(otherChannelKey);
			StreamResponseBean.ChannelInfoBean otherChannelInfo = responseData.getChannelInfo().get(otherChannelKey);
			if(otherChannelInfo == null || otherItemsBean == null){
				continue;
			}
			StreamResponseBean.ChannelInfoBean  copyChannelInfo = DeepCopyUtils.copy(currentResponseBean);
			copyChannelInfo.setResolution(otherChannelInfo.getResolution());
			copyChannelInfo.setFps(otherChannelInfo.getFps());
			copyChannelInfo.setBitrateMode(otherChannelInfo.getBitrateMode());
			copyChannelInfo.setCustomBitrate(otherChannelInfo.getCustomBitrate());
			copyChannelInfo.setBitrate(otherChannelInfo.getBitrate());
			copyChannelInfo.setEtrResolution(otherChannelInfo.getEtrResolution());
			copyChannelInfo.setEtrFps(otherChannelInfo.getEtrFps());
			copyChannelInfo.setEtrBitrateMode(otherChannelInfo.getEtrBitrateMode());
			copyChannelInfo.setEtrCustomBitrate(otherChannelInfo.getEtrCustomBitrate());
			copyChannelInfo.setEtrBitrate(otherChannelInfo.getEtrBitrate());
			// A Null or index error partway through is logged, and the target still receives the
			// copy with whatever steps were applied before it.
			try {
				// 主码流复制
				List<String> resolutionItems = otherItemsBean.getItems().getStreaminfo().getItems().get(0).getResolution().getItems();
				// 判断当前分辨率是否在待复制通道下的分辨率范围内
				if (resolutionItems.contains(currentResponseBean.getResolution())) {
					copyChannelInfo.setResolution(currentResponseBean.getResolution());
					int otherRangeIndex = resolutionItems.indexOf(currentResponseBean.getResolution());

					// 获取帧率范围
					List<Integer> fpsItems = otherItemsBean.getItems().getStreaminfo().getItems().get(0).getFps().getRanges().get(otherRangeIndex);
					// 判断当前帧率是否在待复制通道下的帧率范围内
					if (fpsItems.contains(currentResponseBean.getFps())) {
						copyChannelInfo.setFps(currentResponseBean.getFps());

						// 获取码率模式
						String bitrateMode = currentResponseBean.getBitrateMode();
						// 判断当前码率模式是否在待复制通道下的码率模式范围内
						List<String> bitrateModeItems = otherItemsBean.getItems().getBitrateMode().getItems();
						if (bitrateModeItems.contains(bitrateMode)) {
							copyChannelInfo.setBitrateMode(bitrateMode);

							List<Integer> bitrateItems = otherItemsBean.getItems().getStreaminfo().getItems().get(0).getBitrate().getRanges().get(otherRangeIndex);
							if ("Predefined".equals(bitrateMode)) {
								// 若为定义码率判断当前主码流码率是否在待复制通道下的码率范围内
								if (bitrateItems.contains(currentResponseBean.getBitrate())) {
									copyChannelInfo.setBitrate(currentResponseBean.getBitrate());
								}
							} else {
								// A custom bitrate is checked against the min and max of the
								// target's preset list: with presets 512 to 2048, a custom 3000 is
								// not copied and the target keeps its own.
								int currentBitrate = currentResponseBean.getCustomBitrate();
								// 若为自定义码率判断当前主码流复制的码率是否在待复制通道下的码率范围内
								if (currentBitrate >= Collections.min(bitrateItems) && currentBitrate <= Collections.max(bitrateItems)) {
									copyChannelInfo.setCustomBitrate(currentResponseBean.getCustomBitrate());
								}
							}

						}
					}

				}

				// 子码流复制
				if (otherChannelInfo.getEtr() != null && currentResponseBean.getEtr() != null) {

					// The ETR flag is copied only when both channels have one; the ETR settings
					// chain runs only if the source has ETR on.
					copyChannelInfo.setEtr(currentResponseBean.getEtr());

					// 开启子码流复制
					if (currentResponseBean.getEtr()) {
						// 子码流分辨率范围匹配
						List<String> etrResolutionItems = otherItemsBean.getItems().getStreaminfo().getItems().get(0).getEtrResolution().getItems();

						if (etrResolutionItems.contains(currentResponseBean.getEtrResolution())) {
							copyChannelInfo.setEtrResolution(currentResponseBean.getEtrResolution());
							int otherEtrRangeIndex = etrResolutionItems.indexOf(currentResponseBean.getEtrResolution());

							// 子码流帧率匹配
							List<Integer> etrFpsRange = otherItemsBean.getItems().getStreaminfo().getItems().get(0).getEtrFps().getRanges().get(otherEtrRangeIndex);

							if (etrFpsRange.contains(currentResponseBean.getEtrFps())) {
								copyChannelInfo.setEtrFps(currentResponseBean.getEtrFps());

								// 子码流码率模式匹配

								String etrBitrateMode = currentResponseBean.getEtrBitrateMode();
								List<String> etrBitrateModeRange = otherItemsBean.getItems().getEtrBitrateMode().getItems();

								if (etrBitrateModeRange.contains(etrBitrateMode)) {
									copyChannelInfo.setEtrBitrateMode(etrBitrateMode);
									List<Integer> etrBitrateRange = otherItemsBean.getItems().getStreaminfo().getItems().get(0).getEtrBitrate().getRanges().get(otherEtrRangeIndex);
									
									
									// 子码流码率匹配
									if ("Predefined".equals(currentResponseBean.getEtrBitrateMode())) {

										if (etrBitrateRange.contains(currentResponseBean.getEtrBitrate())) {
											copyChannelInfo.setEtrBitrate(currentResponseBean.getEtrBitrate());
										}

									} else {
										int currentBitrate = currentResponseBean.getEtrCustomBitrate();
										if (currentBitrate >= Collections.min(etrBitrateRange) && currentBitrate <= Collections.max(etrBitrateRange)) {
											copyChannelInfo.setEtrCustomBitrate(currentResponseBean.getEtrCustomBitrate());
										}
									}
								}
							}
						}

					}

				}

			} catch ( NullPointerException | IndexOutOfBoundsException e) {
				LogUtils.e(TAG, "copy err: " + e.getMessage());
			}

			// Replaces the target's entry in responseData, so an open channelInfo for that key is
			// no longer the stored object.
			responseData.getChannelInfo().put(otherChannelKey, copyChannelInfo);
		}
		// Rebuilds once after all targets, which refreshes channelInfo from the updated map.
		initData();

	}



}
