package com.dallatia.camviewplus.customwidget.faceintelligence.facevideoviewer;

import com.dallatia.camviewplus.customwidget.timebar.VideoHourOfDayInfo;

import java.util.List;

/** What an AI event's video viewer reports to its screen. */
public interface FaceVideoViewerEventCallBack {

    /** The channel's records of the event's day, found when playback starts. */
    interface SearchCallback {
        void daySearchOver(List<VideoHourOfDayInfo> videoHourOfDayInfoList);
    }

    /** The time now shown, each second while the selected viewer plays. */
    interface PlayTimeCallback {
        void currentPlayTimeCallback(FaceVideoViewerViewModel viewModel, String currentTime);
    }
}
