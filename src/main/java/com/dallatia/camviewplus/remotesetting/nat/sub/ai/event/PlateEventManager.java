/*
 * Searches a device for snapped license-plate records, in two stages. First it loads the plate
 * alarm groups and turns them into a check-list selection item for the listener. Then doSearch
 * sends a plate search that returns only a match count, reads that count in pages of up to 20
 * summaries, and fetches each summary again by UUID, this time with its image. Paging state
 * (totalCount, startIndex) and the group state (groupItem, groupIdMap) live in inherited fields
 * shared by these methods. loadPreData must finish before doSearch has any effect, and loadMore
 * continues paging from the last doSearch.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.ai.event;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.faceintelligence.data.datagenerator.GroupDataConverter;
import com.dallatia.camviewplus.faceintelligence.manager.BaseSearchSnapedFacesManager;
import com.dallatia.camviewplus.functions.common.AortResultCode;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.BaseSettingItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckItem;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.GroupSelectItem;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.StringResUtils;
import com.dallatia.network.dallatia.bean.ai.ApiSnapedObjInfoBean;
import com.dallatia.network.dallatia.bean.ai.GetByIdSnapedObjectRequest;
import com.dallatia.network.dallatia.bean.ai.GetByIdSnapedObjectResponse;
import com.dallatia.network.dallatia.bean.ai.GetByIndexSnapedObjectRequest;
import com.dallatia.network.dallatia.bean.ai.GetByIndexSnapedObjectResponse;
import com.dallatia.network.dallatia.bean.ai.GetFacesGroupRequestBean;
import com.dallatia.network.dallatia.bean.ai.GetFacesGroupResponseBean;
import com.dallatia.network.dallatia.bean.ai.GroupBean;
import com.dallatia.network.dallatia.bean.ai.SearchPlateRequestBean;
import com.dallatia.network.dallatia.bean.ai.SearchSnapedObjectResponse;
import com.dallatia.network.dallatia.function.FaceIntelligenceApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import apimodel.ApiResponse;
import apimodel.RequestWrapper;
import result.SnapedObjResponseBean;
import rxannotations.NotNullHint;
import rxfunctions.ResultConsumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Works through the BaseEventManager hooks, so the inherited loading, error and result dispatch
 * methods drive the UI.
 */
public class PlateEventManager extends BaseEventManager {

    private static final String PLATE_EVENT_TAG = "PlateEventManager";

    @Override
    public void loadPreData() {
        // Only the group list is loaded up front; search filters are supplied later through the
        // setters.
        getPlateGroup();
    }

    private void getPlateGroup() {
        // Loading is dismissed on a device error and on a thrown failure, and after a successful
        // parse.
        doShowLoading();

        final GetFacesGroupRequestBean getFacesGroupRequestBean = new GetFacesGroupRequestBean();
        // Only the request fields shown here are set explicitly; msgId is left null.
        getFacesGroupRequestBean.setMsgId(null);
        getFacesGroupRequestBean.setTypeFlags(1);
        getFacesGroupRequestBean.setDefaultVal(1);
        getFacesGroupRequestBean.setWithInternal(0);
        getFacesGroupRequestBean.setSimpleInfo(1);

        RequestWrapper<GetFacesGroupRequestBean> requestWrapper = new RequestWrapper<>();
        requestWrapper.setData(getFacesGroupRequestBean);

        // Disposing the previous group request first means a late response from an older call
        // cannot rebuild groupItem after a newer one.
        dispose(groupDisposable);
        groupDisposable = FaceIntelligenceApi.getPlateGroup(Utils.getApp(), requestWrapper, disposableBag.getApiLoginInfo())
                .subscribe(new ResultConsumer<String>() {
                    @Override
                    public void accept(String responseStr) throws Exception {
                        // The response is parsed by hand, so a missing "data" or "Result" key
                        // throws JSONException out of accept.
                        JSONObject jsonObject = new JSONObject(responseStr);
                        JSONObject data = jsonObject.getJSONObject("data");
                        int result = data.getInt("Result");
                        // Only a Result of 0 is treated as success; any other value reports the
                        // group-config error string.
                        if (result == 0) {
                            // The converter is told whether the device type is IPC and receives
                            // just the inner data object, re-serialised to a string.
                            GetFacesGroupResponseBean getFacesGroupResponseBean = GroupDataConverter.getGetFacesGroupResponseBeanByJson(disposableBag.getmDeviceType() ==
                                    RSDefine.RSDeviceType.IPC, true, data.toString());
                            processGetGroupConfig(getFacesGroupResponseBean);
                        } else {
                            dispatchError(StringResUtils.getStringByResId(R.string.FACE_GROUP_GETCONFIG_ERROR));
                        }
                        doDismissLoading();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(PLATE_EVENT_TAG, "getPlateGroup err: %s", throwable.getMessage());
                        doDismissLoading();
                        dispatchError(StringResUtils.getStringByResId(R.string.FACE_GROUP_GETCONFIG_ERROR));
                    }
                });
    }

