package com.dallatia.camviewplus.model.data;

import androidx.lifecycle.MutableLiveData;

/**
 * The app's store of alarm records. Only the unread count here, which the base screens show as a
 * badge; the data half of issue 3 writes the rest.
 */
public enum AlarmInfoRepostiory {
    INSTANCE;

    /**
     * Number of alarms the user has not read yet.
     */
    public final MutableLiveData<Integer> unreadCount = new MutableLiveData<>(0);
}
