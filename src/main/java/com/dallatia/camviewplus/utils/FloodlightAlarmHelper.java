/*
 * Reads and writes the floodlight, audio-alarm and red-blue-light switches of a camera channel,
 * either through native parameter calls or through the HTTP API under /API/PreviewChannel. Every
 * HTTP path follows the same read-modify-write order: fetch the channel's current settings, change
 * only the switch being operated while keeping the other values as read, then send the whole
 * structure back with an operation type naming that switch. startFloodLight runs synchronously
 * through JniHandler. The other methods chain the get and set requests with RxJava flatMap, so the
 * set request only goes out after a reply whose result equals "success".
 */
package com.dallatia.camviewplus.utils;

import android.content.Context;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;
import response.ResponseData;
import apimodel.RequestWrapper;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview.LoadInterface;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.network.dallatia.api.ApiLoginInfo;
import com.dallatia.network.dallatia.bean.ChannelRequestBean;
import com.dallatia.network.dallatia.bean.Floodlight2AudioAlarmRequestBean;
import com.dallatia.network.dallatia.bean.Floodlight2AudioAlarmResponseBean;
import com.dallatia.network.dallatia.bean.MulChnAlarmRequest;
import com.dallatia.network.dallatia.bean.MulChnAlarmResponse;
import com.dallatia.network.dallatia.function.FloodlightApi;
import com.dallatia.network.dallatia.util.PageDataApi;
import com.dallatia.sdkwrapper.functions.JniHandler;

import rxfunctions.ResultConsumer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and one constant, so calls share no state and can run in any order.
 */
public class FloodlightAlarmHelper {
    /**
     * The suffix "Get" or "Set" is appended to this prefix to form the read and write endpoints of
     * the multi-channel call.
     */
    private static final String MUL_CH_FLOODLIGHT_PATH = "/API/PreviewChannel/MultiChnFloodlight2AudioAlarm/";

    /**
     * 切换白光灯模式或声音告警开关
     *
     * @param isSpotLight true 切换白光灯模式  false 切换声音告警开关
     * @throws JSONException
     * @return     设置结果
     */
    public static RSDefine.RSErrorCode startFloodLight(RSChannel channel,
                                                       boolean isSpotLight) throws JSONException {

        // The same message id and the channel number form the key for both the query and the set
        // call below.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("message", 715);
        jsonObj.put("type", channel.getModel().getChannelNO());

        // The reply is a JSON string holding the channel's whole parameter set, and it is parsed
        // on the next line.
        String query = JniHandler.rs_query_param(channel.getmDevice().getmConnection().getDeviceId(), jsonObj.toString());

        JSONObject jsonObjPre = new JSONObject(query);
        // JSONObject.get throws JSONException if the key is missing, and the int casts require
        // both values to come back as integers.
        int isAudioAlarmSwitch = (int) jsonObjPre.get("AudioAlarmSwitch");
        int isFloodLightMode = (int) jsonObjPre.get("FloodLightMode");

        // Set
        if (isSpotLight) {
            // Zero becomes 1 and any other value becomes 0, so a mode of 1 or 2 both turn into 0.
            jsonObjPre.put("FloodLightMode", isFloodLightMode == 0 ? 1 : 0);
            // OperBtn gets 2 in the floodlight branch and 1 in the audio branch, and travels with
            // the changed field.
            jsonObjPre.put("OperBtn", 2);
        } else {
            jsonObjPre.put("AudioAlarmSwitch", isAudioAlarmSwitch == 0 ? 1 : 0);
            jsonObjPre.put("OperBtn", 1);
        }

        // A separate key object with the same message id and channel number, passed alongside the
        // modified parameters.
        JSONObject jsonObj2 = new JSONObject();

        jsonObj2.put("message", 715);
        jsonObj2.put("type", channel.getModel().getChannelNO());

        // The full queried object is sent back, so every field other than the toggled one and
        // OperBtn is written with the value just read.
        int set = JniHandler.rs_set_param(channel.getmDevice().getmConnection().getDeviceId(), jsonObj2.toString(), jsonObjPre.toString());

        // The int status from the native call is mapped to the matching error-code enum.
        return RSDefine.RSErrorCode.valueOf(set);
    }

