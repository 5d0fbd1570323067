// Stand-in for the Baidu push SDK's PushMessageReceiver (not served here). The SDK's service
// delivers its results to the app's receiver as broadcasts: action ".action.RECEIVE" carries a
// method result ("method" = method_bind / method_unbind / method_set_tags / method_del_tags /
// method_listtags, "error_msg" the code, "content" the JSON answer), ".action.MESSAGE" a
// pass-through message ("message_string", custom content "extra_extra_custom_content"), and
// ".action.notification.ARRIVED" / ".action.notification.CLICK" a notification (title,
// description, custom content). This decodes them and calls the matching method.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushConstants.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING), intent.getStringExtra(PushConstants.EXTRA_EXTRA));
        } else if (PushConstants.ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT), intent.getStringExtra(PushConstants.EXTRA_EXTRA));
        } else if (PushConstants.ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT), intent.getStringExtra(PushConstants.EXTRA_EXTRA));
        } else if (PushConstants.ACTION_RECEIVE.equals(action)) {
            receiveMethod(context, intent);
        }
    }

    private void receiveMethod(Context context, Intent intent) {
        int error = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        JSONObject content = new JSONObject();
        try {
            String text = intent.getStringExtra(PushConstants.EXTRA_CONTENT);
            content = new JSONObject(text == null ? "{}" : text);
        } catch (Exception ignored) {
        }
        JSONObject params = content.optJSONObject("response_params");
        if (params == null) {
            params = new JSONObject();
        }
        String requestId = content.optString("request_id", null);
        String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
        if (PushConstants.METHOD_BIND.equals(method)) {
            onBind(context, error, params.optString("appid", null), params.optString("user_id", null),
                    params.optString("channel_id", null), requestId);
        } else if (PushConstants.METHOD_UNBIND.equals(method)) {
            onUnbind(context, error, requestId);
        } else if ("method_set_tags".equals(method)) {
            onSetTags(context, error, list(params.optJSONArray("success_tags")), list(params.optJSONArray("fail_tags")), requestId);
        } else if ("method_del_tags".equals(method)) {
            onDelTags(context, error, list(params.optJSONArray("success_tags")), list(params.optJSONArray("fail_tags")), requestId);
        } else if ("method_listtags".equals(method)) {
            onListTags(context, error, list(params.optJSONArray("tags")), requestId);
        }
    }

    private static List<String> list(JSONArray array) {
        List<String> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.optString(i));
        }
        return out;
    }
}