    private void processGetGroupConfig(GetFacesGroupResponseBean getPlateGroupResponseBean) {
        // Both collections are cleared so that groups from an earlier load do not survive a
        // reload.
        groupList.clear();
        groupIdMap.clear();
        List<GroupBean> group = getPlateGroupResponseBean.getGroup();
        groupList.addAll(group);
        groupItem = new GroupSelectItem(20, StringResUtils.getStringByResId(R.string.FACE_FACES_SEARCH_ALARMGROUP));

        List<BaseSettingItem<Boolean>> items = new ArrayList<>();
        // Groups are keyed by name in groupIdMap, so duplicate names collapse: groups "A" with id
        // 3 and "A" with id 7 leave A→7, and checking both sends [7, 7].
        for (int i = 0; i < group.size(); i++) {
            GroupBean groupBean = group.get(i);
            long id = groupBean.getId();
            String faceGroup = groupBean.getName();
            // The check item's id is its list position, and its label is the group name, which
            // doSearch later uses to look up the group id.
            BaseSettingItem<Boolean> item = new CheckItem(i, faceGroup);
            // Every group starts checked, so a search with no user changes covers all groups.
            item.getLabelValue().setValue(true);
            items.add(item);
            groupIdMap.put(faceGroup, id);
        }
        groupItem.getLabelValue().setValue(items);
        groupItem.getSelected().setValue(true);
        // If no callback is registered yet, groupItem is still kept, so doSearch works; the
        // listener just never receives the list.
        if (listener != null) {
            listener.onGroupCallback(groupItem, getPlateGroupResponseBean.getChannel());
        }
    }

    @Override
    public void doSearch() {
        // A search before the groups have loaded returns silently, with no loading indicator and
        // no error.
        if (groupItem == null) {
            return;
        }
        List<BaseSettingItem<Boolean>> baseSettingItems = groupItem.getLabelValue().getValue();
        List<Long> groupIds = new ArrayList<>();
        for (int i = 0; i < baseSettingItems.size(); i++) {
            // The cast holds because processGetGroupConfig fills the list only with CheckItem
            // entries.
            BaseSettingItem<Boolean> setting = (CheckItem) baseSettingItems.get(i);
            if (setting.getLabelValue().getValue()) {
                // Each checked group is mapped back to its id by its label text.
                groupIds.add(groupIdMap.get(setting.getLabelText()));
            }
        }

        SearchPlateRequestBean searchPlateRequestBean = new SearchPlateRequestBean();
        searchPlateRequestBean.setEngine(1);
        searchPlateRequestBean.setAlarmGroup(groupIds);
        // channel, startTime and endTime are inherited fields. plateIds and faultTolerant come
        // from setLicensePlate and setFaultTolerant.
        searchPlateRequestBean.setChn(channel);
        searchPlateRequestBean.setStartTime(startTime);
        searchPlateRequestBean.setEndTime(endTime);
        searchPlateRequestBean.setPlatesId(plateIds);
        searchPlateRequestBean.setMaxErrorCharCnt(faultTolerant);

        RequestWrapper<SearchPlateRequestBean> requestWrapper = new RequestWrapper<>();
        requestWrapper.setData(searchPlateRequestBean);
        doShowLoading();
        dispose(searchDisposable);
        searchDisposable = FaceIntelligenceApi.searchSnapedPlate(Utils.getApp(), requestWrapper, disposableBag.getApiLoginInfo())
                .subscribe(new ResultConsumer<ApiResponse<SearchSnapedObjectResponse>>() {
                    @Override
                    public void accept(ApiResponse<SearchSnapedObjectResponse> apiResponse) throws Exception {
                        // Success needs both a non-null body and the AORT_SUCCESS code. Any other
                        // outcome only dismisses loading, with no error message.
                        if (apiResponse.getData() != null && apiResponse.getData().getResult() == AortResultCode.AORT_SUCCESS.getValue()) {
                            SearchSnapedObjectResponse data = apiResponse.getData();
                            // A new search resets paging: totalCount is replaced, and startIndex
                            // restarts at 0 so the first page is read.
                            totalCount = data.getCount();
                            startIndex = 0;
                            getSnapedObjByIndex(data.getCount());
                            return;
                        }
                        doDismissLoading();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(PLATE_EVENT_TAG, "doSearch err: %s", throwable.getMessage());
                        doDismissLoading();
                        dispatchError(StringResUtils.getStringByResId(R.string.FACE_GROUP_GETCONFIG_ERROR));
                    }
                });
    }

