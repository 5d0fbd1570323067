/*
 * Binds each ChannelSelectItem to a layout_record_channel_item cell, writing the name into
 * tv_channel_name and mirroring the tick as that view's selected state.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.component.recordchannel;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.camviewplus.R;

import java.util.List;

/**
 * The cells of a channel grid: the channel name, ticked or not.
 */
public class RecordChannelAdapter extends BaseQuickAdapter<ChannelSelectItem, BaseViewHolder> {
    public RecordChannelAdapter(List<ChannelSelectItem> data) {
        super(R.layout.layout_record_channel_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChannelSelectItem item) {
        helper.setText(R.id.tv_channel_name, item.getName());
        // The tick is shown only through View.setSelected, so how a ticked cell looks depends on
        // state-dependent styling on that view.
        helper.getView(R.id.tv_channel_name).setSelected(item.isSelected());
    }
}
