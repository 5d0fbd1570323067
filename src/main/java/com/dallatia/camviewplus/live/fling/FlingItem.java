/*
 * Wraps one RemoteMediaPlayer for the device list. It copies the player's name once at
 * construction and holds an observable selected flag that the list view sets when a device is
 * tapped.
 */
package com.dallatia.camviewplus.live.fling;

import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.utils.LogUtils;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;

public class FlingItem {

    /**
     * Starts false. FlingDeviceView sets it on every item after each tap, so at most one item is
     * true.
     */
    public final ObservableBoolean selected = new ObservableBoolean(false);
    private String name;
    private RemoteMediaPlayer remotePlayer;

    public FlingItem(RemoteMediaPlayer player) {
        remotePlayer = player;
        LogUtils.d("FlingDeviceItem", "name: " + player.getName());
        setName(player.getName());
    }

    public String getName() {
        return name;
    }

    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return remotePlayer;
    }

    public void setName(String name) {
        this.name = name;
    }
}