    /**
     * The parameter is used only for the empty check; the page size is worked out from the
     * totalCount field.
     */
    private void getSnapedObjByIndex(int totalCount) {
        if (totalCount <= 0) {
            doDismissLoading();
            // A zero or negative match count ends the search with the no-data message instead of a
            // request.
            dispatchError(StringResUtils.getStringByResId(R.string.FACE_FACES_SEARCHADDEDFACES_NODATA));
            return;
        }
        // fetch the next page of at most 20 objects and advance the start index
        int i = this.totalCount - startIndex;
        // With totalCount 45, successive calls request (start 0, count 20), then (20, 20), then
        // (40, 5), leaving startIndex at 45.
        int start = startIndex;
        if (i > 20) {
            i = 20;
            // startIndex moves forward before the request is sent, so a later loadMore continues
            // from the next page even if this request fails.
            startIndex += 20;
        } else {
            startIndex += i;
        }

        GetByIndexSnapedObjectRequest getByIndexSnapedObjectRequest = new GetByIndexSnapedObjectRequest();
        getByIndexSnapedObjectRequest.setCount(i);
        getByIndexSnapedObjectRequest.setEngine(BaseSearchSnapedFacesManager.SEARCH_ENGINE);
        getByIndexSnapedObjectRequest.setMsgId(null);
        getByIndexSnapedObjectRequest.setStartIndex(start);
        getByIndexSnapedObjectRequest.setWithBackgroud(0);
        // Summaries are fetched without images; getSnapedObjById requests each object's image
        // separately.
        getByIndexSnapedObjectRequest.setWithObjectImage(0);
        getByIndexSnapedObjectRequest.setSimpleInfo(1);

        RequestWrapper<GetByIndexSnapedObjectRequest> requestWrapper = new RequestWrapper<>();
        requestWrapper.setData(getByIndexSnapedObjectRequest);
        dispose(byIndexDisposable);
        byIndexDisposable = FaceIntelligenceApi.getByIndexSnapedObjects(Utils.getApp(), requestWrapper, disposableBag.getApiLoginInfo())
                .subscribe(new ResultConsumer<ApiResponse<GetByIndexSnapedObjectResponse>>() {
                    @Override
                    public void accept(ApiResponse<GetByIndexSnapedObjectResponse> getByIndexSnapedObjectResponseApiResponse) throws Exception {
                        if (getByIndexSnapedObjectResponseApiResponse.getData() != null && getByIndexSnapedObjectResponseApiResponse.getData().getResult() == AortResultCode.AORT_SUCCESS.getValue()) {
                            List<ApiSnapedObjInfoBean> snapedObjInfo = getByIndexSnapedObjectResponseApiResponse.getData().getSnapedObjInfo();
                            // The page summaries are passed on while loading is still shown;
                            // getSnapedObjById dismisses it when its chain ends.
                            getSnapedObjById(snapedObjInfo);
                            return;
                        }
                        doDismissLoading();
                        dispatchError(StringResUtils.getStringByResId(R.string.FACE_GROUP_GETCONFIG_ERROR));
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(PLATE_EVENT_TAG, "getSnapedObjByIndex err: %s", throwable.getMessage());
                        doDismissLoading();
                        dispatchError(StringResUtils.getStringByResId(R.string.FACE_GROUP_GETCONFIG_ERROR));
                    }
                });
    }

