package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter;

import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.schedulesview.RSSpinner;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.ChannelSpinnerAdapter;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.ChannelSpinnerItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.SpinnerSettingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The base of the remote-setting list adapters: the subclass registers its row types in
 * {@link #addItemTypes()}; spinners are filled from their items and report a pick back to them.
 */
public abstract class BaseRemoteSettingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public BaseRemoteSettingAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemTypes();
    }

    /** Registers each row type with its layout (addItemType). */
    protected abstract void addItemTypes();

    /**
     * Fills the spinner with the item's entries at its checked position, disabled while the item
     * is; a pick sets the item's checked position and checked entry.
     */
    protected void setUpSpinner(SpinnerSettingItem item, RSSpinner spinner) {
        Integer checked = item.getCheckedPosition().getValue();
        setUpSpinner(spinner, item, item.getItems(), item.getCheckedItem(), item.getCheckedPosition(),
                checked == null ? 0 : checked);
    }

    /** The same for one of a row's several spinners, with its own entries and chosen values. */
    protected void setUpDateTimeSpinner(BaseSettingItem<?> item, List<String> items, MutableLiveData<String> checkedItem,
                                        MutableLiveData<Integer> checkedPosition, RSSpinner spinner) {
        Integer checked = checkedPosition.getValue();
        setUpSpinner(spinner, item, items, checkedItem, checkedPosition, checked == null ? 0 : checked);
    }

    private void setUpSpinner(RSSpinner spinner, BaseSettingItem<?> item, List<String> items,
                              MutableLiveData<String> checkedItem, MutableLiveData<Integer> checkedPosition, int checked) {
        List<ChannelSpinnerItem> entries = new ArrayList<>();
        if (items != null) {
            for (String entry : items) {
                entries.add(new ChannelSpinnerItem(entry));
            }
        }
        ChannelSpinnerAdapter adapter = new ChannelSpinnerAdapter(entries, R.layout.remote_setting_spinner_channel,
                R.layout.remote_setting_spinner_channel_list);
        int position = entries.isEmpty() ? 0 : Math.max(0, Math.min(checked, entries.size() - 1));
        adapter.setCurSelect(position);
        spinner.setOnItemSelectedListener(null);
        spinner.setAdapter(adapter);
        spinner.setSelection(position, false);
        spinner.setEnabled(!Boolean.TRUE.equals(item.getDisable().getValue()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                adapter.setCurSelect(pos);
                if (!Objects.equals(checkedPosition.getValue(), pos)) {
                    checkedPosition.setValue(pos);
                    if (items != null && pos < items.size()) {
                        checkedItem.setValue(items.get(pos));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
