/*
 * Loads a device's disarming settings and their allowed range, turns them into a list of setting
 * items for a settings screen, writes the user's edits back into the loaded data, and saves it.
 * loadData fetches range and data together, stores both plus a deep-copied snapshot, and builds
 * the items through genSettingItems. The item helpers read range for which channels and actions
 * exist and data for which are chosen. setItemData and the schedule methods edit the shared data
 * object in place, so they expect a successful load first. saveData sends that object and
 * refreshes the snapshot on success.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.disarming;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.OperationResult;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.BaseSettingRepository;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ActionItem2;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.ChannelItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SwitchItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.copy.SelectionAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel.ChannelSelectItem;
import com.dallatia.camviewplus.utils.deepcopy.DeepCopyUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.network.dallatia.bean.DisarmingData;
import com.dallatia.network.dallatia.bean.DisarmingRange;
import com.dallatia.network.dallatia.bean.remotesetting.schedules.ScheduleBean;
import com.dallatia.network.dallatia.function.DisarmingApi;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import response.ResponseData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Range is the first type argument and data the second; the range, data, originalData,
 * disposables, context and device fields used throughout come from the base class.
 */
public class DisarmingRepository extends BaseSettingRepository<DisarmingRange, DisarmingData> {

    private static final String TAG = "DisarmingRepository";

    /**
     * Type ids stamped on each built item; setItemData switches on the same id, so a new kind of
     * item needs a constant here, a builder and a branch there. The schedule and cloudSchedule ids
     * have no branch in setItemData and pass through it with no change.
     */
    interface ItemType {

        int disarmingSwitch = 1;
        int action = 2;
        int analogChannel = 3;
        int ipChannel = 4;
        int schedule = 5;
        int externAlarmChannel = 6;
        int buildInChannel = 7;
        int cloudSchedule = 8;
        int privacyChannel = 9;
    }

    public DisarmingRepository(Context context, RSDevice device) {
        super(context, device);
    }

    /**
     * Builds the item list in a fixed order: switch, actions, channels, audio/light alarm, alarm
     * IO, privacy, schedule, cloud schedule. It reads data without a null check, so it may only
     * run after loadData has stored a result. Each part appears only when the device reports it,
     * so a device with no action fields and no channel ranges yields just the schedule entries or
     * an empty list.
     */
    @Override
    protected List<BaseSettingItem<?>> genSettingItems() {
        List<BaseSettingItem<?>> settingItemList = new ArrayList<>();

        // Boolean wrapper: null means the device does not report the switch, so no item is shown;
        // false still shows the switch, turned off.
        if (data.isDisarming() != null) {
            SwitchItem disarmingSwitchItem = new SwitchItem(ItemType.disarmingSwitch, R.string.IDS_DISARMING_SWITCH);
            disarmingSwitchItem.getLabelValue().setValue(data.isDisarming());
            settingItemList.add(disarmingSwitchItem);
        }

        // Null when data has no action object, empty when it has one with every flag null; in both
        // cases the action item is skipped.
        List<SelectionAdapter.SelectionItem> selections = genActionData();
        if (selections != null && !selections.isEmpty()) {
            ActionItem actionItem = new ActionItem(ItemType.action, StringUtils.getString(R.string.IDS_DISARMING_ACTION));
            actionItem.getLabelValue().setValue(selections);
            settingItemList.add(actionItem);
        }

        // Each builder returns null when its range list is missing or empty, when a getter on the
        // way throws, or when the list has no entry with the builder's prefix.
        ChannelItem analogChannelItem = genAnlogChannelItem();
        ChannelItem ipChannelItem = genIPChannelItem();
        ChannelItem externAlarmChannelItem = genExternAlarmChannelItem();
        ChannelItem buildInChannelItem = genBuildInChannelItem();
        ChannelItem privacyChannelItem = genPrivacyModeChannelItem();

        // With both kinds present each keeps its two-part "channel->kind" label from its builder;
        // when only one kind exists it is relabeled with the plain channel text, since there is
        // nothing to tell apart.
        if (analogChannelItem != null && ipChannelItem != null) {
            settingItemList.add(analogChannelItem);
            settingItemList.add(ipChannelItem);
        } else if (analogChannelItem != null) {
            analogChannelItem.setLabelText(StringUtils.getString(R.string.IDS_CHANNEL));
            settingItemList.add(analogChannelItem);
        } else if (ipChannelItem != null) {
            ipChannelItem.setLabelText(StringUtils.getString(R.string.IDS_CHANNEL));
            settingItemList.add(ipChannelItem);
        }

        // The label set here replaces the one the builder passed to its constructor, so this is
        // the text the user sees.
        if (buildInChannelItem != null) {
            buildInChannelItem.setLabelText(StringUtils.getString(R.string.IDS_AUDIO_AND_LIGHT_ALARM));
            settingItemList.add(buildInChannelItem);
        }

        if (externAlarmChannelItem != null) {
            externAlarmChannelItem.setLabelText(StringUtils.getString(R.string.IDS_ALARM_IO));
            settingItemList.add(externAlarmChannelItem);
        }

        if (privacyChannelItem != null ){
            privacyChannelItem.setLabelText(StringUtils.getString(R.string.IDS_PRIVACY_MODE));
            settingItemList.add(privacyChannelItem);
        }
        // One entry opens the schedule editor, so it is added once if at least one channel carries
        // a non-null schedule list, even an empty one.
        boolean isShowSchedule = false;
        if (data.getChannelInfo() != null) {
            for (Map.Entry<String, DisarmingData.ChannelInfoItem> entry : data.getChannelInfo().entrySet()) {
                if (entry.getValue().getDisarmingSchedule() != null) {
                    isShowSchedule = true;
                    break;
                }
            }
        }
        if (isShowSchedule) {
            settingItemList.add(new ActionItem2(ItemType.schedule, StringUtils.getString(R.string.IDS_SCHEDULE)));
        }

        // Added regardless of the per-channel check, so a cloud device whose channels also have
        // schedules gets two entries with the same title but different type ids.
        if (device.isCloudDevice()) {
            settingItemList.add(new ActionItem2(ItemType.cloudSchedule, StringUtils.getString(R.string.IDS_SCHEDULE)));
        }
        return settingItemList;
    }

