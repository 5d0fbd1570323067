package com.dallatia.camviewplus.live.fling;

/** What FlingManager reports: players found or lost, a failed discovery, a status change. */
public interface FlingListener {
    void onDiscovered();

    void onDiscoverFailed();

    void onLost();

    void onStatusChange();
}