    /**
     * 多通道 一体化接口  ACC的逻辑为打开、关闭所有的告警
     * @param context        上下文
     * @param device         设备对象
     * @param accStatus      acc开关按钮 开：true 关：false
     */
    public static Observable<ApiResponse<ResponseData>> startMulChAllAlert(
            Context context,
            RSDevice device,
            boolean accStatus
    ){
        // Only channels that support an alert, a floodlight or a red-blue light take part; the
        // rest are left out of both requests.
        List<RSChannel> rsChannelList = device.getChannelList();
        List<String> channelApiIds = new ArrayList<>();
        for (RSChannel rsChannel : rsChannelList) {
            if(rsChannel.isSupportAlert() || rsChannel.isSupportFloodLight() || rsChannel.isSupportRedBlueLight()){
                channelApiIds.add(rsChannel.getChannelApiInfo().getChannel());
            }
        }

        // With no qualifying channel the method returns an error at once and sends no request.
        if(channelApiIds.isEmpty()){
            return Observable.error(new Throwable("Not Channel Support!"));
        }
        // 请求的数据结构
        MulChnAlarmRequest mulChnAlarmRequest = new MulChnAlarmRequest();
        mulChnAlarmRequest.setChs(channelApiIds);
        RequestWrapper<MulChnAlarmRequest> rwQuery = new RequestWrapper();
        rwQuery.setData(mulChnAlarmRequest);

        // Reads the current alarm state of the listed channels, then writes the edited reply back
        // to the Set endpoint.
        return PageDataApi.getPageData(context,device.getApiLoginInfo(),MUL_CH_FLOODLIGHT_PATH + "Get",rwQuery,MulChnAlarmRequest.class,MulChnAlarmResponse.class)
                .flatMap((Function<ApiResponse<MulChnAlarmResponse>, ObservableSource<ApiResponse<ResponseData>>>) response -> {
                    if("success".equals(response.getResult())){
                        if(CollectionUtils.isNotEmpty(response.getData().getChnList())){
                            for (Floodlight2AudioAlarmResponseBean bean : response.getData().getChnList()) {
                                // Only switches the device reported (non-null) are overwritten, so
                                // a channel that lacks a feature still sends that field as absent.
                                if(bean.isAudioAlarmSwitch() != null){
                                    bean.setAudioAlarmSwitch(accStatus);
                                }
                                if(bean.isFloodLightSwitch() != null){
                                    bean.setFloodLightSwitch(accStatus);
                                }
                                if(bean.isRedBlueLightSwitch() != null){
                                    bean.setRedBlueLightSwitch(accStatus);
                                }
                                // 用来描述现在的操作是ALL
                                bean.setOperationType("All");
                            }

                            // The reply data object itself, now edited, becomes the body of the
                            // set request.
                            RequestWrapper<MulChnAlarmResponse> rwQuery1 = new RequestWrapper();
                            rwQuery1.setData(response.getData());
                            return PageDataApi.setPageData(context,device.getApiLoginInfo(),MUL_CH_FLOODLIGHT_PATH + "Set",rwQuery1,MulChnAlarmResponse.class);
                        }
                        // An empty or missing channel list is reported as the same failure as a
                        // result other than "success".
                        return Observable.error(new Throwable("getPageData Fail"));
                    }else {
                        return Observable.error(new Throwable("getPageData Fail"));
                    }
                });
    }

