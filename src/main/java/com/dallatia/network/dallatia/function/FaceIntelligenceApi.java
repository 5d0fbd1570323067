/*
 * Builds the calls for the device's smart-detection pages and its snapshot search. Each call hands
 * one path constant plus a suffix to PageDataApi.call, together with the caller's request wrapper
 * and the bean class the answer is parsed into. The page reads take a wrapper of channel-list
 * requests, and the writes take a wrapper holding the page's own bean and return a
 * CorrectionResult, so a page is read, edited and sent back in the same bean. Pages whose
 * detection type can arrive as one name or as a list go through the raw-typed helper generic. The
 * plate groups come back as JSON text rather than as a bean.
 */
package com.dallatia.network.dallatia.function;

import android.content.Context;

import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.ChannelListRequestBean;
import com.dallatia.network.dallatia.bean.ai.CrossCountResponseBean;
import com.dallatia.network.dallatia.bean.ai.FaceDetectionResponseBean;
import com.dallatia.network.dallatia.bean.ai.GetByIdSnapedObjectRequest;
import com.dallatia.network.dallatia.bean.ai.GetByIdSnapedObjectResponse;
import com.dallatia.network.dallatia.bean.ai.GetByIndexSnapedObjectRequest;
import com.dallatia.network.dallatia.bean.ai.GetByIndexSnapedObjectResponse;
import com.dallatia.network.dallatia.bean.ai.GetFacesGroupRequestBean;
import com.dallatia.network.dallatia.bean.ai.SearchPlateRequestBean;
import com.dallatia.network.dallatia.bean.ai.SearchSnapedObjectResponse;
import com.dallatia.network.dallatia.bean.ai.HeatMapResponse;
import com.dallatia.network.dallatia.bean.ai.LcdRange;
import com.dallatia.network.dallatia.bean.ai.LcdResponseBean;
import com.dallatia.network.dallatia.bean.ai.PidRange;
import com.dallatia.network.dallatia.bean.ai.PidResponseBean;
import com.dallatia.network.dallatia.bean.ai.PvdRange;
import com.dallatia.network.dallatia.bean.ai.PvdResponseBean;
import com.dallatia.network.dallatia.bean.ai.SodResponseBean;
import com.dallatia.network.dallatia.util.PageDataApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import apimodel.RequestWrapper;
import io.reactivex.Observable;

/**
 * The device's smart-detection (AI) settings pages over its HTTP API: each page is read with
 * <page>/Get, its schema with <page>/Range, and written with <page>/Set.
 */
public final class FaceIntelligenceApi {
    /**
     * Base paths of the settings pages; each getter or setter appends /Get, /Range or /Set to one
     * of them.
     */
    private static final String FACE_DETECTION = "/API/AI/FaceDetection";
    private static final String CROSS_COUNT = "/API/AI/CrossCount";
    private static final String PVD = "/API/AI/PVD";
    private static final String PID = "/API/AI/PID";
    private static final String LCD = "/API/AI/LCD";
    private static final String SOD = "/API/AI/SOD";
    private static final String HEAT_MAP = "/API/AI/HeatMap";
    /**
     * A full path with its /Get already on, so it is passed as it stands.
     */
    private static final String PLATE_GROUP = "/API/AI/AddedPlates/GroupConfig/Get";
    /**
     * Ends in a slash, unlike the page paths above, because the operations appended to it
     * (SearchPlate/Get, GetByIndex/Get, GetById/Get) bring no leading slash.
     */
    private static final String SNAPED_OBJECTS = "/API/AI/SnapedObjects/";

    private FaceIntelligenceApi() {
    }

    /**
     * Reads a page whose bean is generic in the form of its detection type: the JSON's own form (a
     * name or a list of names) fills the field, so one bean class serves both forms.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <B> Observable<ApiResponse<B>> generic(ApiLoginInfo loginInfo, String path, RequestWrapper<ChannelListRequestBean> request, Class<?> bean) {
        // The raw cast drops the Class's type, so B is whatever the caller's declared return type
        // says. Nothing checks the parsed field against it, and a wrong choice only shows up as a
        // ClassCastException where the field is later read.
        return (Observable) PageDataApi.call(loginInfo, path, request, bean);
    }

    public static Observable<ApiResponse<FaceDetectionResponseBean>> getFaceDetection(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, FACE_DETECTION + "/Get", request, FaceDetectionResponseBean.class);
    }

    public static Observable<ApiResponse<CrossCountResponseBean>> getCrossCount(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, CROSS_COUNT + "/Get", request, CrossCountResponseBean.class);
    }

    public static Observable<ApiResponse<PvdRange>> getPvdRange(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, PVD + "/Range", request, PvdRange.class);
    }

    /**
     * Use when the device sends the detection type as a single string. getPvdTypeArray hits the
     * same path with the same class and differs only in the declared type, so the caller must pick
     * the one that matches the device.
     */
    public static Observable<ApiResponse<PvdResponseBean<String>>> getPvdTypeString(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return generic(loginInfo, PVD + "/Get", request, PvdResponseBean.class);
    }

    /**
     * For the list form; if the wrong method is chosen, the failure comes where the field is used,
     * not in this call.
     */
    public static Observable<ApiResponse<PvdResponseBean<List<String>>>> getPvdTypeArray(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return generic(loginInfo, PVD + "/Get", request, PvdResponseBean.class);
    }

