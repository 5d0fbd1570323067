/*
 * Runs a bundled HTML page in a WebView that links the device held in mRSDevice to a Google
 * account through the smart-home server. The page calls JSSendMessageToApp with a JSON string
 * whose Type becomes a Handler message on the main thread. The activity answers through
 * sendDataToWeb, mostly with GooglePairStatus results. On the first page load it asks the server
 * for the current status; pairing runs Google Sign-In and then registers an alias, which also
 * pushes a device id and key to the device; unpairing calls unbind. mEmail carries the account
 * between these steps, every request identifies the device by the MD5 of its MAC, and each network
 * failure closes the activity.
 */
package com.dallatia.camviewplus.serverlist.googlehome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseWebActivity;
import com.dallatia.camviewplus.functions.RSRemoteSetting;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.camviewplus.utils.AppDirectories;
import com.dallatia.camviewplus.utils.LogUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils;

public class SetUpGoogleHomeActivity extends BaseWebActivity {
    private static final String TAG = SetUpGoogleHomeActivity.class.getSimpleName();
    /**
     * Local asset page; initWebView appends skin and language query parameters before loading it.
     */
    private static final String BASE_URL = "file:///android_asset/webpage/MobileWeb/googlehome/index.html";
    private WebView mWebView;

    /**
     * Handler codes. JSSendMessageToApp sets them from the page's Type, and a failed register or
     * unbind reply posts MSG_CHECKOUT_STATUS directly to refresh the state.
     */
    private static final int MSG_GASSISTANT = 0;
    private static final int MSG_GHOME = 1;
    private static final int MSG_PAIRGACCOUNT = 2;
    private static final int MSG_SETALIAS = 3;
    private static final int MSG_RENAME_ALIAS = 4;
    private static final int MSG_GO_BACK = 5;
    private static final int MSG_MODIFY = 6;
    private static final int MSG_CHECKOUT_STATUS = 7;

    /**
     * Sent as deviceAlias on unbind, echoed to the page in every GooglePairStatus, and used as the
     * tail of getDeviceID. The alias the user types is sent only on register and modify.
     */
    private static final String ALIAS = "device";
    private static final String API_BASE = "http://api.example:62423/";

    /**
     * Sent in the form's command field. sendGooglePairStatus2Web also echoes them to the page, so
     * the page can tell which action a status answers.
     */
    private static final String COMMAND_CREATE_REGISTER = "createRegisterDevice";
    private static final String COMMAND_UPDATE_REGISTER = "updateRegisterDevice";
    private static final String COMMAND_UNBIND_DEVICE = "unbindDevice";
    private static final String COMMAND_CHECKOUT_STATUS = "checkDeviceStatus";
    private static final String COMMAND_MODIFY_DEVICEALIAS = "modifyDeviceAlias";

    private GoogleHomeApiService apiService;
    /**
     * Read from the login response's MacAddr; requests send String2MD5 of its upper-case form.
     */
    private String mMacAddr;
    private GoogleSignInClient mGoogleSignInClient;
    private static final int RC_SIGN_IN = 0x111;
    /**
     * Set by sign-in and replaced by the email in status and register responses, then cleared
     * after a successful unbind. operateRegisterDevice sends nothing while it is null.
     */
    private String mEmail;
    private RSDevice mRSDevice;
    private DeviceRepostiory devRepostiory = DeviceRepostiory.INSTANCE;


