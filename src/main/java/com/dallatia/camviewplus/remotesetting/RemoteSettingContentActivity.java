/*
 * Hosts a local HTML settings page in a WebView and acts as the bridge between that page and a
 * remote device. Requests from the page arrive as JSON through JSSendMessageToApp, become messages
 * on mHandler, and run on the main looper, with parameter reads and writes moved to an io
 * scheduler. Results from native callbacks (remoteTestCallback, async_query_json_callback) also go
 * through mHandler and return to the page through sendDataToWeb. An Init payload is sent once per
 * WebView load, and after that the page drives the flow. A separate overlay shows channel video
 * with a detection icon, refreshed by a one-second polling timer while it is shown.
 */
package com.dallatia.camviewplus.remotesetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseWebActivity;
import com.dallatia.camviewplus.functions.RemoteTest;
import com.dallatia.camviewplus.functions.RSRemoteSetting;
import com.dallatia.camviewplus.functions.RemoteSettingPages;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.StringResUtils;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.MetaDataUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.sdkwrapper.callback.AsyncQueryJsonCallback;
import com.dallatia.sdkwrapper.callback.RemoteTestCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils;
import rxfunctions.ResultConsumer;

import java.util.Iterator;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSettingContentActivity extends BaseWebActivity implements RemoteTestCallback, AsyncQueryJsonCallback {

    private static final String TAG = "RemoteSettingContentActivity";
    /**
     * Message codes for mHandler's switch. Each is set either by JSSendMessageToApp, when the page
     * makes a request, or by the native callbacks, when a result comes back.
     */
    private static final int MSG_SHOWLOADVIEW = 0;
    private static final int MSG_HIDELOADVIEW = 1;
    private static final int MSG_GOBACK = 2;
    private static final int MSG_GET = 3;
    private static final int MSG_SET = 4;
    private static final int MSG_AREASET = 5;
    private static final int MSG_DISTANCE_SET = 6;
    private static final int MSG_REMOTE_TEST = 7;
    private static final int MSG_HDD_FORMAT = 8;
    private static final int MSG_DISTANCE_SET_PIR = 9;
    private static final int MSG_NEWEMAILTEST = 10;
    private static final int MSG_ACTIVATE_DROPBOX = 11;
    private static final int MSG_ACT_CLOUD = 12;
    private static final int MSG_ACTIVATE_GOOGLEDRIVE = 13;
    private static final int MSG_EMAILTEST = 14;
    private static final int MSG_ROUTE_PEAT = 15;
    private static final int MSG_JSON_ASYNC = 16;
    private static final int MSG_JSON_ASYNC_RESULT = 17;
    private static final int MSG_ROUTE_ADD = 18;

    /**
     * Request code for the area-editing activity; onActivityResult only handles results carrying
     * this code.
     */
    private static final int REQ_MOTION_AREASET = 1;

    /**
     * Local asset page. initWebView appends skin, language and lgpack query parameters to it.
     */
    private static final String BASE_URL = "file:///android_asset/webpage/MobileWeb/index.html";
    /**
     * Bundle key under which onSaveInstanceState stores devicePrimaryKey, so onCreate can find the
     * device again after the activity is recreated.
     */
    private static final String KEY_SAVE_DEVICE = "SaveDeviceKey";
    private RSDevice rsDevice;
    private long devicePrimaryKey;
    /**
     * Index into RemoteSettingPages.Config.PageType.values(). The value of that constant becomes
     * the SubType of every "Get" reply, and the raw index goes out as pageIndex in Init.
     */
    private int page;
    private boolean isWireless;
    /**
     * True until Init has been sent to the page. onRenderProcessGone sets it back to true so a
     * rebuilt WebView gets Init again. While it is true, keyboard-hide events are not forwarded.
     */
    private boolean isFirst = true;
    private RemoteSettingVideoView distanceVv;
    private LinearLayout distanceLayout;
    private ImageView statusIv;
    /**
     * Detection flag for the overlay channel: 0 shows the off icon and any other value shows the
     * on icon. MSG_DISTANCE_SET_PIR writes it, and the callback added in
     * addPropertyChangedCallback redraws statusIv.
     */
    private ObservableInt   pirStatus = new ObservableInt(0);
    /**
     * Channel chosen by the last "DistanceSet" show request; used to index the PirFlag array in
     * MSG_DISTANCE_SET_PIR replies.
     */
    private int curChannelNo;
    private ScheduledExecutorService pirExecutorService;
    /**
     * Set when the OAuth flow starts, so that the next onResume reads the token once and then
     * clears the flag.
     */
    private boolean isActiveCloudStorage = false;
    /**
     * Created on the main looper so every case below runs on the UI thread, even when the message
     * was posted from the JavaScript bridge, a native callback or the polling thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOWLOADVIEW:
                    showProgressDialog();
                    break;
                case MSG_HIDELOADVIEW:
                    dismissProgressDialog();
                    break;
                case MSG_GOBACK:
                    onBackPressed();
                    break;
                case MSG_GET: {
                    int type = msg.arg1;
                    int queryType = msg.arg2;
                    JSONObject data = (JSONObject) msg.obj;
                    // getParameter blocks, so it runs on Schedulers.io(); its string reply is
                    // handled on the main thread, where sendDataToWeb touches the WebView.
                    Observable.create((ObservableOnSubscribe<String>) emitter ->
                            emitter.onNext(RSRemoteSetting.getParameter(rsDevice, type, queryType, data)))
                            .subscribeOn(Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                JSONObject jsonObject = null;
                                JSONArray jsonArray = null;
                                try {
                                    // An empty string or "err" makes the page receive Data
                                    // "Error". A reply starting with "{" or "[" is parsed and
                                    // forwarded. Any other string sends nothing.
                                    if (s.equals("") || "err".equals(s)) {
                                        sendDataToWeb("Get", RemoteSettingPages.Config.PageType.values()[page].getValue(), "Error");
                                        dismissProgressDialog();
                                    } else if (s.startsWith("{")) {
                                        jsonObject = new JSONObject(s);
                                        sendDataToWeb("Get", RemoteSettingPages.Config.PageType.values()[page].getValue(), jsonObject);

                                    } else if (s.startsWith("[")) {
                                        jsonArray = new JSONArray(s);
                                        sendDataToWeb("Get", RemoteSettingPages.Config.PageType.values()[page].getValue(), jsonArray);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    sendDataToWeb("Get", RemoteSettingPages.Config.PageType.values()[page].getValue(), "Error");
                                    dismissProgressDialog();
                                }
                            }, throwable -> {
                                LogUtils.e(TAG, "handleMessage: MSG_GET" + throwable);
                            });
                    break;
                }
                // Data from the page may be a JSON array, a JSON object or a string; anything else
                // leaves json as "". arg1 carries the page's SubType, which is passed as the
                // channel.
                case MSG_SET: {
                    JSONArray jsonArray;
                    JSONObject jsonObject;
                    int channel = msg.arg1;
                    Object o = msg.obj;
                    String json = "";
                    if (o instanceof JSONArray) {
                        jsonArray = (JSONArray) o;
                        json = jsonArray.toString();
                    } else if (o instanceof JSONObject) {
                        jsonObject = (JSONObject) o;
                        json = jsonObject.toString();
                    } else if (o instanceof String) {
                        json = (String) o;
                    }
                    String finalJson = json;
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            // setParameter runs on the io scheduler with 2000 as its third
                            // argument; only the integer value of its result is emitted.
                            emitter.onNext(RSRemoteSetting.setParameter(rsDevice, channel, 2000, finalJson).getValue());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResultConsumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            // Result 0 is reported as "Success". Any other code is passed to the
                            // page as the number itself.
                            if (integer == 0){
                                sendDataToWeb("Set", "", "Success");
                            } else {
                                sendDataToWeb("Set", "", integer);
                            }
                        }
                    });

                    break;
                }

                // Expects Data to hold BlockRegion (an int grid), MbCol and MbRow. The grid, its
                // size, channel, device key and wireless flag are packed into a Bundle under the
                // "data" extra for RemoteSettingAreaSetActivity.
                case MSG_AREASET: {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    try {
                        JSONArray jsonArray = (JSONArray) jsonObject.get("BlockRegion");
                        int[] regions = jsonArray2IntArray(jsonArray);
                        int mbCol = jsonObject.getInt("MbCol");
                        int mbRow = jsonObject.getInt("MbRow");

                        // A grid with no cells is rejected before launching. For example MbCol 22
                        // and MbRow 0 give 0, so a toast is shown and no activity starts; 22 by 18
                        // gives 396 and goes on.
                        if ((mbCol * mbRow) <= 0) {
                            ToastUtils.showShort(R.string.IDS_NODEVICE_SUPPORT);
                            LogUtils.e(TAG, "data error col=" + mbCol + ",row=" + mbRow);
                            return;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putIntArray("BlockRegion", regions);
                        bundle.putInt("MbCol", mbCol);
                        bundle.putInt("MbRow", mbRow);
                        bundle.putInt("ChannelNo", msg.arg1);
                        bundle.putLong("DevicePrimaryKey", devicePrimaryKey);
                        bundle.putBoolean("IsWireless", isWireless);
                        Intent intent = new Intent(RemoteSettingContentActivity.this, RemoteSettingAreaSetActivity.class);
                        intent.putExtra("data", bundle);
                        startActivityForResult(intent, REQ_MOTION_AREASET);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }
                // "show" opens the video overlay for the given channel and starts polling. Any
                // other Data value stops polling, sets received back to true so the next start
                // sends a query at once, and removes the overlay.
                case MSG_DISTANCE_SET: {
                    Bundle obj = (Bundle) msg.obj;
                    if ("show".equals(obj.getString("Data"))) {
                        curChannelNo = obj.getInt("Channel");
                        addDistanceView(curChannelNo);
                        startPirTimer();
                    } else {
                        stopPirTimer();
                        received = true;
                        removeDistanceView();
                    }
                    break;
                }
                case MSG_REMOTE_TEST: {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    int type = msg.arg1;
                    // Runs the test synchronously on the main thread with this activity as
                    // callback. The reply comes back through remoteTestCallback, and a failed
                    // start is only logged.
                    int rsErrorCode = RemoteTest.remoteTest(rsDevice.getmConnection().getDeviceId(), type, jsonObject.toString(), RemoteSettingContentActivity.this);
                    if (RSDefine.RSErrorCode.valueOf(rsErrorCode) != RSDefine.RSErrorCode.rs_success) {
                        LogUtils.e("MSG_REMOTE_TEST", "Error" + rsErrorCode);
                    }
                    break;
                }
                // Posted for command 309 replies. A null payload is treated as an offline device:
                // a toast is shown and the page is told to go back.
                case MSG_HDD_FORMAT:
                    try {
                        if (msg.obj != null) {
                            String info = (String) msg.obj;
                            JSONObject jsonObject = new JSONObject(info);
                            sendDataToWeb("RemoteTest", msg.arg1, jsonObject);
                        } else {
                            ToastUtils.showLong(R.string.LIVE_PLAY_CHANNEL_OFFLINE);
                            sendDataToWeb("GoBack", null, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case MSG_DISTANCE_SET_PIR:
                    try {
                        if (msg.obj != null) {
                            String info = (String) msg.obj;
                            JSONObject jsonObject = new JSONObject(info);
                            JSONArray array = jsonObject.getJSONArray("PirFlag");
                            // PirFlag holds one entry per channel, and only the entry at
                            // curChannelNo is used. Setting pirStatus fires the property callback
                            // that swaps the icon; a null payload resets it to 0.
                            Integer flag = array.getInt(curChannelNo);
                            pirStatus.set(flag);
                        } else {
                            pirStatus.set(0);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // These four results share handling. The payload is parsed and sent as RemoteTest
                // with the command number as SubType; a null payload is dropped.
                case MSG_NEWEMAILTEST:
                case MSG_EMAILTEST:
                case MSG_ROUTE_PEAT:
                case MSG_ROUTE_ADD:
                    if (msg.obj != null) {
                        try {
                            String info = (String) msg.obj;
                            JSONObject jsonObject = new JSONObject(info);
                            sendDataToWeb("RemoteTest", msg.arg1, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MSG_ACTIVATE_DROPBOX:
                    // Reads the app key from manifest metadata and starts the Dropbox OAuth flow.
                    // The page's Data in msg.obj is not used here. The token is collected in
                    // onResume when the user returns.
                    String key = MetaDataUtils.getMetaValue(RemoteSettingContentActivity.this, "DROPBOX_KEY");
                    com.dropbox.core.android.Auth.startOAuth2Authentication(RemoteSettingContentActivity.this, key);
                    isActiveCloudStorage = true;
                    break;
                case MSG_ACT_CLOUD:
                    if (msg.obj != null) {
                        try {
                            String jsonStr = (String) msg.obj;
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // RetMsg arrives as a string that itself holds JSON. It is parsed and
                            // put back as an object so the page receives nested JSON, not a quoted
                            // string.
                            String retMsg = (String) jsonObject.get("RetMsg");
                            JSONObject jsonObject1 = new JSONObject(retMsg);
                            jsonObject.put("RetMsg", jsonObject1);
                            sendDataToWeb("RemoteTest", msg.arg1, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MSG_ACTIVATE_GOOGLEDRIVE:
                    // msg.obj is the URL string from the page, opened with ACTION_VIEW in whatever
                    // app handles it.
                    String url = (String) msg.obj;
                    Uri webUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
                    startActivity(intent);
                    break;
                case MSG_JSON_ASYNC:{
                    JSONObject param = (JSONObject) msg.obj;
                    // Starts an asynchronous query. The reply comes through
                    // async_query_json_callback as MSG_JSON_ASYNC_RESULT, and only a failed start
                    // is logged here.
                    RSDefine.RSErrorCode rsErrorCode = RSRemoteSetting.asyncGetParameter(rsDevice, param.toString(), RemoteSettingContentActivity.this);
                    if (rsErrorCode != RSDefine.RSErrorCode.rs_success) {
                        LogUtils.e("MSG_JSON_ASYNC", "Error" + rsErrorCode);
                    }

                    break;
                }
                // A null reply is handled like an offline device: toast, then GoBack to the page.
                // Otherwise the parsed object is forwarded as JsonAsync.
                case MSG_JSON_ASYNC_RESULT:
                    try {
                        if (msg.obj != null) {
                            String info = (String) msg.obj;
                            JSONObject jsonObject = new JSONObject(info);
                            sendDataToWeb("JsonAsync", null, jsonObject);
                        } else {
                            ToastUtils.showLong(R.string.LIVE_PLAY_CHANNEL_OFFLINE);
                            sendDataToWeb("GoBack", null, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Entry point that the page calls as Android.JSSendMessageToApp. It parses {"Type", "SubType",
     * "Data", ...}, copies the needed fields into a Message and posts it to mHandler, so no device
     * or view work happens on the bridge thread. Unknown Types are ignored. A missing or mistyped
     * field throws JSONException, which is printed and the request dropped.
     */
    @JavascriptInterface
    public void JSSendMessageToApp(String msg) {
        LogUtils.e(TAG, "JSSendMessageToApp>>>>>>>" + msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String type = jsonObject.getString("Type");
            Message message;
            switch (type) {
                case "Get":
                    int subtype = jsonObject.getInt("SubType");
                    int queryType = jsonObject.getInt("QueryType");
                    JSONObject data = jsonObject.getJSONObject("Data");
                    message = Message.obtain();
                    message.what = MSG_GET;
                    message.arg1 = subtype;
                    message.arg2 = queryType;
                    message.obj = data;
                    mHandler.sendMessage(message);
                    break;
                case "Set":
                    int channelNo = jsonObject.getInt("SubType");
                    Object data1 = jsonObject.get("Data");
                    message = Message.obtain();
                    message.what = MSG_SET;
                    message.arg1 = channelNo;
                    message.obj = data1;
                    mHandler.sendMessage(message);
                    break;
                case "GoBack":
                    message = Message.obtain();
                    message.what = MSG_GOBACK;
                    mHandler.sendMessage(message);
                    break;
                case "ShowWaitView":
                    message = Message.obtain();
                    message.what = MSG_SHOWLOADVIEW;
                    mHandler.sendMessage(message);
                    break;
                case "HideWaitView":
                    message = Message.obtain();
                    message.what = MSG_HIDELOADVIEW;
                    mHandler.sendMessage(message);
                    break;
                // Unlike the other requests, AreaSet takes its channel from a "Channel" field, not
                // from SubType.
                case "AreaSet":
                    data1 = jsonObject.get("Data");
                    channelNo = (int) jsonObject.get("Channel");
                    message = Message.obtain();
                    message.what = MSG_AREASET;
                    message.arg1 = channelNo;
                    message.obj = data1;
                    mHandler.sendMessage(message);
                    break;
                case "DistanceSet":
                    message = Message.obtain();
                    message.what = MSG_DISTANCE_SET;
                    Bundle bundle = new Bundle();
                    bundle.putInt("Channel", jsonObject.getInt("Channel"));
                    bundle.putString("Data", jsonObject.getString("Data"));
                    message.obj = bundle;
                    mHandler.sendMessage(message);
                    break;
                case "RemoteTest":
                    message = Message.obtain();
                    JSONObject data2 = jsonObject.getJSONObject("Data");
                    int subType = jsonObject.getInt("SubType");
                    message.obj = data2;
                    message.what = MSG_REMOTE_TEST;
                    message.arg1 = subType;
                    mHandler.sendMessage(message);
                    break;
                // Only the nested Data.param object is forwarded, so the page must wrap its query
                // as {"Data":{"param":{...}}}.
                case "JsonAsync":
                    message = Message.obtain();
                    JSONObject param = jsonObject.getJSONObject("Data");
                    param = param.getJSONObject("param");
                    message.obj = param;
                    message.what = MSG_JSON_ASYNC;
                    mHandler.sendMessage(message);
                    break;

                case "ActivateDropBox":
                    message = Message.obtain();
                    message.what = MSG_ACTIVATE_DROPBOX;
                    message.obj = jsonObject.getJSONObject("Data");
                    mHandler.sendMessage(message);
                    break;
                case "ActivateGoogleDrive":
                    message = Message.obtain();
                    message.what = MSG_ACTIVATE_GOOGLEDRIVE;
                    message.obj = jsonObject.getString("Data");
                    mHandler.sendMessage(message);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the base class when its dialog timer runs out. Going back through mHandler runs
     * onBackPressed on the main looper.
     */
    @Override
    protected void dialogShowTimeOut() {
        Message message = new Message();
        message.what = MSG_GOBACK;
        mHandler.sendMessage(message);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_setting_content;
    }

    /**
     * Builds the WebView from the application context and adds it over the activity layout. It
     * enables JavaScript and file-URL access for the local asset page, registers this activity
     * under the name "Android", and loads BASE_URL with query parameters. For example, skin "dark"
     * and lgpack "en" load index.html?skin=dark&language=<app language>&lgpack=en.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        mWebView = new WebView(getApplicationContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addContentView(mWebView, params);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        /*add for authority of access  to aassets when load local webPage*/
        settings.setAllowFileAccessFromFileURLs(true);
        // Software rendering is forced for this view only.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.addJavascriptInterface(this, "Android");
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        String skin = AppConfig.instance.getSkin();
        String lgPack = AppConfig.instance.getLgPack();
        String url = BASE_URL + "?skin=" + skin + "&language=" + AppDirectories.getAppSupportLanguageSend2Web() + "&lgpack=" + lgPack;
        LogUtils.e(TAG, "start load url :====>>> " + url);
        mWebView.loadUrl(url);
    }

    /**
     * Sends the one-time Init payload, shows the progress dialog while a page loads, ends the
     * activity on main-frame load errors, and rebuilds the WebView if its renderer dies.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.e(TAG, "onPageFinished url is ==>>>>" + url);
            // onPageFinished can fire more than once for the same view; isFirst limits Init to the
            // first time.
            if (isFirst) {
                LogUtils.e(TAG, "=============InitWebData===================");
                JSONArray msgRemoteChnStatusReq = rsDevice.getMsgRemoteChannelStatusReq();
                String devAllStatusReq = rsDevice.getMsgDevAllStatusReq();
                JSONObject msgDevAllStatusReq = new JSONObject();
                try {
                    // An empty or unparsable status string leaves MsgDevAllStatusReq as an empty
                    // object instead of leaving the key out.
                    if (!StringUtils.isEmpty(devAllStatusReq)) {
                        msgDevAllStatusReq = new JSONObject(devAllStatusReq);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Device", DeviceUtils.isTablet() ? "AndroidPad" : "Android");
                    if (rsDevice.getmLoginRsp() != null) {
                        // The login response is copied without DeviceName, and channel status
                        // entries without their name fields, before being embedded in Init.
                        jsonObject.put("LoginRsp", getLoginRspRmDevName(rsDevice.getmLoginRsp()));
                    }
                    // Channel status is sent for every device type except IPC and DVR. Password is
                    // added only when one is set.
                    if (rsDevice.getmDeviceType() != RSDefine.RSDeviceType.IPC && rsDevice.getmDeviceType() != RSDefine.RSDeviceType.DVR) {
                        jsonObject.put("MsgRemoteCHStatusReq", getChStatusReqJsonArr(msgRemoteChnStatusReq));
                    }
                    jsonObject.put("MsgDevAllStatusReq", msgDevAllStatusReq);
                    jsonObject.put("Customer", AppConfig.instance.getCustomer());
                    if (rsDevice.getPassword() != null) {
                        jsonObject.put("Password", rsDevice.getPassword());
                    }
                    jsonObject.put("pageIndex", page);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendDataToWeb("Init", "", jsonObject);
                isFirst = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.e(TAG, "onPageStarted url is ==>>>>" + url);
            showProgressDialog();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors for subresources are ignored. Only a failed main-frame load ends the
            // activity, with a toast.
            if (!request.isForMainFrame()) {
                return;
            }
            dismissProgressDialog();
            LogUtils.e(TAG, "onReceivedError WebView error info ==== request.getUrl is ==>>>>" + request.getUrl());
            if (error == null) {
                LogUtils.e(TAG, "onReceivedError WebView error info is null");
            }
            // getDescription and getErrorCode on WebResourceError need API 23, hence the version
            // check around these logs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtils.e(TAG, "onReceivedError WebView error info ==== error is ==>>>>" + error.toString());
                LogUtils.e(TAG, "onReceivedError WebView error info ==== description is ==>>>>" + error.getDescription().toString());
                LogUtils.e(TAG, "onReceivedError WebView error info ==== errorCode is ==>>>>" + error.getErrorCode());
            }
            ToastUtils.showShort(R.string.REMOTESETTING_DEVICE_LOAD_FAILED);
            finish();
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            LogUtils.e(TAG, "==========onRenderProcessGone============");
            if (mWebView != null) {
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                parent.removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
            isFirst = true;
            initWebView();
            return true;
        }
    };

    /**
     * Receives results of remote tests started by MSG_REMOTE_TEST and by the polling timer. Each
     * known command becomes a handler message; arg1 carries the command so the page can tell
     * replies apart. Unknown commands are dropped.
     */
    @Override
    public void remoteTestCallback(int cmd, String param) {
        LogUtils.e(TAG, "remoteTestCb >>>>>>type:" + cmd + "====param======" + param);
        Message message;
        switch (cmd) {
            case 309:
                // Any 309 reply cancels the pending timeout. When State is 1, a new 15000 ms
                // timeout is posted, so each State 1 reply restarts the 15 s window and any other
                // state leaves no timeout running. If the reply can't be parsed, nothing is
                // forwarded.
                mHandler.removeCallbacks(sendHddFormatTimeOutTips);
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    int state = jsonObject.getInt("State");
                    if (state == 1) {
                        mHandler.postDelayed(sendHddFormatTimeOutTips, 15000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                message = Message.obtain();
                message.what = MSG_HDD_FORMAT;
                message.arg1 = cmd;
                message.obj = param;
                break;
            case 723:
                // Opens the polling gate so the timer may send its next 723 query. This reply is
                // posted here and returns early, because its message has no arg1.
                received = true;
                message = Message.obtain();
                message.what = MSG_DISTANCE_SET_PIR;
                message.obj = param;
                mHandler.sendMessage(message);
                return;
            case 301:
                message = Message.obtain();
                message.what = MSG_EMAILTEST;
                message.arg1 = cmd;
                message.obj = param;
                break;
            case 413:
                message = Message.obtain();
                message.what = MSG_NEWEMAILTEST;
                message.arg1 = cmd;
                message.obj = param;
                break;
            case 321:
                message = Message.obtain();
                message.what = MSG_ACT_CLOUD;
                message.arg1 = cmd;
                message.obj = param;
                break;
            case 420:
                message = Message.obtain();
                message.what = MSG_ROUTE_PEAT;
                message.arg1 = cmd;
                // This payload is passed through StringResUtils.escaping before MSG_ROUTE_PEAT
                // parses it; the other commands forward param unchanged.
                message.obj = StringResUtils.escaping(param);
                break;
            case 421:
                message = Message.obtain();
                message.what = MSG_ROUTE_ADD;
                message.arg1 = cmd;
                message.obj = param;
                break;
            default:
                return;
        }
        mHandler.sendMessage(message);
    }

    /**
     * Reads device key, page index and wireless flag from the intent and resolves the device. Only
     * when a recreated activity can't find the device by the intent key does it fall back to the
     * key saved in onSaveInstanceState. After that it builds the WebView and watches the soft
     * keyboard.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.color_webview_statusbar));
        Intent intent = getIntent();
        devicePrimaryKey = intent.getLongExtra("DevicePrimaryKey", -1);
        page = intent.getIntExtra("Page", -1);
        isWireless = intent.getBooleanExtra("IsWireless", false);
        rsDevice = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(devicePrimaryKey);
        if (savedInstanceState != null) {
            LogUtils.e(TAG, "savedInstanceState is not null " + " dev key:" + devicePrimaryKey);
            if (rsDevice == null) {
                devicePrimaryKey = savedInstanceState.getLong(KEY_SAVE_DEVICE);
                rsDevice = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(devicePrimaryKey);
                LogUtils.e(TAG, "rsDevice is null");
            }
        } else {
            LogUtils.e(TAG, "savedInstanceState is null");
        }

        initWebView();

        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (isFirst) {
                    return;
                }

                // A height of zero or less means the keyboard closed; the page is told so it can
                // react. Nothing is sent before Init.
                if (height <= 0) { //soft input hidden
                    LogUtils.e(TAG, "soft input hide");
                    sendDataToWeb("HideKeyBoard", null, null);

                }
            }
        });
    }

    /**
     * Returns without building anything if the channel isn't known for this device. Otherwise it
     * builds a vertical strip aligned to the top: video at 28% of screen height (560 px on a 2000
     * px screen) with a 48 dp top margin, then the detection icon centred 4 dp below, and starts
     * playback.
     */
    private void addDistanceView(int curCh) {
        RSChannel channel = DeviceRepostiory.INSTANCE.getChannelByDeviceAndChannelNo(devicePrimaryKey, curCh);
        if (channel == null) return;
        distanceLayout = new LinearLayout(getApplicationContext());
        distanceLayout.setOrientation(LinearLayout.VERTICAL);
        statusIv = new ImageView(getApplicationContext());
        // The icon starts in the current pirStatus state, so the property callback only has to
        // handle later changes.
        statusIv.setImageResource(pirStatus.get() == 0
                ? R.drawable.ic_pirdetection
                : R.drawable.ic_pirdetection_on);
        addPropertyChangedCallback();

        distanceVv = new RemoteSettingVideoView(getApplicationContext());
        distanceVv.getVideoViewModel().setRsChannel(channel);
        LinearLayout.LayoutParams videoPar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight() * 0.28));
        videoPar.topMargin = AppDirectories.dp2px(getApplicationContext(), 48);
        LinearLayout.LayoutParams layoutPar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutPar.gravity = Gravity.CENTER;
        layoutPar.topMargin = AppDirectories.dp2px(getApplicationContext(), 4);

        distanceLayout.addView(distanceVv, videoPar);
        distanceLayout.addView(statusIv, layoutPar);
        RelativeLayout.LayoutParams viewPar = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewPar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addContentView(distanceLayout, viewPar);

        startPlayDistanceVideo();
    }

    /**
     * Redraws statusIv whenever pirStatus changes, choosing the off or on icon the same way
     * addDistanceView does. The null check covers changes that arrive when no icon view is set.
     */
    private void addPropertyChangedCallback() {
        pirStatus.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable observable, int i) {
                if (statusIv != null) {
                    LogUtils.e(TAG, "=====onPropertyChanged  pirStatus:" + pirStatus.get());
                    statusIv.setImageResource(pirStatus.get() == 0
                            ? R.drawable.ic_pirdetection
                            : R.drawable.ic_pirdetection_on);
                }
            }
        });
    }

    /**
     * Returns a shallow copy of the login response with the DeviceName key left out; all other
     * keys keep their values.
     */
    private JSONObject getLoginRspRmDevName(JSONObject loginRpsObj) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Iterator<String> keys = loginRpsObj.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            if ("DeviceName".equals(key))
                continue;
            jsonObject.put(key, loginRpsObj.get(key));
        }

        return jsonObject;
    }

    /**
     * Builds a new array of copies, one per entry, each without CurChnName and chnName_EX. Every
     * entry must be a JSON object, or getJSONObject throws and Init goes out without this field.
     */
    private JSONArray getChStatusReqJsonArr(JSONArray jsonArray) throws JSONException {
        JSONArray array = new JSONArray();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject object = new JSONObject();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if ("CurChnName".equals(key) || "chnName_EX".equals(key))
                    continue;
                object.put(key, jsonObject.get(key));
            }
            array.put(object);
        }
        return array;
    }

    /**
     * @param jsonArray json array
     * @return int array
     */
    private int[] jsonArray2IntArray(@NonNull JSONArray jsonArray) {
        AppDirectories.checkNotNull(jsonArray, "jsonArray null");
        int length = jsonArray.length();
        int[] ary = new int[length];
        int i = 0;
        for (; i < length; i++) {
            // optInt coerces numeric strings and gives 0 for anything else; for example [1, "3",
            // "x"] becomes [1, 3, 0].
            ary[i] = jsonArray.optInt(i);
        }
        return ary;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                sendDataToWeb("GoBack", null, null);
            }
        }

        return false;

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.e(TAG, "onRestoreInstanceState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once after the OAuth flow started by MSG_ACTIVATE_DROPBOX. A token is sent as
        // {"data", "result":"success"}; no token sends ActivateDropBox with no Data.
        if (isActiveCloudStorage) {
            isActiveCloudStorage = false;
            String authResult = com.dropbox.core.android.Auth.getOAuth2Token();
            if (authResult != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("data", authResult);
                    jsonObject.put("result", "success");
                    sendDataToWeb("ActivateDropBox", null, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                sendDataToWeb("ActivateDropBox", null, null);
            }
        }

        // Restarts overlay video stopped in onStop.
        if (distanceLayout != null) {
            startPlayDistanceVideo();
        }
    }

    /**
     * Stops playback, then detaches the video and icon and removes the overlay from its parent.
     * Setting distanceLayout to null makes later calls, onStop and onResume skip it.
     */
    private void removeDistanceView() {
        if (distanceLayout != null) {
            distanceVv.getVideoViewModel().stopPlay();
            distanceVv.removeAllViews();
            distanceLayout.removeView(distanceVv);
            distanceLayout.removeView(statusIv);
            ((ViewGroup) distanceLayout.getParent()).removeView(distanceLayout);
            distanceLayout = null;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (distanceLayout != null) {
            distanceVv.getVideoViewModel().stopPlay();
        }
    }

    /**
     * Playback starts 100 ms later, posted on the video view itself.
     */
    private void startPlayDistanceVideo() {
        distanceVv.postDelayed(new Runnable() {
            @Override
            public void run() {
                distanceVv.getVideoViewModel().startPlay();
            }
        }, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result from the area editor is used; cancelling leaves the page
        // unchanged. The edited grid goes back as AreaSet with SubType 516.
        if (requestCode == REQ_MOTION_AREASET && resultCode == RESULT_OK) {
            int[] blockRegion = data.getIntArrayExtra("BlockRegion");
            JSONArray jsonArray = intArray2JsonArray(blockRegion);
            sendDataToWeb("AreaSet", 516, jsonArray);
        }
    }

    private JSONArray intArray2JsonArray(int[] intArray) {
        JSONArray array = new JSONArray();
        for (int i : intArray) {
            array.put(i);
        }

        return array;
    }


    /**
     * Wraps a reply as {"Type", "SubType", "Data"} and calls the page's JSSendMessageToWeb with it
     * as a single-quoted string. With org.json, putting null removes the key, so GoBack(null,
     * null) sends just {"Type":"GoBack"}.
     */
    private void sendDataToWeb(String type, Object status, Object data) {
        JSONObject object = new JSONObject();
        try {
            object.put("Type", type);
            object.put("SubType", status);
            object.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = object.toString();
        // Only these four types, which carry device data, pass through StringResUtils.escaping
        // before being embedded in the quoted JavaScript argument.
        if ("Get".equals(type) || "RemoteTest".equals(type) || "JsonAsync".equals(type) || "Init".equals(type)) {
            jsonStr = StringResUtils.escaping(jsonStr);
        }
        LogUtils.e(TAG, "Send2Web>>>>>>>>" + jsonStr);
        // Skips the call while the WebView is being rebuilt after a renderer loss.
        if (mWebView != null) {
            mWebView.evaluateJavascript("javascript:JSSendMessageToWeb('" + jsonStr + "')", null);
        }
    }

    /**
     * Posted by the 309 handling as a 15 s timeout. If it fires before the next 309 reply cancels
     * it, the device is treated as offline and the page is sent back.
     */
    private Runnable sendHddFormatTimeOutTips = new Runnable() {

        @Override
        public void run() {
            ToastUtils.showLong(R.string.LIVE_PLAY_CHANNEL_OFFLINE);
            sendDataToWeb("GoBack", null, null);
        }
    };
    /**
     * Gate for the polling timer: true means no 723 query is outstanding. The timer thread clears
     * it, and the 723 callback and the hide path set it. volatile because those writers run on
     * different threads.
     */
    private volatile boolean received = true;

    @Override
    protected long setDialogShowDelay() {
        return 30 * 1000;
    }

    @Override
    protected void onDestroy() {
        // Overlay and timer are torn down first. Then every pending message and runnable on
        // mHandler, including the 309 timeout, is removed so none runs after destroy.
        removeDistanceView();
        stopPirTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is stored so onCreate can find the device again if the intent's key no longer
        // resolves.
        outState.putLong(KEY_SAVE_DEVICE, devicePrimaryKey);
    }

    /**
     * Replaces any running poller, so at most one executor exists. It ticks every 1000 ms from
     * time 0 and sends a 723 query only when the previous one has been answered and the device is
     * connected. Ticks in between do nothing.
     */
    private void startPirTimer() {
        stopPirTimer();
        pirExecutorService = new ScheduledThreadPoolExecutor(1, new RemoteSettingThreadFactory());
        pirExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (received && rsDevice.isConnected.get()) {
                    LogUtils.e(TAG, "pir running  >>>>>>>>>>>>>>>>>>>>>>>>");
                    int err = JniHandler.rs_remote_test(rsDevice.getmConnection().getDeviceId(), 723, "{}", RemoteSettingContentActivity.this);
                    if (RSDefine.RSErrorCode.valueOf(err) != RSDefine.RSErrorCode.rs_success) {
                        LogUtils.e(TAG, "MSG_PARAM_PIR Error" + err);
                    }
                    received = false;
                }

            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow interrupts the running task and cancels future ticks. The field keeps the
     * stopped executor, so calling this again is harmless.
     */
    private void stopPirTimer() {
        if (pirExecutorService != null) {
            pirExecutorService.shutdownNow();
        }
    }

    /**
     * Creates non-daemon, normal-priority threads named like "pool-1remoteSetting-thread-1". The
     * static counter numbers factories and the instance counter numbers threads.
     */
    private static class RemoteSettingThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        RemoteSettingThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the group
            // of the creating thread.
            group = (securityManager != null) ? securityManager.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" + poolNumber.getAndIncrement() +
                    "remoteSetting-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    @Override
    public void async_query_json_callback(String param) {
        LogUtils.e(TAG, "async_query_json >>>>>>====param======" + param);
        Message message = Message.obtain();
        message.what = MSG_JSON_ASYNC_RESULT;
        message.obj = param;
        mHandler.sendMessage(message);
    }
}
