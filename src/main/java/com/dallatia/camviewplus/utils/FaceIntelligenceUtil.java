/*
 * Manages face-intelligence parameter traffic for one selected channel as an enum singleton that
 * also serves as the SDK's FaceIntelligenceCallback. startHumanFaceParam stores the channel and
 * status callback, then opens a FaceIntelligence session or, for new-API devices, just marks the
 * status as successful. sendHumanFaceParam registers a DataCallback and sends a JSON request;
 * replies arrive as bytes in human_face_param_data_callback and are routed by msgType to every
 * registered DataCallback through faceDataCallback. A bus subscription made in the constructor
 * stops the session when the app goes to the background and restarts it on return, waiting for the
 * device to reconnect if needed. stopHumanFaceParam and release clear the channel, callbacks,
 * status and the one-shot jsonMap store.
 */
package com.dallatia.camviewplus.utils;

import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.bus.EventBusHolder;
import com.dallatia.camviewplus.faceintelligence.data.datagenerator.GroupDataConverter;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIAddCompareFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetAddedFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetExtFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetHeatMapStatistics;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetSnapedFacesCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetSnapedFacesCallbackDeserializer;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetSnapedObjectsCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIGetSnapedObjectsCallbackDeserializer;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AIMsgId;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.AiGetCcStatistics;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.FaceBatchOperationCallback;
import com.dallatia.camviewplus.faceintelligence.data.gsonbean.SearchQuantityCallBack;
import com.dallatia.camviewplus.faceintelligence.facecallback.HumanFaceParamCallback;
import com.dallatia.camviewplus.faceintelligence.facecallback.HumanFaceParamCallback.DataCallback;
import com.dallatia.camviewplus.faceintelligence.manager.AbstractFaceGroupInfoStrategy;
import com.dallatia.camviewplus.faceintelligence.manager.GroupInfoStrategyFactory;
import com.dallatia.camviewplus.functions.FaceIntelligence;
import com.dallatia.camviewplus.model.ChannelModel;
import com.dallatia.camviewplus.model.data.ActionEvent;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.sdkwrapper.callback.FaceIntelligenceCallback;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

import rxfunctions.ResultConsumer;

/**
 * AIAPI: 人脸智能
 **/
public enum FaceIntelligenceUtil implements FaceIntelligenceCallback {
    /**
     * The single instance; its constructor runs once and subscribes to app lifecycle events, so
     * the subscription lives as long as the enum.
     */
    INSTANCE;

    private static final String TAG = "FaceIntelligenceUtil";
    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";

    /**
     * Shared formatter handed out by getDateFormat; the English locale keeps output independent of
     * the device language.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Built once when the class loads, from AppDirectories.INTELLIGENCE_DIR plus a fixed file
     * name.
     */
    private static String intelligencePath = AppDirectories.INTELLIGENCE_DIR + "/picture.jpg";

