package com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base;

import androidx.lifecycle.MutableLiveData;

/**
 * One tab of the schedule categories: its name, its text colour and whether it is selected.
 */
public class ScheduleTabViewModel {
    private final String name;
    private final int colorRes;
    private final MutableLiveData<Boolean> isTabSelected;

    public ScheduleTabViewModel(String name, int colorRes, boolean selected) {
        this.name = name;
        this.colorRes = colorRes;
        this.isTabSelected = new MutableLiveData<>(selected);
    }

    public String getName() {
        return name;
    }

    public int getColorRes() {
        return colorRes;
    }

    public MutableLiveData<Boolean> getIsTabSelected() {
        return isTabSelected;
    }
}
