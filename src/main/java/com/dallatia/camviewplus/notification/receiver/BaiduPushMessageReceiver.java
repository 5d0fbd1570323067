/*
 * Receives the Baidu push SDK callbacks and logs each one, but acts on only two of them. A
 * successful bind saves the channel id in shared preferences under "baiduToken". Each pass-through
 * message is broadcast again inside this app, using the action and extra key that
 * BaiduPushProxyReceiver defines, so parsing and display happen in that receiver and not here.
 * Notification arrival, notification clicks, tag results and unbind are only logged.
 */
package com.dallatia.camviewplus.notification.receiver;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;

import java.util.List;

/**
 * 继承百度推送的广播发送器，所有来自百度推送的通知都会由这个类来处理，我们将这个类扩展下
 * 用来发送通知到应用管理类中去，统一解析和显示消息。
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

    /**
     * Log tag shared by every callback in this class.
     */
    public static final String TAG = "BaiduPushMessageReceiver";

    /**
     * 绑定请求的结果通过onBind返回。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // The whole response, error code and ids included, is logged before the check below, so a
        // failed bind still leaves a trace in the log.
        String responseString = "onBind errorCode=" + errorCode
                + " appid=" + appid
                + " userId=" + userId
                + " channelId=" + channelId
                + " requestId=" + requestId;
        LogUtils.d(TAG, responseString);

        if (errorCode == 0) { // 绑定成功
            LogUtils.d(TAG, "绑定成功");
            // The channel id, not the user id, is what gets stored as the token. Each successful
            // bind overwrites it, and a non-zero errorCode leaves any earlier value in place.
            SharedPrefsUtils.setString(context, "baiduToken", channelId);
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " successTags=" + successTags
                + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtils.d(TAG, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        LogUtils.d(TAG, responseString);
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;
        LogUtils.d(TAG, messageString);

        // Only the message body is passed on; customContentString is logged here and then dropped.
        processMessage(context, message);
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        // Arrival is only logged and nothing is broadcast, so a notification delivered this way
        // never reaches BaiduPushProxyReceiver.
        LogUtils.d(TAG, notifyString);

    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        // Clicks are only logged; nothing here opens a screen or forwards the content.
        LogUtils.d(TAG, notifyString);
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " successTags=" + successTags
                + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtils.d(TAG, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        LogUtils.d(TAG, responseString);

        // The stored "baiduToken" is not cleared on unbind, whether it succeeds or fails.
        if (errorCode == 0) {
            // 解绑定成功
            LogUtils.d(TAG, "解绑成功");
        }
    }


    /**
     * Wraps the raw message string in an extra and broadcasts it. setPackage limits delivery to
     * receivers in this app's own package, so the proxy receiver must be registered there and must
     * listen for the same action constant, or the message is lost.
     */
    private void processMessage(Context context, String message) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.putExtra(BaiduPushProxyReceiver.BAIDU_PUSH_MESSAGE_INFO, message);
        intent.setAction(BaiduPushProxyReceiver.BAIDU_PUSH_PROXY_RECEIVE_ACTION);
        context.sendBroadcast(intent);
    }

}