    /**
     * Makes onPageFinished send Init and start the status check only once per activity, not on
     * later page loads.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setup_googlehome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setDrawable(this, getResources().getDrawable(R.color.color_webview_statusbar, getTheme()));
        long devicePrimaryKey = getIntent().getLongExtra("DevicePrimaryKey", -1L);
        mRSDevice = devRepostiory.getDeviceByPrimaryKey(devicePrimaryKey);

        // The MAC comes from the login response, so without one there is nothing to identify the
        // device to the server.
        if (mRSDevice == null || mRSDevice.getmLoginRsp() == null) {
            LogUtils.error(TAG, "mLoginRsp == null!");
            finish();
            return;
        }
        try {
            mMacAddr = mRSDevice.getmLoginRsp().getString("MacAddr");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The base URL comes from AppConfig, and Gson turns each reply body into
        // RegisterGoogleHomeBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.instance.getSmartHomeServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiService = retrofit.create(GoogleHomeApiService.class);

        // The email scope is required because onActivityResult takes mEmail from
        // account.getEmail().
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Built last so that apiService and the sign-in client already exist when the page's first
        // onPageFinished calls checkDeviceStatus.
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and its JS bridge removed before destroy, so the
        // page can no longer call back into the finished activity.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeJavascriptInterface("Android");
            mWebView.destroy();
            mWebView = null;
        }
        // The client is not created when onCreate finishes early
        if (mGoogleSignInClient != null) {
            // Signing out clears the cached account, so the next pairing goes through the account
            // chooser again.
            mGoogleSignInClient.signOut();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // With no result Intent there is nothing to read, and mEmail keeps its value.
            if (data == null) {
                return;
            }
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in did not succeed; only its status code
                // is logged.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null && account.getEmail() != null) {
                    mEmail = account.getEmail();
                    dismissProgressDialog();
                    // Moves the page to its alias step. A SetAlias message sent back by the page
                    // becomes MSG_SETALIAS, which registers with this mEmail.
                    sendDataToWeb("SetAlias", null, null);
                }

            } catch (ApiException e) {
                LogUtils.error(TAG, "Google Sign-In Error:" + e.getStatusCode());
                dismissProgressDialog();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.error(TAG, "web_msg" + msg.what);
            String packageName = "";
            switch (msg.what) {
                case MSG_GASSISTANT:
                    packageName = "com.google.android.apps.googleassistant";
                    launchApp(packageName);
                    break;
                case MSG_GHOME:
                    packageName = "com.google.android.apps.chromecast.app";
                    launchApp(packageName);
                    break;
                case MSG_PAIRGACCOUNT:
                    // obj is the Boolean read from the page's "Pair" field. true starts Google
                    // Sign-In; false shows the dialog and unbinds the current account.
                    boolean isPair = (boolean) msg.obj;
                    if (isPair) {
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        startActivityForResult(signInIntent, RC_SIGN_IN);
                    } else {
                        showProgressDialog();
                        unBindDevice();
                    }
                    break;
                case MSG_SETALIAS:
                    showProgressDialog();
                    String alias = (String) msg.obj;
                    operateRegisterDevice(alias, COMMAND_CREATE_REGISTER);
                    break;
                case MSG_RENAME_ALIAS:
                    break;
                case MSG_MODIFY:
                    showProgressDialog();
                    operateRegisterDevice((String) msg.obj, COMMAND_MODIFY_DEVICEALIAS);
                    break;
                case MSG_GO_BACK:
                    onBackPressed();
                    break;
                case MSG_CHECKOUT_STATUS:
                    checkDeviceStatus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server whether this MAC is activated and reports the result to the page as
     * GooglePairStatus with the checkDeviceStatus command. It runs on the first page load and
     * again whenever register or unbind gets a non-1 status.
     */
    private void checkDeviceStatus() {
        Call<RegisterGoogleHomeBean> call = apiService.checkDeviceStatus(COMMAND_CHECKOUT_STATUS, String2MD5(mMacAddr.toUpperCase()));
        call.enqueue(new Callback<RegisterGoogleHomeBean>() {
            @Override
            public void onResponse(Call<RegisterGoogleHomeBean> call, Response<RegisterGoogleHomeBean> response) {
                RegisterGoogleHomeBean registerGoogleHomeBean = response.body();
                if (registerGoogleHomeBean != null) {
                    LogUtils.error(TAG, "checkDeviceStatus>>>>>>>>>>>>" + registerGoogleHomeBean.toString());
                    // Status is an exact text match. The activated sentence gives 1; any other
                    // text, including null, gives 0 because equals on the literal returns false.
                    int status = "The current device is activated!".equals(registerGoogleHomeBean.getText()) ? 1 : 0;
                    // Takes the server's email so a later unbind or modify uses the account
                    // already bound to the device.
                    mEmail = registerGoogleHomeBean.getEmail();
                    sendGooglePairStatus2Web(status, COMMAND_CHECKOUT_STATUS);
                }
                // The dialog closes even when the body is null, as Retrofit returns for non-2xx
                // replies. The page then gets no status.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<RegisterGoogleHomeBean> call, Throwable error) {
                dismissProgressDialog();
                ToastUtils.showShort(R.string.SMARTHOME_RESPOND_ERROR_NOTE);
                LogUtils.error(TAG, "request failed>>>>>>>>>" + error.toString());
                finish();
            }
        });
    }

    private String getDeviceID() {
        return "device_" + mEmail.replace("@", "_") + "_" + ALIAS;
    }

