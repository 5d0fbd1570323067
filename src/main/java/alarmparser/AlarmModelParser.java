/*
 * Each push source has public methods that pull the device id, name, channel, time and one detail
 * field (face name, object type, target or plate) out of its bean and pass them to build. build
 * checks the int alarm type against RSDefine.RSAlarmType, fills a missing device name from
 * DeviceRepostiory and formats the time and the type text. Baidu payloads are unwrapped to their
 * custom-content key and parsed by the GCM methods, and every TUTK variant goes through tutk. A
 * null bean, an unknown type or an empty push id yields null, so callers must check the result.
 * Notification ids come from one shared atomic counter, so posts from different threads get
 * different ids.
 */
package alarmparser;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.model.AlarmInfoModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSAlarmInfo;
import com.dallatia.camviewplus.model.data.RSDefine;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.gsonbean.baidupush.BaiduAlarmBean;
import com.dallatia.camviewplus.notification.gsonbean.raysharppush.DallatiaMessageBean;
import com.dallatia.camviewplus.notification.gsonbean.tutkpush.TutkMessageBean;
import com.dallatia.camviewplus.notification.gsonbean.vvpush.GCMAlarmBean;
import com.dallatia.camviewplus.notification.service.PNotificationService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Turns a push payload (Baidu, the app's push server through FCM, the device's own DallaTia push,
 * TUTK) into an alarm record, and shows an alarm as a notification whose tap opens it.
 */
public final class AlarmModelParser {
    /**
     * The channel that sendCustomNotification4S creates on Android 8 and later and then posts to;
     * creating it again with the same id leaves the user's settings for it in place.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "push_alarm";
    /**
     * One pattern serves both parseTime and the displayed alarm time, so a time read from a
     * payload prints back as the same text, to the second.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Incremented before use, so the first notification gets id 1001; the same id is also the
     * PendingIntent request code.
     */
    private static final AtomicInteger NOTIFICATION_ID = new AtomicInteger(1000);

    private AlarmModelParser() {
    }

    // ---- Baidu ----

    public static AlarmInfoModel getAlarmInfoModelByBaiduAlarm(BaiduAlarmBean bean, RSDefine.RSPushType pushType) {
        // The Baidu key goes to the GCM parser as is, and the enum push type becomes its int
        // value; a null bean or custom content gives a null key and so a null result.
        return getAlarmInfoModelByGCMAlarm(baiduKey(bean), pushType.getValue());
    }

    public static AlarmInfoModel getAlarmInfoModelByBaiduHumanVehicleAlarm(BaiduAlarmBean bean, RSDefine.RSPushType pushType) {
        return getAlarmInfoModelByGCMHumanVehicleAlarm(baiduKey(bean), pushType.getValue());
    }

    public static AlarmInfoModel getAlarmInfoModelByBaiduFaceAlarm(BaiduAlarmBean bean, RSDefine.RSPushType pushType) {
        return getAlarmInfoModelByGCMFaceAlarm(baiduKey(bean), pushType.getValue());
    }

    private static BaiduAlarmBean.Key baiduKey(BaiduAlarmBean bean) {
        return bean == null || bean.getCustomContent() == null ? null : bean.getCustomContent().getKey();
    }

    // ---- the app's push server through FCM ----

    public static AlarmInfoModel getAlarmInfoModelByGCMAlarm(GCMAlarmBean bean, int pushType) {
        // Only this variant keeps the hard-disk subtype. The alarm type arrives as text, and
        // parseInt turns a missing or non-numeric value into -1, which build rejects unless some
        // RSAlarmType carries that value.
        return bean == null ? null : build(pushType, parseInt(bean.getAlarmType()), bean.getDeviceID(), bean.getDeviceName(),
                bean.getChannel(), bean.getChannelName(), parseTime(bean.getAlarmTime()), null, bean.getHddSubType());
    }

    /**
     * The face name becomes the detail that build appends to the type text after ": ".
     */
    public static AlarmInfoModel getAlarmInfoModelByGCMFaceAlarm(GCMAlarmBean bean, int pushType) {
        return bean == null ? null : build(pushType, parseInt(bean.getAlarmType()), bean.getDeviceID(), bean.getDeviceName(),
                bean.getChannel(), bean.getChannelName(), parseTime(bean.getAlarmTime()), bean.getFaceName(), null);
    }

    /**
     * The payload's object type becomes the detail instead of a face name.
     */
    public static AlarmInfoModel getAlarmInfoModelByGCMHumanVehicleAlarm(GCMAlarmBean bean, int pushType) {
        return bean == null ? null : build(pushType, parseInt(bean.getAlarmType()), bean.getDeviceID(), bean.getDeviceName(),
                bean.getChannel(), bean.getChannelName(), parseTime(bean.getAlarmTime()), bean.getObjectType(), null);
    }

    // ---- the device's own push (DallaTia) ----