    @Override
    public void copy(String target, List<String> items, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result) {

    }

    /**
     * Writes a value from the view back into the loaded data object in place. The cast of data
     * depends on type: Boolean for the switch, a list of selection items for actions, and a list
     * of channel select items for every channel type; a mismatch throws ClassCastException. An
     * unknown type changes nothing.
     */
    @Override
    public void setItemData(int type, Object data, MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> dataResult, MutableLiveData<Boolean> dataChanged) {
        switch (type) {
            case ItemType.disarmingSwitch:
                this.data.setDisarming((Boolean) data);
                break;
            case ItemType.action:
                // Each entry is matched by its label resource id, the same ids genActionData used,
                // so only flags the device reported come back; an entry with any other id is
                // ignored. getAction() is non-null here because the action item is only built when
                // it exists.
                List<SelectionAdapter.SelectionItem> selectedItems = (List<SelectionAdapter.SelectionItem>) data;
                for (SelectionAdapter.SelectionItem item : selectedItems) {
                    switch (item.getLabelResId()) {
                        case R.string.IDS_BUZZER:
                            this.data.getAction().setBuzzer(item.isSelected());
                            break;
                        case R.string.IDS_ALARM_OUT:
                            this.data.getAction().setAlarmOut(item.isSelected());
                            break;
                        case R.string.IDS_SHOW_MESSAGE:
                            this.data.getAction().setShowMessage(item.isSelected());
                            break;
                        case R.string.IDS_SEND_EMAIL:
                            this.data.getAction().setSendEmail(item.isSelected());
                            break;
                        case R.string.IDS_FULL_SCREEN:
                            this.data.getAction().setFullScreen(item.isSelected());
                            break;
                        case R.string.IDS_SIREN:
                            this.data.getAction().setSiren(item.isSelected());
                            break;
                        case R.string.IDS_SETTINGS_ALARM_VOICE_PROMPTS:
                            this.data.getAction().setVoicePrompts(item.isSelected());
                            break;
                        case R.string.IDS_SETTINGS_CH_DETERRENCE_ENFORCER_LIGHT:
                            this.data.getAction().setEnforcerLight(item.isSelected());
                            break;
                        case R.string.IDS_FLOOD_LIGHT:
                            this.data.getAction().setLight(item.isSelected());
                            break;
                        case R.string.IDS_EVENT_PUSH_PLATFORM:
                            this.data.getAction().setEventPushPlatform(item.isSelected());
                            break;
                        case R.string.IDS_MOBILE_PUSH:
                            this.data.getAction().setMobilePush(item.isSelected());
                            break;
                        case R.string.IDS_PRIVACY_MODE:
                            this.data.getAction().setPrivacyProtection(item.isSelected());
                            break;
                    }
                }
                break;
            case ItemType.analogChannel:
                List<ChannelSelectItem> selectedChannels = (List<ChannelSelectItem>) data;
                List<String> disarmingChannels = new ArrayList<>();

                // Starts at 1 because index 0 is the "All" entry each builder puts first, so only
                // real channels turn back into ids. The "CH" prefix restores what the builder
                // stripped, e.g. selected item "2" becomes "CH2".
                for (int i = 1; i < selectedChannels.size(); i++) {
                    if (selectedChannels.get(i).isSelected()) {
                        disarmingChannels.add("CH" + selectedChannels.get(i).getName());
                    }
                }

                // keep the IP channels already in the list, only the analog part is edited here
                List<String> ipChannels = new ArrayList<>();
                if (this.data.getDisarmingChannel() != null) {
                    for (String channel : this.data.getDisarmingChannel()) {
                        if (channel.startsWith("IP")) {
                            ipChannels.add(channel);
                        }
                    }
                }
                // Analog ids go first and the kept IP ids after: stored ["CH1","IP_CH3"] with only
                // analog 2 chosen becomes ["CH2","IP_CH3"].
                disarmingChannels.addAll(ipChannels);

                this.data.setDisarmingChannel(disarmingChannels);
                break;
            // Mirror of the analog branch: it rebuilds only the "IP_CH" ids and keeps stored
            // entries starting with "CH", which "IP_CH" ids never do, so the two halves of the
            // shared list never overwrite each other.
            case ItemType.ipChannel:
                selectedChannels = (List<ChannelSelectItem>) data;

                List<String> disarmingIpChannels = new ArrayList<>();
                for (int i = 1; i < selectedChannels.size(); i++) {
                    if (selectedChannels.get(i).isSelected()) {
                        disarmingIpChannels.add("IP_CH" + selectedChannels.get(i).getName());
                    }
                }

                // Worked case: stored ["CH1","IP_CH3"], IP items "All","3","4" with only "4"
                // selected gives ["CH1","IP_CH4"].
                List<String> analogChannels = new ArrayList<>();
                if (this.data.getDisarmingChannel() != null) {
                    for (String channel : this.data.getDisarmingChannel()) {
                        if (channel.startsWith("CH")) {
                            analogChannels.add(channel);
                        }
                    }
                }
                analogChannels.addAll(disarmingIpChannels);

                this.data.setDisarmingChannel(analogChannels);
                break;
            // The alarm output, audio/light and privacy lists each belong to one item only, so
            // they are replaced whole instead of merged. Selecting nothing stores an empty list,
            // which the builders read the same way as a missing list, all unselected.
            case ItemType.externAlarmChannel:
                selectedChannels = (List<ChannelSelectItem>) data;
                List<String> externAlarmChannels = new ArrayList<>();

                for (int i = 1; i < selectedChannels.size(); i++) {
                    if (selectedChannels.get(i).isSelected()) {
                        externAlarmChannels.add("CH" + selectedChannels.get(i).getName());
                    }
                }
                this.data.setExternAlarmChannel(externAlarmChannels);
                break;
            case ItemType.buildInChannel:
                selectedChannels = (List<ChannelSelectItem>) data;
                List<String> buildInChannels = new ArrayList<>();

                for (int i = 1; i < selectedChannels.size(); i++) {
                    if (selectedChannels.get(i).isSelected()) {
                        buildInChannels.add("CH" + selectedChannels.get(i).getName());
                    }
                }
                this.data.setBuildInChannel(buildInChannels);
                break;

            case ItemType.privacyChannel:
                selectedChannels = (List<ChannelSelectItem>) data;
                List<String> privacyChannels = new ArrayList<>();
                for (int i = 1; i < selectedChannels.size(); i++) {
                    if (selectedChannels.get(i).isSelected()) {
                        privacyChannels.add("CH" + selectedChannels.get(i).getName());
                    }
                }
                this.data.setPrivacyChannel(privacyChannels);
                break;
        }
    }

