package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.SingleLiveEvent;
import com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel.ChannelSelectItem;

import java.util.List;

/**
 * A grid of channels to tick, "All" first (its value). The channel names are 1-based numbers that
 * index {@link #getAllChannelKey()}; a changed choice is told as the chosen channel keys on
 * {@link #getSelectChannelKeyEvent()}.
 */
public class ChannelItem extends BaseSettingItem<List<ChannelSelectItem>> {
    private List<String> allChannelKey;
    private final MutableLiveData<List<String>> selectChannelKeyEvent = new SingleLiveEvent<>();

    public ChannelItem(int id, String labelText) {
        super(id, labelText, new MutableLiveData<>());
    }

    public List<String> getAllChannelKey() {
        return allChannelKey;
    }

    public void setAllChannelKey(List<String> allChannelKey) {
        this.allChannelKey = allChannelKey;
    }

    public void setSelectChannelKey(List<String> keys) {
        selectChannelKeyEvent.setValue(keys);
    }

    public MutableLiveData<List<String>> getSelectChannelKeyEvent() {
        return selectChannelKeyEvent;
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_record_channel;
    }
}
