/*
 * Shows a schedule category tab's name and marks it selected while the view model's isTabSelected
 * is TRUE. setViewModel stores the model and asks for a rebind; executeBindings registers
 * isTabSelected in the single local field slot, then writes the name and the selected state to
 * tabName.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.schedules.base.ScheduleTabViewModel;

/**
 * The binding of remote_setting_schedules_time_tab_view (variable viewModel): the category's
 * name, selected while its tab is.
 */
public class RemoteSettingSchedulesTimeTabViewBinding extends DirtyFlagBinding {
    @NonNull
    public final TextView tabName;
    @Nullable
    private ScheduleTabViewModel mViewModel;

    public RemoteSettingSchedulesTimeTabViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field slot, used for isTabSelected.
        super(bindingComponent, root, 1);
        tabName = root.findViewById(R.id.tab_name);
    }

    public void setViewModel(@Nullable ScheduleTabViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == com.dallatia.camviewplus.BR.viewModel) {
            // A variable of another type throws ClassCastException here.
            setViewModel((ScheduleTabViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Registered before the null check, so switching to a null model drops the old
        // observation; the tab's text and state are then left as they were.
        updateLiveDataRegistration(0, mViewModel == null ? null : mViewModel.getIsTabSelected());
        if (mViewModel != null) {
            tabName.setText(mViewModel.getName());
            // Only an explicit TRUE selects the tab; null counts as unselected.
            tabName.setSelected(Boolean.TRUE.equals(mViewModel.getIsTabSelected().getValue()));
        }
    }
}
