package com.dallatia.camviewplus.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.common.security.CipherProvider;

import java.io.File;
import java.util.Locale;

import camview.exception.CipherException;

/** The app's folders and small shared helpers (ids, passwords, byte packing). */
public final class AppDirectories {
    private static final String TAG = "AppDirectories";

    public static final String IMAGE_DIR = dir("image");
    public static final String VIDEO_DIR = dir("video");
    public static final String VIDEO_THUMB_DIR = dir("video_thumb");
    public static final String COVER_DIR = dir("cover");
    public static final String INTELLIGENCE_DIR = dir("intelligence");

    private AppDirectories() {
    }

    private static String dir(String name) {
        Context context = DallaTiaApplication.getInstance();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        File folder = new File(base, name);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    /** The phone's id, used to register push with the push servers. */
    /**
     * A device name is valid when it is not blank, has at most 32 characters and no other device
     * (than the one being edited) has it.
     */
    public static boolean isValidDeviceName(String name, com.dallatia.camviewplus.model.data.RSDevice editing) {
        if (name == null || name.trim().isEmpty() || name.length() > 32) {
            return false;
        }
        for (com.dallatia.camviewplus.model.data.RSDevice device : com.dallatia.camviewplus.model.data.DeviceRepostiory.INSTANCE.getList()) {
            if (device != editing && name.equals(device.getModel().getDevName())) {
                return false;
            }
        }
        return true;
    }

    public static String getUniqueID() {
        Context context = DallaTiaApplication.getInstance();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }

    /** The language code sent to web pages: the system language, e.g. "en". */
    public static String getAppSupportLanguageSend2Web() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The device's plain password: the stored encrypted one decrypted (trimmed), else the legacy
     * plain field; "" when decryption fails.
     */
    @SuppressWarnings("deprecation")
    public static String getDecryptedPassword(DeviceModel model) {
        if (!TextUtils.isEmpty(model.getEncryptedPassword())) {
            try {
                return CipherProvider.getCipher(DallaTiaApplication.getInstance()).decrypt(model.getEncryptedPassword()).trim();
            } catch (CipherException e) {
                LogUtils.e(TAG, "decrypt device password failed");
                return "";
            }
        }
        return model.getPassword() == null ? "" : model.getPassword();
    }

    /** first followed by second. */
    public static byte[] bytesMerger(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /** The 8 bytes of value, lowest byte first. */
    public static byte[] long2Bytes(long value) {
        byte[] out = new byte[8];
        for (int i = 0; i < 8; i++) {
            out[i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    /**
     * Where a capture ("IMAGE") or a recording ("VIDEO") of the channel goes, named
     * "<device key>%^%<device name>%^%<channel key>%^%<channel name>%^%<millis>" as the album
     * parses it: IMAGE gives {image .jpg}; VIDEO gives {video .mp4, its cover .jpg}.
     */
    public static String[] getMediaFilePath(com.dallatia.camviewplus.model.data.RSChannel channel, String type) {
        DeviceModel device = channel.getmDevice().getModel();
        String name = device.getPrimaryKey() + "%^%" + device.getDevName() + "%^%" + channel.getModel().getPrimaryKey()
                + "%^%" + channel.getModel().getChannelName() + "%^%" + System.currentTimeMillis();
        if ("VIDEO".equals(type)) {
            return new String[]{VIDEO_DIR + name + ".mp4", COVER_DIR + name + ".jpg"};
        }
        return new String[]{IMAGE_DIR + name + ".jpg"};
    }

    /** The length in pixels of dp density-independent pixels on the context's screen. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The object itself; throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /** The last frame of a wireless channel that went to sleep: one picture per channel. */
    public static String getMediaWirelessFilePath(com.dallatia.camviewplus.model.data.RSChannel channel, String type) {
        return dir("wireless") + channel.getmDevice().getModel().getPrimaryKey() + "_" + channel.getModel().getChannelNO()
                + ("VIDEO".equals(type) ? ".mp4" : ".jpg");
    }
}
