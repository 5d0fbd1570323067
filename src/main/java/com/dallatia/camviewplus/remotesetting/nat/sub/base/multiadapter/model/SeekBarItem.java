package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model;

import androidx.lifecycle.MutableLiveData;

import com.dallatia.camviewplus.R;

/**
 * A seek-bar row: a value between min and max, in {@link #getProgress()}.
 */
public class SeekBarItem<T> extends BaseSettingItem<T> {
    private int min;
    private int max = 100;
    private final MutableLiveData<Integer> progress = new MutableLiveData<>(0);

    public SeekBarItem(int id, String labelText) {
        super(id, labelText);
    }

    /** Sets the range and the current value (kept within the range). */
    public void setSeekParams(Integer min, Integer max, Integer progress) {
        this.min = min == null ? 0 : min;
        this.max = max == null ? this.min : max;
        int value = progress == null ? this.min : progress;
        this.progress.setValue(Math.max(this.min, Math.min(this.max, value)));
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    @Override
    public int getItemType() {
        return R.id.remote_setting_seekbar_item;
    }
}
