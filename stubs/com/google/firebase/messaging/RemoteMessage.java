// Stand-in for Firebase Messaging's RemoteMessage (not served here): a message as FCM hands it to
// a FirebaseMessagingService, read from the delivering intent's extras the way FCM lays them out
// ("from", data keys, and the notification's "gcm.n.*" keys; body_loc_args is a JSON array).
package com.google.firebase.messaging;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data payload: every string extra that is not one of FCM's own keys. */
    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    /** The notification part, or null when the message carries none. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString("gcm.n.title");
        }

        public String getBody() {
            return bundle.getString("gcm.n.body");
        }

        public String[] getBodyLocalizationArgs() {
            String args = bundle.getString("gcm.n.body_loc_args");
            if (args == null) {
                return null;
            }
            try {
                JSONArray array = new JSONArray(args);
                String[] out = new String[array.length()];
                for (int i = 0; i < out.length; i++) {
                    out[i] = array.isNull(i) ? null : array.getString(i);
                }
                return out;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
