package com.dallatia.camviewplus.data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.service.firebaseservice.MyFirebaseMessagingService;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.standin.PushServerStandIn;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** Push test support: the app's push server stand-in, saved devices, FCM deliveries. */
public final class PushTesting {
    /**
     * Shared by every test in the JVM run. It stays null until the first pushServer() call and is
     * never reset.
     */
    private static PushServerStandIn pushServer;

    private PushTesting() {
    }

    /** The push server stand-in the app is pointed at (one for the whole run). */
    static synchronized PushServerStandIn pushServer() throws IOException {
        if (pushServer == null) {
            pushServer = new PushServerStandIn();
        }
        AppConfig.instance.setPushServerUrl(pushServer.getUrl());
        return pushServer;
    }

    /** A saved device with the push id, push type and switch. */
    static RSDevice savedDevice(String name, String pushId, int pushType, int pushOn) {
        // Devices.record builds the device record. The push id, type and switch are then set on
        // its model, so the values passed here win over whatever the record was built with.
        RSDevice device = Devices.record(name, pushId, 1, "x");
        device.getModel().setPushID(pushId);
        device.getModel().setPushType(pushType);
        device.getModel().setPushOn(pushOn);
        // Inserted into the repository before returning, so push-handling code that looks devices
        // up by push id can find this one.
        DeviceRepostiory.INSTANCE.insertDevice(device);
        return device;
    }

    /** FCM hands the service a message: data pairs (key, value, ...) and the body's arguments. */
    public static void fcm(String[] data, String... bodyArgs) {
        // Uses the Firebase messaging event action, which is the intent form FCM delivers to a
        // messaging service.
        Intent intent = new Intent(context(), MyFirebaseMessagingService.class).setAction("com.google.firebase.MESSAGING_EVENT");
        intent.putExtra("from", "1234567890");
        // Data is read as key/value pairs. For example, {"a","1","b","2"} gives the extras a=1 and
        // b=2. An odd-length array throws at data[i + 1].
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // Body extras are added only when arguments are given. Their body localization key is
        // "alarm_body", and the arguments are serialized as a JSON array string: ("Lobby",
        // "Motion") becomes ["Lobby","Motion"].
        if (bodyArgs.length > 0) {
            intent.putExtra("gcm.n.body_loc_key", "alarm_body");
            intent.putExtra("gcm.n.body_loc_args", new JSONArray(Arrays.asList(bodyArgs)).toString());
        }
        // The service is created and handed the intent through startCommand, with flags 0 and
        // start id 1, on the calling thread. Any notification it posts can therefore be read right
        // after this returns.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    public static List<Notification> notifications() {
        // Reads every notification posted to Robolectric's shadow of the system
        // NotificationManager.
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