    /**
     * Both requests go through Observable.zip, so the combiner runs once both have emitted, and an
     * error in either request ends in onError. When both results say "success" it stores range and
     * data, keeps a deep copy as originalData, and builds the items. Any other result throws
     * inside the combiner, which RxJava routes to onError with the message "Loading Data Failed";
     * an exception from genSettingItems takes the same path.
     */
    @Override
    public void loadData(MutableLiveData<OperationResult<List<BaseSettingItem<?>>>> result, boolean isRefresh) {

        Observable.zip(DisarmingApi.getDisarmingRange(context, device.getApiLoginInfo()), DisarmingApi.getDisarmingData(context, device.getApiLoginInfo()),
                (rangeResponse, dataResponse) -> {
                    if ("success".equals(rangeResponse.getResult()) && "success".equals(dataResponse.getResult())) {
                        DisarmingRepository.this.range = rangeResponse.getData();
                        DisarmingRepository.this.data = dataResponse.getData();
                        // A separate deep copy, so the in-place edits made later by setItemData
                        // leave this snapshot as it was loaded.
                        DisarmingRepository.this.originalData = DeepCopyUtils.copy(DisarmingRepository.this.data);
                        return genSettingItems();
                    } else {
                        throw new Exception("Loading Data Failed");
                    }
                }).subscribe(new Observer<List<BaseSettingItem<?>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Added to the shared disposables so this request can be disposed together with
                // the repository's other requests.
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull List<BaseSettingItem<?>> settingItems) {
                // The zip emits one item list per load, wrapped as an idle success for whoever
                // observes result.
                result.setValue(OperationResult.newIdleSucceed(settingItems));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Logger.e(TAG, "loadData Failed >>>" + e);
                // The message here is "Loading Data Failed" for a non-success result, or the
                // request error's own message.
                result.setValue(OperationResult.newIdleFail(e.getMessage()));
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Sends the whole edited data object, not just the changed fields. With nothing loaded it
     * reports failure at once and makes no request; otherwise it first posts a "doing" state so
     * the screen can show progress.
     */
    @Override
    public void saveData(MutableLiveData<OperationResult<ApiResponse<ResponseData>>> result) {
        if (this.data == null) {
            result.setValue(OperationResult.newSaveFail());
        } else {
            result.setValue(OperationResult.newSaveDoing());
            DisarmingApi.saveDisarmingData(context, device.getApiLoginInfo(), this.data).subscribe(new Observer<ApiResponse<CorrectionResult>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onNext(@NonNull ApiResponse<CorrectionResult> response) {
                    // Only a "success" result moves the snapshot to the saved state; on a device
                    // error the edits stay pending and the device's error code goes back to the
                    // caller.
                    if ("success".equals(response.getResult())) {
                        DisarmingRepository.this.originalData = DeepCopyUtils.copy(DisarmingRepository.this.data);
                        result.setValue(OperationResult.newSaveSucceed());
                    } else {
                        Logger.e(TAG, "saveData Failed >>>" + response.toString());
                        result.setValue(OperationResult.newSaveFail(response.getErrorCode()));
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Logger.e(TAG, "saveData Failed >>>" + e);
                    // A request error carries no device error code, so the no-argument failure is
                    // used.
                    result.setValue(OperationResult.newSaveFail());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Builds one selection entry per action flag the device reported, in a fixed display order; a
     * null flag is left out, so setItemData can only ever get these ids back. E.g. buzzer true,
     * siren false and every other flag null gives two entries: buzzer selected and siren not.
     */
    private List<SelectionAdapter.SelectionItem> genActionData() {
        if (data.getAction() == null) {
            return null;
        }
        List<SelectionAdapter.SelectionItem> selections = new ArrayList<>();
        if (data.getAction().getBuzzer() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_BUZZER, data.getAction().getBuzzer()));
        }
        if (data.getAction().getAlarmOut() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_ALARM_OUT, data.getAction().getAlarmOut()));
        }
        if (data.getAction().getShowMessage() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_SHOW_MESSAGE, data.getAction().getShowMessage()));
        }
        if (data.getAction().getSendEmail() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_SEND_EMAIL, data.getAction().getSendEmail()));
        }
        if (data.getAction().getFullScreen() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_FULL_SCREEN, data.getAction().getFullScreen()));
        }
        if (data.getAction().getVoicePrompts() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_SETTINGS_ALARM_VOICE_PROMPTS, data.getAction().getVoicePrompts()));
        }

        if (data.getAction().getEnforcerLight() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_SETTINGS_CH_DETERRENCE_ENFORCER_LIGHT, data.getAction().getEnforcerLight()));
        }

        if (data.getAction().getLight() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_FLOOD_LIGHT, data.getAction().getLight()));
        }

        if (data.getAction().getSiren() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_SIREN, data.getAction().getSiren()));
        }

        if (data.getAction().getEventPushPlatform() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_EVENT_PUSH_PLATFORM, data.getAction().getEventPushPlatform()));
        }

        if (data.getAction().getMobilePush() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_MOBILE_PUSH, data.getAction().getMobilePush()));
        }

        if (data.getAction().getPrivacyProtection() != null) {
            selections.add(new SelectionAdapter.SelectionItem(R.string.IDS_PRIVACY_MODE, data.getAction().getPrivacyProtection()));
        }

        return selections;
    }

    /**
     * Lists every analog channel from range under an "All" entry and marks each selected if data's
     * disarming list holds its full id. The chained getters may throw on a null range or nested
     * object; the catch turns that into no item. A range entry like "CH1" is shown as "1". "All"
     * is selected only when every listed channel is, and never when the stored list is null or
     * empty.
     */
    private ChannelItem genAnlogChannelItem() {
        List<String> channelLists;
        try {
            channelLists = range.getDisarmingChannel().getItems().getItems();
            if (channelLists == null || channelLists.isEmpty()) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        ChannelItem channelItem = new ChannelItem(ItemType.analogChannel, String.format("%s->%s", StringUtils.getString(R.string.IDS_CHANNEL), StringUtils.getString(R.string.IDS_ANALOG_CHANNELS)));
        List<ChannelSelectItem> content = new ArrayList<>();
        ChannelSelectItem channelSelectAll = new ChannelSelectItem(StringUtils.getString(R.string.IDS_ALL));
        content.add(channelSelectAll);
        boolean allSelected = true;

        // Computed once, so an absent list counts as nothing selected instead of being
        // dereferenced inside the loop.
        boolean isDisarmingChannelEmpty = data.getDisarmingChannel() == null || data.getDisarmingChannel().size() == 0;
        boolean hasAnalogData = false;

        for (String str : channelLists) {
            // Range keeps analog and IP ids in one list; "IP_CH" ids do not start with "CH" and
            // are skipped here, leaving them to genIPChannelItem.
            if (str.startsWith("CH")) {
                String name = str.split("CH")[1];
                if (isDisarmingChannelEmpty) {
                    content.add(new ChannelSelectItem(name, false));
                    allSelected = false;
                    hasAnalogData = true;
                } else {
                    // Compares the full id such as "CH1", not the stripped name, because data
                    // stores ids with their prefix.
                    boolean isSelect = data.getDisarmingChannel().contains(str);
                    if (!isSelect) {
                        allSelected = false;
                    }
                    content.add(new ChannelSelectItem(name, isSelect));
                    hasAnalogData = true;
                }
            }
        }

        // A range holding only IP ids yields no analog item, which lets genSettingItems show the
        // IP item alone under the plain channel label.
        if (!hasAnalogData) {
            return null;
        }

        channelSelectAll.setSelected(allSelected);
        channelItem.getLabelValue().setValue(content);
        return channelItem;

    }

    /**
     * Same steps as the analog builder, but for "IP_CH" ids from the same range list, with
     * selection checked against the same shared disarming list.
     */
    private ChannelItem genIPChannelItem() {
        List<String> channelLists;
        try {
            channelLists = range.getDisarmingChannel().getItems().getItems();
            if (channelLists == null || channelLists.isEmpty()) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        ChannelItem channelItem = new ChannelItem(ItemType.ipChannel, String.format("%s->%s", StringUtils.getString(R.string.IDS_CHANNEL), StringUtils.getString(R.string.IDS_IP_CAMERA)));
        List<ChannelSelectItem> content = new ArrayList<>();
        ChannelSelectItem channelSelectAll = new ChannelSelectItem(StringUtils.getString(R.string.IDS_ALL));
        content.add(channelSelectAll);
        boolean allSelected = true;
        boolean isDisarmingChannelEmpty = data.getDisarmingChannel() == null || data.getDisarmingChannel().size() == 0;

        boolean hasIPData = false;
        for (String str : channelLists) {
            if (str.startsWith("IP_CH")) {
                // Splitting "IP_CH5" on "IP_CH" gives ["", "5"], so index 1 is the display name
                // "5".
                String name = str.split("IP_CH")[1];
                if (isDisarmingChannelEmpty) {
                    content.add(new ChannelSelectItem(name, false));
                    allSelected = false;
                    hasIPData = true;
                } else {
                    boolean isSelect = data.getDisarmingChannel().contains(str);
                    if (!isSelect) {
                        allSelected = false;
                    }
                    content.add(new ChannelSelectItem(name, isSelect));
                    hasIPData = true;
                }
            }
        }
        if (!hasIPData) {
            return null;
        }
        channelSelectAll.setSelected(allSelected);
        channelItem.getLabelValue().setValue(content);
        return channelItem;
    }

    /**
     * Same pattern for the extern alarm lists in range and data; only "CH" ids count.
     * genSettingItems replaces the label given here before display.
     */
    private ChannelItem genExternAlarmChannelItem() {
        List<String> channelLists;
        try {
            channelLists = range.getExternAlarmChannel().getItems().getItems();
            if (channelLists == null || channelLists.isEmpty()) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        ChannelItem channelItem = new ChannelItem(ItemType.externAlarmChannel, StringUtils.getString(R.string.IDS_AUDIO_AND_LIGHT_ALARM));
        List<ChannelSelectItem> content = new ArrayList<>();
        ChannelSelectItem channelSelectAll = new ChannelSelectItem(StringUtils.getString(R.string.IDS_ALL));
        content.add(channelSelectAll);
        boolean allSelected = true;
        boolean isExternAlarmChannelEmpty = data.getExternAlarmChannel() == null || data.getExternAlarmChannel().size() == 0;

        boolean hasUsableData = false;

        for (String str : channelLists) {
            if (str.startsWith("CH")) {
                String name = str.split("CH")[1];
                if (isExternAlarmChannelEmpty) {
                    content.add(new ChannelSelectItem(name, false));
                    allSelected = false;
                    hasUsableData = true;
                } else {
                    boolean isSelect = data.getExternAlarmChannel().contains(str);
                    if (!isSelect) {
                        allSelected = false;
                    }
                    content.add(new ChannelSelectItem(name, isSelect));
                    hasUsableData = true;
                }
            }
        }

        if (!hasUsableData) {
            return null;
        }

        channelSelectAll.setSelected(allSelected);
        channelItem.getLabelValue().setValue(content);
        return channelItem;
    }

    /**
     * Same pattern for the built-in channel lists in range and data; the label given here is
     * likewise replaced in genSettingItems.
     */
    private ChannelItem genBuildInChannelItem() {
        List<String> channelLists;
        try {
            channelLists = range.getBuildInChannel().getItems().getItems();
            if (channelLists == null || channelLists.isEmpty()) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        ChannelItem channelItem = new ChannelItem(ItemType.buildInChannel, StringUtils.getString(R.string.IDS_ALARM_IO));
        List<ChannelSelectItem> content = new ArrayList<>();
        ChannelSelectItem channelSelectAll = new ChannelSelectItem(StringUtils.getString(R.string.IDS_ALL));
        content.add(channelSelectAll);
        boolean allSelected = true;
        boolean isBuildInChannelEmpty = data.getBuildInChannel() == null || data.getBuildInChannel().size() == 0;

        boolean hasUsableData = false;

        for (String str : channelLists) {
            if (str.startsWith("CH")) {
                String name = str.split("CH")[1];
                if (isBuildInChannelEmpty) {
                    content.add(new ChannelSelectItem(name, false));
                    allSelected = false;
                    hasUsableData = true;
                } else {
                    boolean isSelect = data.getBuildInChannel().contains(str);
                    if (!isSelect) {
                        allSelected = false;
                    }
                    content.add(new ChannelSelectItem(name, isSelect));
                    hasUsableData = true;
                }
            }
        }

        if (!hasUsableData) {
            return null;
        }
        channelSelectAll.setSelected(allSelected);
        channelItem.getLabelValue().setValue(content);
        return channelItem;
    }


    /**
     * Same pattern for the privacy channel lists; setItemData's privacyChannel branch writes the
     * "CH"-prefixed names back to the same data list.
     */
    private ChannelItem genPrivacyModeChannelItem() {
        List<String> channelLists;
        try {
            channelLists = range.getPrivacyChannel().getItems().getItems();
            if (channelLists == null || channelLists.isEmpty()) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        ChannelItem channelItem = new ChannelItem(ItemType.privacyChannel, StringUtils.getString(R.string.IDS_PRIVACY_MODE));
        List<ChannelSelectItem> content = new ArrayList<>();
        ChannelSelectItem channelSelectAll = new ChannelSelectItem(StringUtils.getString(R.string.IDS_ALL));
        content.add(channelSelectAll);
        boolean allSelected = true;
        boolean isListEmpty = data.getPrivacyChannel() == null || data.getPrivacyChannel().size() == 0;

        boolean hasUsableData = false;

        for (String str : channelLists) {
            if (str.startsWith("CH")) {
                String name = str.split("CH")[1];
                if (isListEmpty) {
                    content.add(new ChannelSelectItem(name, false));
                    allSelected = false;
                    hasUsableData = true;
                } else {
                    boolean isSelect = data.getPrivacyChannel().contains(str);
                    if (!isSelect) {
                        allSelected = false;
                    }
                    content.add(new ChannelSelectItem(name, isSelect));
                    hasUsableData = true;
                }
            }
        }

        if (!hasUsableData) {
            return null;
        }

        channelSelectAll.setSelected(allSelected);
        channelItem.getLabelValue().setValue(content);
        return channelItem;
    }

    /**
     * Stores the given list on one channel key, such as a key from getAllScheduleChannelKey; an
     * unknown key is ignored. Channel info must already be loaded, because the map is read without
     * a null check.
     */
    public void setChannelScheduleData(String channelKey, List<ScheduleBean> schedules) {
        if (data.getChannelInfo().get(channelKey) != null) {
            data.getChannelInfo().get(channelKey).setDisarmingSchedule(schedules);
        }
    }

    /**
     * Returns an empty list when channel info is absent or the key is unknown, since
     * requireNonNull turns a missing entry into an exception that the catch handles. A known
     * channel whose schedule is null still returns null, so callers must handle both empty and
     * null.
     */
    public List<ScheduleBean> getChannelScheduleData(String channelKey) {
        List<ScheduleBean> beans;
        try {
            beans = Objects.requireNonNull(data.getChannelInfo().get(channelKey)).getDisarmingSchedule();
        } catch (Exception e) {
            beans = new ArrayList<>();
        }
        return beans;
    }

    /**
     * Collects the keys of channels that carry a schedule list, the same test genSettingItems uses
     * to show the schedule entry; the order follows the map's iteration. Empty when channel info
     * is null.
     */
    public List<String> getAllScheduleChannelKey() {
        List<String> keys = new ArrayList<>();
        if (data.getChannelInfo() != null) {
            for (Map.Entry<String, DisarmingData.ChannelInfoItem> entry : data.getChannelInfo().entrySet()) {
                if (entry.getValue().getDisarmingSchedule() != null) {
                    keys.add(entry.getKey());
                }
            }
        }
        return keys;
    }

    /**
     * Copies one channel's schedule onto each listed channel. It returns with no change for an
     * empty source key, an empty channel list or unloaded data, and when the source is unknown or
     * has no schedule. Each target gets its own deep copy, so later edits to one channel's
     * schedule leave the others untouched. Targets not found in channel info are skipped.
     */
    public void copyChannelScheduleParams(String source, List<String> channels) {
        if (StringUtils.isEmpty(source)) {
            return;
        }

        if (channels.size() <= 0) {
            return;
        }
        if (data == null) {
            return;
        }
        DisarmingData.ChannelInfoItem item = data.getChannelInfo().get(source);
        if (item != null) {
            List<ScheduleBean> beans = item.getDisarmingSchedule();
            if (beans != null) {
                for (int i = 0; i < channels.size(); i++) {
                    DisarmingData.ChannelInfoItem infoItem = data.getChannelInfo().get(channels.get(i));
                    if (infoItem!=null){
                        infoItem.setDisarmingSchedule(DeepCopyUtils.copy(beans));
                    }

                }
            }
        }

    }
}