    /**
     * The alarm type named by a DallaTia message: "PIR", or the type's short name ("Motion",
     * "IO", "Face", "HumanVehicle", "IPC_PD", ...), in any case; -1 when unknown.
     */
    public static int getDallatiaAlarmType(String type) {
        // -1 is the same value parseInt gives for an unreadable GCM type.
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        // Trimming and Locale.ROOT upper-casing make the match ignore case and surrounding spaces
        // whatever the phone's language is, since a Turkish locale would otherwise upper-case "i"
        // to a dotted capital.
        String name = type.trim().toUpperCase(Locale.ROOT);
        // PIR needs its own branch because its constant is named INTF_ALARM_TYPE_PIR_E and does
        // not fit the pattern tried below.
        if ("PIR".equals(name)) {
            return RSDefine.RSAlarmType.INTF_ALARM_TYPE_PIR_E.getValue();
        }
        for (RSDefine.RSAlarmType alarmType : RSDefine.RSAlarmType.values()) {
            // For example, " humanvehicle " becomes HUMANVEHICLE and matches
            // INTF_HUMANVEHICLE_ALARM_E; the first matching constant's value is returned.
            if (alarmType.name().equals("INTF_" + name + "_ALARM_E")) {
                return alarmType.getValue();
            }
        }
        return -1;
    }

    public static AlarmInfoModel getAlarmInfoModelByDallatiaAlarm(DallatiaMessageBean bean, int pushType) {
        // Unlike GCM, the type is looked up by name rather than parsed as a number.
        return bean == null ? null : build(pushType, getDallatiaAlarmType(bean.getType()), bean.getDevId(), bean.getDevName(),
                bean.getChannel(), bean.getChannelName(), parseTime(bean.getTime()), null, null);
    }

    public static AlarmInfoModel getAlarmInfoModelByDallatiaFaceAlarm(DallatiaMessageBean bean, int pushType) {
        return bean == null ? null : build(pushType, getDallatiaAlarmType(bean.getType()), bean.getDevId(), bean.getDevName(),
                bean.getChannel(), bean.getChannelName(), parseTime(bean.getTime()), bean.getFaceName(), null);
    }

    public static AlarmInfoModel getAlarmInfoModelByDallatiaHumanVehicleAlarm(DallatiaMessageBean bean, int pushType) {
        // The target field plays the role that the object type plays in the GCM variant.
        return bean == null ? null : build(pushType, getDallatiaAlarmType(bean.getType()), bean.getDevId(), bean.getDevName(),
                bean.getChannel(), bean.getChannelName(), parseTime(bean.getTime()), bean.getTarget(), null);
    }

    // ---- TUTK ----

    public static AlarmInfoModel getAlarmInfoModelByTutkAlarm(TutkMessageBean bean, String deviceId, int pushType) {
        return tutk(bean, deviceId, pushType, null);
    }

    public static AlarmInfoModel getAlarmInfoModelByTutkFaceAlarm(TutkMessageBean bean, String deviceId, int pushType) {
        // The detail is read before tutk's own null check, so each variant guards the bean itself.
        return tutk(bean, deviceId, pushType, bean == null ? null : bean.getFaceName());
    }

    public static AlarmInfoModel getAlarmInfoModelByTutkHumanVehicleAlarm(TutkMessageBean bean, String deviceId, int pushType) {
        return tutk(bean, deviceId, pushType, bean == null ? null : bean.getTarget());
    }

    public static AlarmInfoModel getAlarmInfoModelByTutkLprAlarm(TutkMessageBean bean, String deviceId, int pushType) {
        return tutk(bean, deviceId, pushType, bean == null ? null : bean.getPlate());
    }

    /** The device is the message's uid, or else the id from the notification's text. */
    private static AlarmInfoModel tutk(TutkMessageBean bean, String deviceId, int pushType, String detail) {
        if (bean == null) {
            return null;
        }
        // An empty uid falls back to the id the caller took from the notification text; when both
        // are empty, build returns null.
        String pushId = TextUtils.isEmpty(bean.getUid()) ? deviceId : bean.getUid();
        // The message time is multiplied by 1000 into milliseconds, so 5 becomes 5000; zero or a
        // negative value means now.
        long time = bean.getAlarmTime() > 0 ? bean.getAlarmTime() * 1000 : System.currentTimeMillis();
        // The numeric channel becomes text and no channel name is passed, so build names the
        // channel "CH" plus the number.
        return build(pushType, bean.getAlarmType(), pushId, bean.getDevName(), String.valueOf(bean.getChannel()), null, time, detail, null);
    }

