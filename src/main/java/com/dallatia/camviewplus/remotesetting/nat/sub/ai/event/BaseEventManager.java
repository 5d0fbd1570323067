package com.dallatia.camviewplus.remotesetting.nat.sub.ai.event;

import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.GroupSelectItem;
import com.dallatia.network.dallatia.bean.ai.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import result.SnapedObjResponseBean;

/**
 * A search of one kind of AI event on a device: its groups, the search conditions (channels,
 * time span, plate texts and tolerance), the paging state and the requests in flight. Results and
 * errors go to the page's {@link EventResultCallback}.
 */
public abstract class BaseEventManager {
    /** The device searched. */
    protected RSDevice disposableBag;
    protected EventResultCallback listener;
    protected Disposable groupDisposable;
    protected Disposable searchDisposable;
    protected Disposable byIndexDisposable;
    protected Disposable snapDisposable;
    protected final List<GroupBean> groupList = new ArrayList<>();
    protected final Map<String, Long> groupIdMap = new HashMap<>();
    protected GroupSelectItem groupItem;
    protected List<String> channel = new ArrayList<>();
    protected String startTime;
    protected String endTime;
    protected final List<String> plateIds = new ArrayList<>();
    protected int faultTolerant;
    protected int totalCount;
    protected int startIndex;

    public void setDevice(RSDevice device) {
        this.disposableBag = device;
    }

    /**
     * Sets the channels and time span ("yyyy-MM-dd HH:mm:ss") of the next search, from its first
     * page.
     */
    public void setSearchCondition(List<String> channels, String startTime, String endTime) {
        this.channel = channels == null ? new ArrayList<>() : channels;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startIndex = 0;
        this.totalCount = 0;
    }

    /** Loads what a search needs first (e.g. the groups). */
    public abstract void loadPreData();

    public abstract void doSearch();

    public abstract void loadMore();

    public abstract void setOnEventResultCallback(EventResultCallback callback);

    public abstract void setDetectType(List<Integer> detectType);

    public abstract void setAlarmGroup(List<Integer> groupIds);

    public abstract void setFaultTolerant(int faultTolerant);

    public abstract void setLicensePlate(String licensePlate);

    protected void doShowLoading() {
        if (listener != null) {
            listener.showLoading();
        }
    }

    protected void doDismissLoading() {
        if (listener != null) {
            listener.dismissLoading();
        }
    }

    protected void dispatchError(String message) {
        if (listener != null) {
            listener.onError(message);
        }
    }

    protected void dispatchSearchResult(SnapedObjResponseBean result) {
        if (listener != null) {
            listener.onSearchResult(result);
        }
    }

    protected void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /** Stops the requests in flight. */
    public void release() {
        dispose(groupDisposable);
        dispose(searchDisposable);
        dispose(byIndexDisposable);
        dispose(snapDisposable);
    }
}
