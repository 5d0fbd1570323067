package com.dallatia.camviewplus.remotesetting.nat.sub;

/** What a settings page's title bar shows and does: its title, back, refresh and save. */
public interface TitleActions {
    int getTitleName();

    void onBack();

    default void onRefresh() {
    }

    default void onSave() {
    }
}
