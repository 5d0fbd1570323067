package com.dallatia.camviewplus.customwidget.fisheye;

/** Tells the live view about its fisheye toolbar; type 1: the toolbar was closed. */
public class LiveFishEyeViewModelEvent {
    private final int eventType;
    private final FishEyeViewModel viewModel;

    public LiveFishEyeViewModelEvent(int eventType, FishEyeViewModel viewModel) {
        this.eventType = eventType;
        this.viewModel = viewModel;
    }

    public int getEventType() {
        return eventType;
    }

    public FishEyeViewModel getViewModel() {
        return viewModel;
    }
}