    /**
     * The alarm record; null when the type is unknown or no device id is given. A missing device
     * name is the saved device's name.
     */
    private static AlarmInfoModel build(int pushType, int alarmType, String pushId, String deviceName, String channel,
                                        String channelName, long time, String detail, String hddSubType) {
        // An unknown type or an empty push id returns null here, before any repository lookup.
        RSDefine.RSAlarmType type = alarmType(alarmType);
        if (type == null || TextUtils.isEmpty(pushId)) {
            return null;
        }
        if (TextUtils.isEmpty(deviceName)) {
            // The lookup uses the trimmed id while the model keeps the id as given; with no saved
            // device, the push id itself is shown as the name.
            RSDevice device = DeviceRepostiory.INSTANCE.getDeviceByPushId(pushId.trim());
            deviceName = device == null ? pushId : device.getModel().getDevName();
        }
        AlarmInfoModel model = new AlarmInfoModel();
        model.setPushType(pushType);
        model.setAlarmType(alarmType);
        model.setPushID(pushId);
        model.setDeviceName(deviceName);
        // Index and ID both hold the trimmed channel text; a null channel gives empty strings, not
        // null.
        model.setChannelIndex(channel == null ? "" : channel.trim());
        model.setChannelID(channel == null ? "" : channel.trim());
        // A given channel name wins; otherwise channel " 3" yields "CH3", and no channel yields an
        // empty name, which sendCustomNotification4S then leaves out of the text.
        model.setChannelName(TextUtils.isEmpty(channelName) ? (TextUtils.isEmpty(channel) ? "" : "CH" + channel.trim()) : channelName);
        model.setAlarmTime(time);
        // A fresh SimpleDateFormat per call, because the class is not thread-safe; the time prints
        // in the phone's default zone.
        model.setAlarmTimeFormat(new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(time)));
        model.setNowTime(System.currentTimeMillis());
        model.setHddSubType(TextUtils.isEmpty(hddSubType) ? null : hddSubType.trim());
        // For example, a motion type with no detail gives "Motion", while a face alarm with a name
        // gives "Face: " followed by the name.
        model.setAlarmTypeContent(typeName(type) + (TextUtils.isEmpty(detail) ? "" : ": " + detail));
        return model;
    }

    private static RSDefine.RSAlarmType alarmType(int value) {
        for (RSDefine.RSAlarmType type : RSDefine.RSAlarmType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
    }

    /** "INTF_HUMANVEHICLE_ALARM_E" → "Humanvehicle", "INTF_ALARM_TYPE_PIR_E" → "Pir". */
    private static String typeName(RSDefine.RSAlarmType type) {
        // The prefixes and suffixes are stripped in this order; "INTF_IPC_PD_ALARM_E" leaves
        // "IPC_PD", which the next line turns into "Ipc pd".
        String name = type.name().replace("INTF_ALARM_TYPE_", "").replace("INTF_", "").replace("_ALARM_E", "").replace("_E", "");
        return name.charAt(0) + name.substring(1).toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    private static int parseInt(String value) {
        try {
            // Null becomes "" so that it fails like any non-number, for example "12a" gives -1;
            // surrounding spaces are allowed.
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" in the phone's zone; now when missing or malformed. */
    private static long parseTime(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // SimpleDateFormat.parse ignores text after a complete match; text whose start
                // does not match throws, and the method falls through to now.
                return new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(value.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        // A missing or unreadable time becomes the current time rather than dropping the alarm.
        return System.currentTimeMillis();
    }

    /** Whether a saved device with this push id has push switched on. */
    public static boolean existDeviceCanNotify(String pushId) {
        if (TextUtils.isEmpty(pushId)) {
            return false;
        }
        for (RSDevice device : DeviceRepostiory.INSTANCE.getList()) {
            // The comparison is exact and untrimmed, and push counts as on only when the flag is
            // 1.
            if (pushId.equals(device.getModel().getPushID()) && device.getModel().getPushOn() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the alarm as a notification (device, channel and alarm, time); a tap hands it to
     * PNotificationService, which opens live view or playback by the alarm's age.
     */
    public static void sendCustomNotification4S(Context context, RSAlarmInfo alarmInfo) {
        // Past this check, alarmInfo's model must be non-null, because it is read without a check.
        if (context == null || alarmInfo == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.push_alarm_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        AlarmInfoModel model = alarmInfo.getAlarmInfoModel();
        String title = model.getDeviceName();
        // When a channel name is set, it leads the text, for example "CH2 Motion".
        String text = (TextUtils.isEmpty(model.getChannelName()) ? "" : model.getChannelName() + " ") + model.getAlarmTypeContent();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.push_alarm_notification);
        views.setTextViewText(R.id.push_alarm_title, title);
        views.setTextViewText(R.id.push_alarm_text, text);
        views.setTextViewText(R.id.push_alarm_time, model.getAlarmTimeFormat());

        // A new id for each alarm keeps earlier notifications on screen instead of replacing them.
        int id = NOTIFICATION_ID.incrementAndGet();
        Intent tap = new Intent(context, PNotificationService.class);
        tap.setAction(RSDefine.ActionEventType.ProcessPlayAlarmVideo.getValue());
        // The alarm travels as a serializable extra, so RSAlarmInfo must stay serializable for the
        // tap to work.
        tap.putExtra("RSAlarmInfo", alarmInfo);
        // Pending intents that differ only in their extras count as the same one, so a shared
        // request code with FLAG_UPDATE_CURRENT would make older notifications open the newest
        // alarm. The notification id keeps them apart, and FLAG_IMMUTABLE is required from Android
        // 12.
        PendingIntent pending = PendingIntent.getService(context, id, tap,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setWhen shows the alarm's own time rather than the posting time, and auto-cancel removes
        // the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.push_alarm_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setCustomContentView(views)
                .setWhen(model.getAlarmTime())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }
}
