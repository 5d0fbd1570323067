// Stand-in for the Baidu push SDK's PushManager (not served here). startWork binds this phone to
// the Baidu push service: the service gives it a channel id (kept until stopWork) and answers with
// a method_bind broadcast to the app's PushMessageReceiver; stopWork unbinds (method_unbind). An
// empty API key is refused with error 30602, as the service refuses an unknown key.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class PushManager {
    private static String channelId;
    private static String userId;

    private PushManager() {
    }

    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        boolean ok = apiKey != null && !apiKey.isEmpty();
        if (ok && channelId == null) {
            channelId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            userId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits()));
        }
        JSONObject params = new JSONObject();
        try {
            if (ok) {
                params.put("appid", apiKey).put("channel_id", channelId).put("user_id", userId);
            }
            send(context, PushConstants.METHOD_BIND, ok ? 0 : 30602, new JSONObject().put("response_params", params)
                    .put("request_id", UUID.randomUUID().toString()));
        } catch (JSONException ignored) {
        }
    }

    public static synchronized void stopWork(Context context) {
        channelId = null;
        userId = null;
        try {
            send(context, PushConstants.METHOD_UNBIND, 0, new JSONObject().put("request_id", UUID.randomUUID().toString()));
        } catch (JSONException ignored) {
        }
    }

    private static void send(Context context, String method, int error, JSONObject content) {
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, method);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, error);
        intent.putExtra(PushConstants.EXTRA_CONTENT, content.toString());
        context.sendBroadcast(intent);
    }
}