    private void getSnapedObjById(List<ApiSnapedObjInfoBean> byIndexSnapedObjectResponse) {
        final List<ApiSnapedObjInfoBean> snapedObjects = new ArrayList<>();

        dispose(snapDisposable);
        // Each summary becomes a single-UUID by-id request. concatMap runs these one at a time and
        // in page order.
        Observable.fromIterable(byIndexSnapedObjectResponse)
                .concatMap(apiSnapedObjInfoBean -> {
                    List<String> getByIdRequests = new ArrayList<>();
                    getByIdRequests.add(apiSnapedObjInfoBean.getUuid());

                    GetByIdSnapedObjectRequest getByIdSnapedObjectRequest = new GetByIdSnapedObjectRequest();
                    getByIdSnapedObjectRequest.setUUIds(getByIdRequests);
                    getByIdSnapedObjectRequest.setEngine(BaseSearchSnapedFacesManager.SEARCH_ENGINE);
                    getByIdSnapedObjectRequest.setWithBackgroud(0);
                    // Unlike the index request, this asks for the object image.
                    getByIdSnapedObjectRequest.setWithObjectImage(1);
                    return Observable.just(getByIdSnapedObjectRequest);
                })
                .concatMap(getByIdSnapedObjectRequest -> {
                    RequestWrapper<GetByIdSnapedObjectRequest> byIdSnapedObject = new RequestWrapper<>();
                    byIdSnapedObject.setData(getByIdSnapedObjectRequest);
                    return FaceIntelligenceApi.getByIdSnapedObjects(Utils.getApp(), byIdSnapedObject, disposableBag.getApiLoginInfo());
                })
                .filter(response -> {
                    GetByIdSnapedObjectResponse data = response.getData();
                    return data != null && !CollectionUtils.isEmpty(data.getSnapedObjInfo());
                })
                .concatMap(response -> {
                    GetByIdSnapedObjectResponse data = response.getData();
                    return Observable.just(data.getSnapedObjInfo());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ApiSnapedObjInfoBean>>() {
                    @Override
                    public void onSubscribe(@NotNullHint Disposable d) {
                        // The subscription is stored here so the next dispose(snapDisposable) can
                        // cancel an unfinished by-id chain.
                        snapDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNullHint List<ApiSnapedObjInfoBean> snapedObjInfo) {
                        snapedObjects.addAll(snapedObjInfo);
                    }

                    @Override
                    public void onError(@NotNullHint Throwable e) {
                        // Any failed by-id request ends the whole chain, and the objects collected
                        // so far are not dispatched.
                        doDismissLoading();

                        dispatchError(StringResUtils.getStringByResId(R.string.FACE_GROUP_GETCONFIG_ERROR));
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d(PLATE_EVENT_TAG, "onComplete apiSnapedObjInfoBeans.size(): " + snapedObjects.size());

                        doDismissLoading();

                        // An empty page list completes at once and lands here, as does a page
                        // whose lookups were all filtered out; both report no data.
                        if (!CollectionUtils.isEmpty(snapedObjects)) {
                            SnapedObjResponseBean snapedObjResponseBean = new SnapedObjResponseBean();
                            SnapedObjResponseBean.SnapedObjInfoListBean snapedObjInfoListBean = new SnapedObjResponseBean.SnapedObjInfoListBean();
                            snapedObjInfoListBean.setSnapedObjInfo(snapedObjects);
                            snapedObjResponseBean.setData(snapedObjInfoListBean);
                            // startIndex was already advanced for this page, so hasMore is false
                            // when it equals totalCount (45 > 45 is false).
                            snapedObjResponseBean.setHasMore(totalCount > startIndex);
                            dispatchSearchResult(snapedObjResponseBean);
                        } else {
                            dispatchError(StringResUtils.getStringByResId(R.string.FACE_FACES_SEARCHADDEDFACES_NODATA));
                        }
                    }
                });
    }

    @Override
    public void setOnEventResultCallback(EventResultCallback onEventResultCallback) {
        // The listener receives the group list and is the target of the inherited dispatch calls.
        listener = onEventResultCallback;
    }

    @Override
    public void loadMore() {
        // loadMore does nothing until a search has run, and once startIndex reaches totalCount.
        if (totalCount > startIndex) {
            // The field is passed, so the positive-count check passes and the next page is read
            // from startIndex.
            getSnapedObjByIndex(totalCount);
        }
    }

    @Override
    public void setDetectType(List<Integer> detectType) {

    }

    @Override
    public void setAlarmGroup(List<Integer> groupIds) {

    }

    @Override
    public void setFaultTolerant(int faultTolerant) {
        // Sent as the maximum error character count in the next doSearch.
        this.faultTolerant = faultTolerant;
    }

    @Override
    public void setLicensePlate(String licensePlate) {
        // At most one plate is kept. A null or empty string leaves the list empty, and that empty
        // list is sent with the search.
        plateIds.clear();
        if (!TextUtils.isEmpty(licensePlate)) {
            plateIds.add(licensePlate);
        }
    }
}
