package com.dallatia.camviewplus.live.fling;

import androidx.databinding.ObservableBoolean;

import com.dallatia.camviewplus.utils.LogUtils;

import i0.b_2;

/**
 * Row model for one player. The name is copied once at construction and does not follow later
 * changes.
 */
public class FlingItem {

    public final ObservableBoolean selected = new ObservableBoolean(false);
    private String name;
    private b_2 remotePlayer;

    public FlingItem(b_2 player) {
        remotePlayer = player;
        LogUtils.d("FlingDeviceItem", "name: " + player.getName());
        setName(player.getName());
    }

    public String getName() {
        return name;
    }

    public b_2 getRemoteMediaPlayer() {
        return remotePlayer;
    }

    public void setName(String name) {
        this.name = name;
    }
}