    /**
     * Toggles either the floodlight switch (isSpotLight true) or the audio-alarm switch of one
     * channel. It then updates the channel's observable flag on success and dismisses the loading
     * indicator on every outcome. It subscribes itself and returns nothing.
     */
    public static void startNewApiFloodLight( RSChannel channel, boolean isSpotLight, ApiLoginInfo loginInfo, Context context, LoadInterface loadInterface) {
        ChannelRequestBean requestBean = new ChannelRequestBean();
        requestBean.setChannel(channel.getChannelApiInfo().getChannel());
        // 设置后的开关状态
        boolean[] newSwitchState = new boolean[1];

        // newSwitchState is a one-element array so the flatMap step can record the state it sent
        // and the subscriber can read it later, since captured locals must be effectively final.
        FloodlightApi.getFloodlight2AudioAlarm(context,requestBean,loginInfo)
                .flatMap(new Function<ApiResponse<Floodlight2AudioAlarmResponseBean>, ObservableSource<ApiResponse<CorrectionResult>>>() {
                    @Override
                    public ObservableSource<ApiResponse<CorrectionResult>> apply(ApiResponse<Floodlight2AudioAlarmResponseBean> response) throws Exception {
                       if("success".equals(response.getResult())){
                           // Every field of the reply is copied into the request, so settings such
                           // as brightness, strobe frequency and ranges are sent back unchanged.
                           Floodlight2AudioAlarmRequestBean setBean = new Floodlight2AudioAlarmRequestBean();
                                setBean.setChannel(response.getData().getChannel());
                                setBean.setFloodLightSwitch(response.getData().isFloodLightSwitch());
                                // 灯光亮度
                                setBean.setFloodLightValue(response.getData().getFloodLightValue());
                                setBean.setFloodLightMode(response.getData().getFloodLightMode());
                                setBean.setFloodLightStrobeFrequency(response.getData().getFloodLightStrobeFrequency());
                                setBean.setFloodlightAlarmValueRange(response.getData().getFloodlightAlarmValueRange());
                                setBean.setAudioAlarmSwitch(response.getData().isAudioAlarmSwitch());
                                setBean.setAudioAlarmValue(response.getData().getAudioAlarmValue());
                                setBean.setAudioAlarmValueRange(response.getData().getAudioAlarmValueRange());
                                setBean.setRedBlueLightSwitch(response.getData().isRedBlueLightSwitch());


                           if (isSpotLight) {
                               // A null switch counts as off, so null or false becomes true and
                               // only true becomes false.
                               if(response.getData().isFloodLightSwitch() != null && response.getData().isFloodLightSwitch()){
                                   newSwitchState[0] = false;
                                   setBean.setFloodLightSwitch(false);
                               }else {
                                   newSwitchState[0] = true;
                                   setBean.setFloodLightSwitch(true);
                               }
                               // Names the switch being changed in the set request.
                               setBean.setOperationType("Floodlight");
                           } else {
                               if(response.getData().isAudioAlarmSwitch() != null && response.getData().isAudioAlarmSwitch()){
                                   newSwitchState[0] = false;
                                   setBean.setAudioAlarmSwitch(false);
                               }else {
                                   newSwitchState[0] = true;
                                   setBean.setAudioAlarmSwitch(true);
                               }
                               setBean.setOperationType("AudioAlarm");
                           }
                           return FloodlightApi.setFloodlight2AudioAlarm(context,setBean,loginInfo);
                       }else {
                           return Observable.error(new Throwable("Fail"));
                       }
                    }
                })
                .subscribe(new ResultConsumer<ApiResponse<CorrectionResult>>() {
                    @Override
                    public void accept(ApiResponse<CorrectionResult> response) throws Exception {
                        // A reply whose result is not "success" shows the save-failed toast and
                        // leaves the channel flags untouched.
                        if (!"success".equals(response.getResult())) {
                            ToastUtils.showShort(R.string.LIVE_SAVE_FAILED);
                        } else {
                            if (isSpotLight) {
                                // The local flag changes only after the device confirms, using the
                                // value recorded when the request was built.
                                channel.isFloodLightOn.set(newSwitchState[0]);
                            } else {
                                channel.isFloodAlertOn.set(newSwitchState[0]);
                            }
                        }
                        // Runs after both the success and the failure branch; the error handler
                        // below dismisses too, so the indicator is closed on every path.
                        loadInterface.dismissLoading();
                    }
                }, throwable -> {
                    ToastUtils.showShort(R.string.LIVE_SAVE_FAILED);
                    loadInterface.dismissLoading();
                });
    }

    /**
     * Sets the red-blue light to the given state rather than toggling it, and returns the chain
     * for the caller to subscribe to.
     */
    public static Observable<ApiResponse<CorrectionResult>> startNewApiRedBlueLight(String channel, boolean switchOn, ApiLoginInfo loginInfo, Context context) {
        ChannelRequestBean requestBean = new ChannelRequestBean();
        requestBean.setChannel(channel);
        return FloodlightApi.getFloodlight2AudioAlarm(context,requestBean,loginInfo)
                .flatMap(new Function<ApiResponse<Floodlight2AudioAlarmResponseBean>, ObservableSource<ApiResponse<CorrectionResult>>>() {
                    @Override
                    public ObservableSource<ApiResponse<CorrectionResult>> apply(ApiResponse<Floodlight2AudioAlarmResponseBean> response) throws Exception {
                        if("success".equals(response.getResult())){
                            // Unlike the toggle method, the reply bean is edited in place and sent
                            // back as the request, with all its other fields as read.
                            response.getData().setRedBlueLightSwitch(switchOn);
                            response.getData().setOperationType("RedBlueLight");
                            return FloodlightApi.setFloodlight2AudioAlarm(context,response.getData(), loginInfo);
                        }else {
                            return Observable.error(new Throwable("Fail"));
                        }
                    }
                });
    }


}
