package com.dallatia.camviewplus.remotesetting.nat.sub.ai.event;

import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.GroupSelectItem;

import java.util.List;

import result.SnapedObjResponseBean;

/** What an event search reports to its page. */
public interface EventResultCallback {
    /** The groups to search in (all ticked) and the channels that detect them. */
    void onGroupCallback(GroupSelectItem groupItem, List<String> channels);

    void onSearchResult(SnapedObjResponseBean result);

    void onError(String message);

    void showLoading();

    void dismissLoading();
}
