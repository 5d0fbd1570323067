/*
 * Shows a settings page's title and routes the back, refresh and save taps to the page's
 * TitleActions. setTitleVm does all the work once when called, since bindLiveData binds nothing
 * and no LiveData is observed.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.TitleActions;

/**
 * The binding of layout remote_setting_title_bar, a settings page's title bar: the title, and back,
 * refresh and save calling the page's TitleActions; the badge view marks the back button.
 */
public class RemoteSettingTitleBarBinding extends PageBinding {
    @NonNull
    public final View badgeView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View refreshButton;
    @NonNull
    public final View saveButton;
    @Nullable
    protected TitleActions mTitleVm;

    public RemoteSettingTitleBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // The badge view is the back button, found by title_bar_back.
        badgeView = find(root, R.id.title_bar_back);
        titleText = find(root, R.id.title_bar_text);
        refreshButton = find(root, R.id.title_bar_refresh);
        saveButton = find(root, R.id.title_bar_save);
    }

    public void setTitleVm(@Nullable TitleActions titleVm) {
        mTitleVm = titleVm;
        // A null value only clears the field; the title text and listeners set for an earlier
        // TitleActions stay in place.
        if (titleVm == null) {
            return;
        }
        titleText.setText(titleVm.getTitleName());
        // The lambdas capture this TitleActions, so a later setTitleVm is needed to point the
        // buttons at another one.
        badgeView.setOnClickListener(v -> titleVm.onBack());
        refreshButton.setOnClickListener(v -> titleVm.onRefresh());
        saveButton.setOnClickListener(v -> titleVm.onSave());
    }

    @Override
    protected void bindLiveData(@NonNull LifecycleOwner owner) {
    }
}