    /**
     * Session state: cleared to "" on stop and release, set to "success" on new-API starts, and
     * otherwise set from the "status" field of SDK status messages.
     */
    public ObservableField<String> status = new ObservableField<>("");
    /**
     * Set to "failed:<reason>" whenever a data reply carries result "failed"; it is not cleared
     * here on later successes.
     */
    public ObservableField<String> failureMessage = new ObservableField<>();
    /**
     * Set to true only when the app goes to the background while the session id is nonzero, so a
     * return to the foreground restarts only a session that was running.
     */
    boolean resumePending = false;//当APP切换至后台，再切换至前台时是否继续发送人脸token的信号
    private RSChannel channel = null;
    private HumanFaceParamCallback.StatusCallback statusCallback;
    /**
     * Registered on the device's isConnected field when the app returns to the foreground while
     * the device is offline; on the first change to connected it removes itself before restarting
     * the session, so one registration restarts at most once.
     */
    Observable.OnPropertyChangedCallback connectionListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (null != channel && null != channel.getmDevice()) {
                if (channel.getmDevice().isConnected.get()) {
                    channel.getmDevice().isConnected.removeOnPropertyChangedCallback(this);
                    startHumanFaceParam(channel, statusCallback);
                }
            }
        }
    };
    /**
     * Copy-on-write, so the reply loop can iterate while screens add or remove callbacks without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<DataCallback> dataCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Built lazily by getGroupInfoStrategy and dropped by release, so the next call after release
     * builds a fresh one.
     */
    private AbstractFaceGroupInfoStrategy groupInfoStrategy;
    /**
     * Disposed when the app-exit event arrives.
     */
    private Disposable subscription;
    private final FaceIntelligence faceSession = new FaceIntelligence();
    /**
     * One-shot store: putJosn writes a value and getJsonValue returns and removes it.
     */
    private HashMap<String, String> jsonMap = new HashMap<>();

    FaceIntelligenceUtil() {
        initRxBus();
    }

    private void clearJsonMap() {
        if (jsonMap != null) jsonMap.clear();
    }

    /**
     * Reads only the msgType envelope first, then parses the full string again into the bean that
     * type needs; a null envelope, null type or null callback, or an unrecognised type, delivers
     * nothing. Count and search replies fall back to msgId null, result -1 and count 0 when the
     * body or its data is missing, so the callback still fires; for example, a reply without
     * "data" reaches aiSearchAddedFacesCallback(null, -1, 0).
     */
    private void faceDataCallback(String str, DataCallback dataCallback){
        AIMsgId aiMsgId = JsonUtils.fromJson(str, AIMsgId.class);
        if (null == aiMsgId || null == aiMsgId.getMsgType() || null == dataCallback) return;
        switch (aiMsgId.getMsgType()) {
            case "AI_addCompareFaces":
                dataCallback.aiAddCompareFacesCallback(JsonUtils.fromJson(str, AIAddCompareFacesCallback.class));
                break;
            case "AI_addGroup":
                // Group replies are converted according to the current device type and alarm-out
                // flag, both read from the stored channel at reply time.
                dataCallback.aiAddGroupCallback(GroupDataConverter.getAIAddGroupCallbackByJson(checkIsIPC(), checkIsAIAlarmoutNormal(),
                        str));
                break;
            case "AI_getGroupConfig":
                dataCallback.aiGetGroupConfigCallback(GroupDataConverter.getAIGetGroupConfigCallbackByJson(checkIsIPC(), checkIsAIAlarmoutNormal(), str));
                break;
            case "AI_searchAddedFaces": {
                SearchQuantityCallBack callback = JsonUtils.fromJson(str, SearchQuantityCallBack.class);
                Integer msgId = null;
                int result = -1;
                int count = 0;
                if (null != callback && null != callback.getData()) {
                    msgId = callback.getData().getMsgId();
                    result = callback.getData().getResult();
                    count = callback.getData().getCount();
                }
                dataCallback.aiSearchAddedFacesCallback(msgId, result, count);
            }
            break;
            case "AI_searchSnapedFaces": {
                SearchQuantityCallBack callback = JsonUtils.fromJson(str, SearchQuantityCallBack.class);

                Integer msgId = null;
                int result = -1;
                int count = 0;
                if (null != callback && null != callback.getData()) {
                    msgId = callback.getData().getMsgId();
                    result = callback.getData().getResult();
                    count = callback.getData().getCount();
                }

                dataCallback.aiSearchSnapedFacesCallback(msgId, result, count);
            }
            break;
            // Batch operations pass msgId, count, per-item result codes and ids; the lists stay
            // null when the reply has no data object.
            case "AI_changeFacesGroup": {
                FaceBatchOperationCallback callback = JsonUtils.fromJson(str, FaceBatchOperationCallback.class);

                Integer msgId = null;
                int count = 0;
                List<Integer> resultList = null;
                List<String> idList = null;
                if (null != callback && null != callback.getData()) {
                    msgId = callback.getData().getMsgId();
                    count = callback.getData().getCount();
                    resultList = callback.getData().getResult();
                    idList = callback.getData().getId();
                }
                dataCallback.aiChangeFacesGroupCallback(msgId, count, resultList, idList);
            }
            break;
            case "AI_deleteGroup":
                dataCallback.aiDeleteGroupCallback(str);
                break;
            // Modify-group replies carry only msgId and the result list, with no count or ids.
            case "AI_modifyGroup": {
                FaceBatchOperationCallback callback = JsonUtils.fromJson(str, FaceBatchOperationCallback.class);

                Integer msgId = null;
                List<Integer> resultList = null;
                if (null != callback && null != callback.getData()) {
                    msgId = callback.getData().getMsgId();
                    resultList = callback.getData().getResult();
                }
                dataCallback.aiModifyGroupCallback(msgId, resultList);
            }
            break;
            case "AI_addFaces": {
                FaceBatchOperationCallback callback = JsonUtils.fromJson(str, FaceBatchOperationCallback.class);

                Integer msgId = null;
                List<Integer> resultList = null;
                int count = 0;
                List<String> idList = null;
                if (null != callback && null != callback.getData()) {
                    msgId = callback.getData().getMsgId();
                    count = callback.getData().getCount();
                    resultList = callback.getData().getResult();
                    idList = callback.getData().getId();
                }
                dataCallback.aiAddFacesCallback(msgId, count, resultList, idList);
            }
            break;
            case "AI_modifyFaces": {
                FaceBatchOperationCallback callback = JsonUtils.fromJson(str, FaceBatchOperationCallback.class);

                Integer msgId = null;
                List<Integer> resultList = null;
                int count = 0;
                List<String> idList = null;
                if (null != callback && null != callback.getData()) {
                    msgId = callback.getData().getMsgId();
                    count = callback.getData().getCount();
                    resultList = callback.getData().getResult();
                    idList = callback.getData().getId();
                }
                dataCallback.aiModifyFacesCallback(msgId, count, resultList, idList);
            }
            break;
            case "AI_getAddedFaces":
                dataCallback.aiGetAddedFacesCallback(JsonUtils.fromJson(str, AIGetAddedFacesCallback.class));
                break;
            case "AI_getAddedFacesById":
                dataCallback.aiGetAddedFacesByIdCallback(JsonUtils.fromJson(str, AIGetAddedFacesCallback.class));
                break;
            case "AI_deleteFaces": {
                FaceBatchOperationCallback callback = JsonUtils.fromJson(str, FaceBatchOperationCallback.class);

                Integer msgId = null;
                List<Integer> resultList = null;
                int count = 0;
                List<String> idList = null;
                if (null != callback && null != callback.getData()) {
                    msgId = callback.getData().getMsgId();
                    count = callback.getData().getCount();
                    resultList = callback.getData().getResult();
                    idList = callback.getData().getId();
                }
                dataCallback.aiDeleteFacesCallback(msgId, count, resultList, idList);
            }
            break;
            case "AI_searchSnapedObjects": {
                SearchQuantityCallBack callback = JsonUtils.fromJson(str, SearchQuantityCallBack.class);

                Integer msgId = null;
                int result = -1;
                int count = 0;
                if (null != callback && null != callback.getData()) {
                    msgId = callback.getData().getMsgId();
                    result = callback.getData().getResult();
                    count = callback.getData().getCount();
                }
                dataCallback.aiSearchSnapedObjectsCallback(msgId, result, count);
            }
            break;
            case "AI_getSnapedObjects":
                // Snapped objects and faces go through the custom-deserializer parsers below,
                // which return null on malformed JSON, so these callbacks can receive null.
                dataCallback.aiGetSnapedObjectsCallback(parseAIGetSnpedObjects(str));
                break;
            case "AI_getSnapedObjectsById":
                dataCallback.aiGetSnapedObjectsByIdCallback(parseAIGetSnpedObjects(str));
                break;
            case "AI_getSnapedFaces":
                dataCallback.aiGetSnapedFacesCallback(parseAIGetSnpedFaces(str));
                break;
            case "AI_getExtraFaces":
                dataCallback.aiGetExtFacesCallback(JsonUtils.fromJson(str, AIGetExtFacesCallback.class));
                break;
            case "AI_addExtraFaces": {
                FaceBatchOperationCallback callback = JsonUtils.fromJson(str, FaceBatchOperationCallback.class);

                Integer msgId = null;
                List<Integer> resultList = null;
                int count = 0;
                List<String> idList = null;
                if (null != callback && null != callback.getData()) {
                    msgId = callback.getData().getMsgId();
                    count = callback.getData().getCount();
                    resultList = callback.getData().getResult();
                    idList = callback.getData().getId();
                }
                dataCallback.aiAddExtraFacesCallback(msgId, count, resultList, idList);
            }
            break;
            case "AI_deleteExtraFaces": {
                FaceBatchOperationCallback callback = JsonUtils.fromJson(str, FaceBatchOperationCallback.class);

                Integer msgId = null;
                List<Integer> resultList = null;
                int count = 0;
                List<String> idList = null;
                if (null != callback && null != callback.getData()) {
                    msgId = callback.getData().getMsgId();
                    count = callback.getData().getCount();
                    resultList = callback.getData().getResult();
                    idList = callback.getData().getId();
                }
                dataCallback.aiDeteleExtraFacesCallback(msgId, count, resultList, idList);
            }
            break;
            case "AI_getSnapedFacesById":
                dataCallback.aiGetSnapedFacesByIdCallback(parseAIGetSnpedFaces(str));
                break;
            case "AI_getCCStatistics":
                // Unlike the other cases, statistics and heat-map replies are dropped silently
                // when parsing fails or data is absent, so the callback is never called with an
                // empty body.
                AiGetCcStatistics aiGetCcStatistics = JsonUtils.fromJson(str, AiGetCcStatistics.class);
                if (aiGetCcStatistics != null && aiGetCcStatistics.getData() != null) {
                    dataCallback.aiGetCcStatisticsCallback(aiGetCcStatistics);
                }
                break;
            case "AI_getHeatMapStatistics":
                AIGetHeatMapStatistics aiGetHeatMapStatistics = JsonUtils.fromJson(str, AIGetHeatMapStatistics.class);
                if (aiGetHeatMapStatistics != null && aiGetHeatMapStatistics.getData() != null) {
                    dataCallback.aiGetHeatMapCallback(aiGetHeatMapStatistics);
                }
                break;
        }
    }

    public static String getIntelligencePath() {
        return intelligencePath;
    }

    /**
     * Lifecycle subscription: foreground restarts the session only when resumePending is set;
     * background stops a running session (nonzero session id) and records that; exit disposes this
     * subscription. Events are observed on the main thread.
     */
    private void initRxBus() {
        subscription = EventBusHolder.getInstance().register(ActionEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((ResultConsumer<ActionEvent>) actionEvent -> {
                    if(RSDefine.ActionEventType.ObserveForeground.equals(actionEvent.getEventType())){
                        if (resumePending) {
                            // resumePending is left as is here and is set again on the next
                            // background event.
                            startHumanFaceParamWithForeground();
                        }
                    } else if (RSDefine.ActionEventType.ObserveBackground.equals(actionEvent.getEventType())) {
                        //如果正在刷新人脸token，则切后台时发送信号停止刷新人脸token
                        if(faceSession.getSessionId() != 0){
                            resumePending = true;
                            stopHumanFaceParamWithBackground();
                        }else {
                            resumePending = false;
                        }
                    } else if (RSDefine.ActionEventType.ObserveExitApp.equals(actionEvent.getEventType())) {
                        subscription.dispose();
                    }
                });
    }

    /**
     * Builds a Gson with the snapped-faces deserializer on each call; on JsonSyntaxException it
     * logs the raw text and returns null.
     */
    public static AIGetSnapedFacesCallback parseAIGetSnpedFaces(String data) {
        Gson gson = null;
        AIGetSnapedFacesCallback aiGetSnapedFacesCallback = null;
        try {
            gson = new GsonBuilder().registerTypeHierarchyAdapter(AIGetSnapedFacesCallback.class,
                    new AIGetSnapedFacesCallbackDeserializer()).create();
            aiGetSnapedFacesCallback = gson.fromJson(data, AIGetSnapedFacesCallback.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtils.e(TAG, data);
        }
        return aiGetSnapedFacesCallback;
    }

    /**
     * Same pattern as parseAIGetSnpedFaces, with the snapped-objects deserializer; it returns null
     * after logging when the JSON is malformed.
     */
    public static AIGetSnapedObjectsCallback parseAIGetSnpedObjects(String data) {
        Gson gson = null;
        AIGetSnapedObjectsCallback results = null;
        try {
            gson = new GsonBuilder().registerTypeHierarchyAdapter(AIGetSnapedObjectsCallback.class,
                    new AIGetSnapedObjectsCallbackDeserializer()).create();
            results = gson.fromJson(data, AIGetSnapedObjectsCallback.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtils.e(TAG, data);
        }
        return results;

    }

    /**
     * Drops every data callback and the status callback at once; only release calls this
     * no-argument form.
     */
    private void removeFaceParamCallbackParam() {
        dataCallbacks.clear();
        statusCallback = null;
    }

    /**
     * 前台时，向设备发送信号，接收人脸token
     */
    private void startHumanFaceParamWithForeground() {
        // Resuming needs a stored channel with a device; without one nothing is restarted.
        if (null == channel || null == channel.getmDevice()) return;
        if (!channel.getmDevice().isConnected.get()) {
            // Offline device: defer the restart until connectionListener sees the connection come
            // back.
            channel.getmDevice().isConnected.addOnPropertyChangedCallback(connectionListener);
        } else {
            // Removing the listener first keeps a pending registration from starting a second
            // session later.
            channel.getmDevice().isConnected.removeOnPropertyChangedCallback(connectionListener);
            startHumanFaceParam(channel, statusCallback);
        }
    }

    /**
     * 后台时，向设备发送信号，不接收人脸token
     */
    private RSDefine.RSErrorCode stopHumanFaceParamWithBackground() {
        // Also removes the reconnect listener, so a pending foreground restart cannot fire after a
        // stop.
        if (null != channel && null != channel.getmDevice()) {
            channel.getmDevice().isConnected.removeOnPropertyChangedCallback(connectionListener);
        }
        // Stops the SDK session whatever the device API type, then clears status;
        // startHumanFaceParam calls this first to reset any earlier session.
        RSDefine.RSErrorCode rsErrorCode = faceSession.stopHumanFaceParam();
        status.set("");
        return rsErrorCode;
    }

    public void addFaceParamDataCallBack(DataCallback dataCallback) {
        // Duplicates, judged by equals, are ignored so one screen does not receive each reply
        // twice.
        if (dataCallbacks.contains(dataCallback)) return;
        dataCallbacks.add(dataCallback);
    }

    /**
     * Returns false when no device is selected; new-API devices use the channel's isShowAi flag,
     * others the device's own check.
     */
    public boolean checkIsAIAlarmoutNormal() {
        if (null == getDevice()) {
            return false;
        } else {
            if (getDevice().isNewApi()) {
                return channel.isShowAi();
            } else {
                return getDevice().checkIsAIAlarmoutNormal();
            }
        }
    }

    /**
     * 根据设备类型判断是否是IPC
     */
    public boolean checkIsIPC() {
        // False when no channel or device is selected.
        RSDevice device = getDevice();
        if (null == device) {
            return false;
        } else {
            RSDefine.RSDeviceType deviceType = getDevice().getmDeviceType();
            return deviceType == RSDefine.RSDeviceType.IPC;
        }
    }

    public void clearStatusCallback(HumanFaceParamCallback.StatusCallback callback) {
        if (statusCallback == callback) {
            statusCallback = null;
        }
    }

    /**
     * Returns null for empty input or a JsonSyntaxException, otherwise one element per array
     * entry; a top-level value that is not an array makes getAsJsonArray throw
     * IllegalStateException, which this catch does not cover.
     */
    public <T> List<T> fromJsonList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                List<T> list = new ArrayList<>();
                JsonParser parser = new JsonParser();
                JsonArray Jarray = parser.parse(json).getAsJsonArray();
                for (JsonElement jsonElement : Jarray) {
                    list.add(JsonUtils.fromJson(jsonElement, clazz));
                }
                return list;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            return null;
        }


    }

    /**
     * Null when no channel is selected; otherwise the list comes from
     * ChannelUtil.getChannelListNoZero for the current device.
     */
    public List<RSChannel> getChannelList() {
        if (null == getDevice()) {
            return null;
        }

        return ChannelUtil.getChannelListNoZero(getDevice());
    }

    /**
     * Out-of-range indexes return null instead of throwing; with four channels, index 4 or -1
     * gives null.
     */
    public ChannelModel getChannelModel(int index) {
        List<RSChannel> gridChannels = getChannelList();
        if (null == gridChannels) {
            return null;
        } else {
            if (index < 0 || index >= gridChannels.size()) {
                return null;
            } else {
                return gridChannels.get(index).getModel();
            }
        }
    }
    public String getChannelName(int position) {
        // getChannelModel runs twice, and each run rebuilds the channel list.
        return getChannelModel(position) == null ? null : getChannelModel(position).getChannelName();
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * The device is always taken from the stored channel, so it is null whenever no session
     * channel is set.
     */
    public RSDevice getDevice() {
        if (null != getRsChannel()) {
            return getRsChannel().getmDevice();
        }
        return null;
    }

    public AbstractFaceGroupInfoStrategy getGroupInfoStrategy() {
        if (groupInfoStrategy == null) {
            // Built from the application context and this instance on first use.
            groupInfoStrategy = GroupInfoStrategyFactory.build(DallaTiaApplication.getInstance(), this);
        }
        return groupInfoStrategy;
    }
    /**
     * Read-once: the entry is removed, so a second call with the same key returns null.
     */
    public String getJsonValue(String key){
        String value = jsonMap.get(key);
        jsonMap.remove(key);
        return value;
    }
    public RSChannel getRsChannel() {
        return channel;
    }

    /**
     * SDK entry for reply data: decodes the bytes as UTF-8 and reads result and reason. A "failed"
     * result sets failureMessage once and calls aiParamFailedCallback on each registered callback;
     * anything else goes through faceDataCallback once per callback, which parses the string again
     * each time. Invalid JSON is logged and no callback is called.
     */
    @Override
    public void human_face_param_data_callback(byte[] bytes) {
        String data = null;
        try {
            data = new String(bytes, "UTF-8");
            LogUtils.d(TAG, "==========>> " + data);

            JSONObject jsonObject = new JSONObject(data);
            String result = jsonObject.optString("result");
            String reason = jsonObject.optString("reason");

            if (FAILED.equals(result)) failureMessage.set(result + ":" + reason);
            for (HumanFaceParamCallback.DataCallback dataCallback : dataCallbacks) {
                if (FAILED.equals(result)) {
                    LogUtils.d(TAG, "==========>>request error reason: " + reason);
                    dataCallback.aiParamFailedCallback(result, reason);
                } else {
                   faceDataCallback(data,dataCallback);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "=========>> " + e.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "=========>> " + e.toString());
        }
    }

    /**
     * Passes the raw status string to the status callback before parsing, so it receives even
     * unparseable text.
     */
    @Override
    public void human_face_param_status_callback(String status) {
        LogUtils.e(TAG, "=====>> human_face_param_status_callback:  " + status);
        if (null != statusCallback)  statusCallback.humanFaceParamStatusCallback(status);
        if (!TextUtils.isEmpty(status)) {
            try {
                // Only the "status" field is kept; an empty string skips parsing and leaves status
                // unchanged.
                JSONObject jsonObject = new JSONObject(status);
                String state = jsonObject.optString("status");
                this.status.set(state);
                if (!SUCCESS.equals(state)) {
                    // Any state other than "success" shows an error toast, but only while a
                    // channel is set, so no toast appears after release.
                    if (null != channel) ToastUtils.showShort(R.string.FACE_DATA_SESSION_ERROR);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * A later put with the same id replaces the earlier value.
     */
    public void putJosn(String id,String str){
        jsonMap.put(id,str);
    }

    /**
     * Clears local state only, without stopping the SDK session; stopHumanFaceParam stops the
     * session before calling this. Afterwards sends fail until startHumanFaceParam sets a channel
     * again.
     */
    public void release() {
        channel = null;
        status.set("");
        groupInfoStrategy = null;
        removeFaceParamCallbackParam();
        clearJsonMap();
    }

    /**
     * Removal uses equals; removing a callback that is not registered does nothing.
     */
    public void removeFaceParamCallbackParam(DataCallback dataCallback) {
        dataCallbacks.remove(dataCallback);
    }

    /**
     * Sends without registering a callback. New-API devices report success without sending
     * anything, and they are checked before the connection, so they succeed even when offline.
     */
    public RSDefine.RSErrorCode sendHumanFaceParam(String data) {
        LogUtils.i(TAG, "=============>> sendHumanFaceParam: " + data);
        if (null == channel || null == channel.getmDevice()) {
            return RSDefine.RSErrorCode.rs_fail;
        } else {
            if(channel.getmDevice().isNewApi()){
                return RSDefine.RSErrorCode.rs_success;
            }else {
                if (!channel.getmDevice().isConnected.get()) return RSDefine.RSErrorCode.rs_fail;
                return faceSession.sendHumanFaceParam(data);
            }
        }
    }
    /**
     * Empty data, no channel or an offline device fails at once; here the connection is checked
     * before the new-API shortcut, unlike the one-argument form.
     */
    public RSDefine.RSErrorCode sendHumanFaceParam(String data, DataCallback dataCallback) {
        LogUtils.i(TAG, "=============>> sendHumanFaceParam: " + data);
        if (TextUtils.isEmpty(data)) {
            return RSDefine.RSErrorCode.rs_fail;
        } else if (null == channel || null == channel.getmDevice()) {
            return RSDefine.RSErrorCode.rs_fail;
        } else {
            if (!channel.getmDevice().isConnected.get()) return RSDefine.RSErrorCode.rs_fail;
            
			if (channel.getmDevice().isNewApi()) {
                return RSDefine.RSErrorCode.rs_success;
            } else {
                // The callback is registered before sending so a fast reply finds it; it is
                // removed only when the send returns rs_fail, so after a successful send it stays
                // registered until removed or released.
                addFaceParamDataCallBack(dataCallback);
                RSDefine.RSErrorCode errCode = faceSession.sendHumanFaceParam(data);
                if (RSDefine.RSErrorCode.rs_fail == errCode) {
                    removeFaceParamCallbackParam(dataCallback);
                }
                return errCode;
            }
        }

    }

    public void setFaceParamStatusCallBack(HumanFaceParamCallback.StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * Stops any earlier session, then stores the new channel and status callback; together the two
     * conditions amount to plain assignment. New-API devices only set status to "success". Others
     * open an SDK session with the device id and this instance as the callback, so replies return
     * to human_face_param_data_callback.
     */
    public RSDefine.RSErrorCode startHumanFaceParam(RSChannel channel, HumanFaceParamCallback.StatusCallback statusCallback) {
        if (null == channel || null == channel.getmDevice())  return RSDefine.RSErrorCode.rs_fail;
       
		stopHumanFaceParamWithBackground();
        if (null == this.statusCallback || this.statusCallback != statusCallback)  this.statusCallback = statusCallback;
        if (null == this.channel || this.channel != channel)  this.channel = channel;
             
		if (channel.getmDevice().isNewApi()) {
            status.set(SUCCESS);
            return RSDefine.RSErrorCode.rs_success;
        } else {
            return faceSession.startHumanFaceParam(channel.getmDevice().getmConnection().getDeviceId(), this);
        }
    }

    /**
     * Fails when no channel is set; otherwise it stops the SDK session for old-API devices and
     * then releases, which drops every data callback and the channel, so later sends return
     * rs_fail.
     */
    public RSDefine.RSErrorCode stopHumanFaceParam() {
        if (null == channel || null == channel.getmDevice())  return RSDefine.RSErrorCode.rs_fail;
       
		RSDefine.RSErrorCode rsErrorCode;
        
		if (channel.getmDevice().isNewApi()) {
            rsErrorCode = RSDefine.RSErrorCode.rs_success;
        } else {
            rsErrorCode = faceSession.stopHumanFaceParam();
        }
        release();
        return rsErrorCode;
    }

}