    /**
     * Unbinds using the fixed ALIAS, the current mEmail and the hashed MAC.
     */
    private void unBindDevice() {
        Call<RegisterGoogleHomeBean> call = apiService.unBindDevice(COMMAND_UNBIND_DEVICE, ALIAS, mEmail, String2MD5(mMacAddr.toUpperCase()));
        call.enqueue(new Callback<RegisterGoogleHomeBean>() {
            @Override
            public void onResponse(Call<RegisterGoogleHomeBean> call, Response<RegisterGoogleHomeBean> response) {
                RegisterGoogleHomeBean registerGoogleHomeBean = response.body();
                if (registerGoogleHomeBean != null) {
                    if (registerGoogleHomeBean.getStatus() == 1) {
                        LogUtils.error(TAG, "createRegisterDevice>>>>>>>>>>" + registerGoogleHomeBean.toString());
                        mGoogleSignInClient.signOut();
                        // The page is told first and mEmail cleared afterwards, so the status
                        // message still carries the email that was unbound.
                        sendGooglePairStatus2Web(registerGoogleHomeBean.getStatus(), COMMAND_UNBIND_DEVICE);
                        mEmail = null;
                        dismissProgressDialog();
                    } else {
                        // Any other status refreshes the page from the server. The progress dialog
                        // stays up until checkDeviceStatus dismisses it.
                        Message msg = new Message();
                        msg.what = MSG_CHECKOUT_STATUS;
                        mHandler.sendMessage(msg);
                    }
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<RegisterGoogleHomeBean> call, Throwable error) {
                dismissProgressDialog();
                ToastUtils.showShort(R.string.SMARTHOME_RESPOND_ERROR_NOTE);
                LogUtils.error(TAG, "request failed" + error.toString());
                finish();
            }
        });
    }

    /**
     * Creates or renames a registration, depending on command, with the alias from the page. On
     * status 1 it forwards the returned key to the device and reports success to the page. Any
     * other status triggers a status refresh.
     */
    private void operateRegisterDevice(String alias, String command) {
        if (mEmail == null) {
            return;
        }

        Call<RegisterGoogleHomeBean> call = apiService.operateRegisterDevice(command, alias, mEmail, String2MD5(mMacAddr.toUpperCase()));
        call.enqueue(new Callback<RegisterGoogleHomeBean>() {
            @Override
            public void onResponse(Call<RegisterGoogleHomeBean> call, Response<RegisterGoogleHomeBean> response) {
                RegisterGoogleHomeBean registerGoogleHomeBean = response.body();
                if (registerGoogleHomeBean != null) {
                    LogUtils.error(TAG, "createRegisterDevice>>>>>>>>>>" + registerGoogleHomeBean.toString());
                    if (registerGoogleHomeBean.getStatus() == 1) {
                        // The device receives
                        // {"msgType":"activateGoogleDevice","data":{"deviceId":...,"privateKey":...}}
                        // as a string. If a put fails, a partly filled payload is still sent.
                        JSONObject payload = new JSONObject();
                        try {
                            JSONObject data = new JSONObject();
                            //同时把key也发送给设备
                            data.put("deviceId", getDeviceID());
                            data.put("privateKey", registerGoogleHomeBean.getPrivateKey());
                            payload.put("msgType", "activateGoogleDevice");
                            payload.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The outcome is only logged; the page is told of the server-side success
                        // whether or not the device accepted the key.
                        if (RSRemoteSetting.setParameter(mRSDevice, 429, 2000, payload.toString()) == RSDefine.RSErrorCode.rs_success) {
                            LogUtils.error(TAG, "setPrivateKey Successful");
                        } else {
                            LogUtils.error(TAG, "setPrivateKey fail");
                        }
                        mEmail = registerGoogleHomeBean.getEmail();
                        sendGooglePairStatus2Web(registerGoogleHomeBean.getStatus(), command);
                    } else {
                        // As in unBindDevice, the state is re-read from the server, but here the
                        // dialog is dismissed right away on the next line.
                        Message msg = new Message();
                        msg.what = MSG_CHECKOUT_STATUS;
                        mHandler.sendMessage(msg);
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<RegisterGoogleHomeBean> call, Throwable error) {
                dismissProgressDialog();
                ToastUtils.showShort(R.string.SMARTHOME_RESPOND_ERROR_NOTE);
                LogUtils.error(TAG, "request failed>>>>>>>>>" + error.toString());
                finish();
            }
        });
    }

    /**
     * Opens the package's store page through a market: URI. If no installed app handles that URI,
     * it only logs.
     */
    private void launchAppDetail(String pkg) {
        try {
            Uri marketUri = Uri.parse("market://details?id=" + pkg);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking for a handler first avoids the ActivityNotFoundException that startActivity
            // throws when nothing matches.
            List<ResolveInfo> marketInfos = getPackageManager().queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (marketInfos.size() > 0) {
                startActivity(marketIntent);
            } else {
                LogUtils.error(TAG, "Can't find the app market!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A package counts as installed exactly when getPackageInfo finds it; NameNotFoundException
     * leaves packageInfo null and gives false.
     */
    private boolean checkPackInfo(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Starts the app if it is installed, or falls back to its store page.
     */
    private void launchApp(String packageName) {
        PackageManager pm = getPackageManager();
        boolean isInstalled = checkPackInfo(packageName);
        if (isInstalled) {
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            launchAppDetail(packageName);
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Init tells the page whether it runs on a tablet ("AndroidPad") or a phone
            // ("Android"). The dialog shown next is closed by checkDeviceStatus's callback.
            if (isFirst) {
                JSONObject deviceInfo = new JSONObject();
                try {
                    deviceInfo.put("Device", DeviceUtils.isTablet() ? "AndroidPad" : "Android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendDataToWeb("Init", "", deviceInfo);
                showProgressDialog();
                checkDeviceStatus();
                isFirst = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page load shows the dialog; load errors and the status reply close it.
            showProgressDialog();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            dismissProgressDialog();
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            LogUtils.error(TAG, "==========onRenderProcessGone============");
            if (mWebView != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }

            initWebView();
            return true;
        }
    };

    private void initWebView() {
        // Created with the application context rather than the activity, then added over the
        // layout with addContentView.
        mWebView = new WebView(getApplicationContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        this.addContentView(mWebView, params);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // File-URL access lets the asset page load its other local files.
        webSettings.setAllowFileAccessFromFileURLs(true);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setWebViewClient(webViewClient);
        // Exposes this activity to page scripts as "Android". Only @JavascriptInterface methods,
        // here JSSendMessageToApp, can be called.
        mWebView.addJavascriptInterface(this, "Android");
        String url = BASE_URL + "?skin=" + AppConfig.instance.getSkin()
                + "&language=" + AppDirectories.getAppSupportLanguageSend2Web();
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            sendDataToWeb("GoBack", null, null);
        }
        return false;
    }

    /**
     * Sends {"status","command","data":{"email","deviceAlias"}} as the Data of a GooglePairStatus
     * message with an empty SubType. A null mEmail drops the email key.
     */
    private void sendGooglePairStatus2Web(int status, String command) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", mEmail);
            jsonObject.put("deviceAlias", ALIAS);

            JSONObject msg = new JSONObject();
            msg.put("status", status);
            msg.put("command", command);
            msg.put("data", jsonObject);
            sendDataToWeb("GooglePairStatus", "", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a message as {"Type","SubType","Data"}. org.json's put removes a key given null, so
     * null subType or msgData are left out rather than sent as null.
     */
    private void sendDataToWeb(String msgType, Object subType, Object msgData) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("Type", msgType);
            payload.put("SubType", subType);
            payload.put("Data", msgData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = payload.toString();
        LogUtils.error(TAG, "Send2Web>>>>>>>>" + msg);
        if (mWebView != null)
            mWebView.evaluateJavascript("javascript:JSSendMessageToWeb(" + JSONObject.quote(msg) + ")", null);
    }

    @JavascriptInterface
    public void JSSendMessageToApp(String msg) {
        LogUtils.error(TAG, "JSSendMessageToApp>>>>>>>" + msg);
        Message message = new Message();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String type = jsonObject.getString("Type");

            switch (type) {
                case "GoogleAssista":
                    message.what = MSG_GASSISTANT;
                    break;
                case "GoogleHome":
                    message.what = MSG_GHOME;
                    break;
                case "PairGoogle":
                    message.what = MSG_PAIRGACCOUNT;
                    boolean isPair = jsonObject.getBoolean("Pair");
                    message.obj = isPair;
                    break;
                case "SetAlias":
                    message.what = MSG_SETALIAS;
                    String alias = jsonObject.getString("Alias");
                    message.obj = alias;
                    break;
                case "GoBack":
                    message.what = MSG_GO_BACK;
                    break;
                case "Modify":
                    message.what = MSG_MODIFY;
                    String alias1 = jsonObject.getString("Alias");
                    message.obj = alias1;
                    break;
                case "Rename":
                    message.what = MSG_RENAME_ALIAS;
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always posted, even if parsing failed part way, so the Handler sees whatever what and
        // obj were set before the error.
        mHandler.sendMessage(message);
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters, or null if MD5 is not
     * available.
     */
    private static String String2MD5(String data) {
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(data.getBytes(Charset.forName("UTF8")));
            byte[] array = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : array) {
                // OR-ing 0x100 forces three hex digits so that substring(1, 3) keeps a leading
                // zero. For example, byte 0x0a gives 0x10a, then "10a", then "0a"; byte -1 gives
                // 0x1ff, then "ff".
                sb.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }
}