    public static Observable<ApiResponse<LcdRange>> getLcdRange(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, LCD + "/Range", request, LcdRange.class);
    }

    /**
     * LCD only has a string-form getter here, while setLcd accepts any form of LcdResponseBean.
     */
    public static Observable<ApiResponse<LcdResponseBean<String>>> getLcdTypeString(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return generic(loginInfo, LCD + "/Get", request, LcdResponseBean.class);
    }

    public static Observable<ApiResponse<PidRange>> getPidRange(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, PID + "/Range", request, PidRange.class);
    }

    /**
     * Like the LCD read, PID only has the string form as a getter, but setPid is generic in the
     * form.
     */
    public static Observable<ApiResponse<PidResponseBean<String>>> getPidTypeString(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return generic(loginInfo, PID + "/Get", request, PidResponseBean.class);
    }

    /**
     * SOD and the heat map use plain beans, so they skip generic and go straight to call.
     */
    public static Observable<ApiResponse<SodResponseBean>> getSod(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, SOD + "/Get", request, SodResponseBean.class);
    }

    public static Observable<ApiResponse<HeatMapResponse>> getHeatMap(Context context, RequestWrapper<ChannelListRequestBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, HEAT_MAP + "/Get", request, HeatMapResponse.class);
    }

    /**
     * Setters send the edited bean inside the caller's wrapper. The answer is a CorrectionResult
     * rather than the saved page.
     */
    public static Observable<ApiResponse<CorrectionResult>> setFaceDetection(Context context, RequestWrapper<FaceDetectionResponseBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, FACE_DETECTION + "/Set", request, CorrectionResult.class);
    }

    /** Takes either form of the PVD settings (one detection type or a list). */
    public static <T> Observable<ApiResponse<CorrectionResult>> setPvd(Context context, RequestWrapper<PvdResponseBean<T>> request, ApiLoginInfo loginInfo) {
        // T only ties the wrapper to the bean's form at compile time; neither the path nor the
        // answer type depends on it.
        return PageDataApi.call(loginInfo, PVD + "/Set", request, CorrectionResult.class);
    }

    public static <T> Observable<ApiResponse<CorrectionResult>> setPid(Context context, RequestWrapper<PidResponseBean<T>> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, PID + "/Set", request, CorrectionResult.class);
    }

    public static Observable<ApiResponse<CorrectionResult>> setLcd(Context context, RequestWrapper<? extends LcdResponseBean> request, ApiLoginInfo loginInfo) {
        // The wildcard over the raw LcdResponseBean lets a wrapper of any parameterisation, such
        // as RequestWrapper<LcdResponseBean<String>>, be passed.
        return PageDataApi.call(loginInfo, LCD + "/Set", request, CorrectionResult.class);
    }

    public static Observable<ApiResponse<CorrectionResult>> setSod(Context context, RequestWrapper<SodResponseBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, SOD + "/Set", request, CorrectionResult.class);
    }

    public static Observable<ApiResponse<CorrectionResult>> setHeatMap(Context context, RequestWrapper<HeatMapResponse> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, HEAT_MAP + "/Set", request, CorrectionResult.class);
    }

    public static Observable<ApiResponse<CorrectionResult>> setCrossCount(Context context, RequestWrapper<CrossCountResponseBean> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, CROSS_COUNT + "/Set", request, CorrectionResult.class);
    }

    /** The plate groups; the answer's whole JSON text (its "data" holds "Result" and "Group"). */
    public static Observable<String> getPlateGroup(Context context, RequestWrapper<GetFacesGroupRequestBean> request, ApiLoginInfo loginInfo) {
        // The JsonObject class keeps the data as an untyped tree. The whole ApiResponse is then
        // serialised again with a fresh Gson per answer, so the string carries the response's own
        // fields around data, not just the group list.
        return PageDataApi.call(loginInfo, PLATE_GROUP, request, JsonObject.class).map(response -> new Gson().toJson(response));
    }

    public static Observable<ApiResponse<SearchSnapedObjectResponse>> searchSnapedPlate(Context context, RequestWrapper<SearchPlateRequestBean> request, ApiLoginInfo loginInfo) {
        // Plate search here, and the two snapshot fetches below (by index and by id), all sit
        // under the shared snapshot path, each with its own request and response beans.
        return PageDataApi.call(loginInfo, SNAPED_OBJECTS + "SearchPlate/Get", request, SearchSnapedObjectResponse.class);
    }

    public static Observable<ApiResponse<GetByIndexSnapedObjectResponse>> getByIndexSnapedObjects(Context context, RequestWrapper<GetByIndexSnapedObjectRequest> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, SNAPED_OBJECTS + "GetByIndex/Get", request, GetByIndexSnapedObjectResponse.class);
    }

    public static Observable<ApiResponse<GetByIdSnapedObjectResponse>> getByIdSnapedObjects(Context context, RequestWrapper<GetByIdSnapedObjectRequest> request, ApiLoginInfo loginInfo) {
        return PageDataApi.call(loginInfo, SNAPED_OBJECTS + "GetById/Get", request, GetByIdSnapedObjectResponse.class);
    }
}
