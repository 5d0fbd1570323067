package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.TitleActions;

/**
 * The title bar of a settings page (views of layout_setting_title_bar, included in the page):
 * the status-bar placeholder, Back, the title, Refresh and Save, and the view the unread badge
 * sits on. {@link #bind} shows a TitleActions in it.
 */
public class LayoutSettingTitleBarBinding {
    @NonNull
    public final View statusBar;
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View refreshButton;
    @NonNull
    public final TextView saveButton;
    @NonNull
    public final View badgeView;

    public LayoutSettingTitleBarBinding(@NonNull View root) {
        statusBar = root.findViewById(R.id.title_status_bar);
        backButton = root.findViewById(R.id.title_back);
        titleText = root.findViewById(R.id.title_text);
        refreshButton = root.findViewById(R.id.title_refresh);
        saveButton = root.findViewById(R.id.title_save);
        badgeView = root.findViewById(R.id.title_badge);
    }

    /**
     * Shows the actions: their title, which buttons show, whether Save is enabled; taps call them.
     */
    public void bind(TitleActions actions, LifecycleOwner owner) {
        if (actions == null) {
            return;
        }
        titleText.setText(actions.getTitleName());
        refreshButton.setVisibility(actions.showRefresh.get() ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(actions.showSave.get() ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(v -> actions.onBack());
        refreshButton.setOnClickListener(v -> actions.onRefresh());
        saveButton.setOnClickListener(v -> actions.onSave());
        Boolean enabled = actions.getSaveEnable().getValue();
        saveButton.setEnabled(actions.saveEnabled.get() && !Boolean.FALSE.equals(enabled));
        if (owner != null) {
            actions.getSaveEnable().removeObservers(owner);
            actions.getSaveEnable().observe(owner, e -> saveButton.setEnabled(Boolean.TRUE.equals(e)));
        }
    }
}
