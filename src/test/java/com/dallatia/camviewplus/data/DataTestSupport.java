package com.dallatia.camviewplus.data;

import android.os.Looper;

import com.dallatia.camviewplus.db.GreenDaoHelper;
import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.utils.configapp.AppConfig;
import com.dallatia.standin.DeviceStandIn;
import com.dallatia.standin.TutkPushStandIn;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the app keeps its database and device list in static state, which outlives the
 * Application that the test host makes for each test. This puts it back to a fresh app start.
 */
final class DataTestSupport {
    private DataTestSupport() {
    }

    private static TutkPushStandIn tutkPush;

    /** The TUTK push server stand-in that the app is pointed at (one for the whole run). */
    static synchronized TutkPushStandIn tutkPush() throws IOException {
        if (tutkPush == null) {
            tutkPush = new TutkPushStandIn();
        }
        AppConfig.instance.setTutkPushUrl(tutkPush.getUrl());
        return tutkPush;
    }

    /** Closes the previous test's database and devices, then runs the start's database step again. */
    static void freshStart() throws Exception {
        tutkPush();
        DeviceRepostiory.INSTANCE.close();
        GreenDaoHelper.closeDb();
        for (String name : new String[]{"daoSession", "daoMaster"}) {
            Field field = GreenDaoHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        GreenDaoHelper.checkDbAndInit();
    }

    /** A device stand-in with user admin / the password, answering a login with the channel count. */
    static DeviceStandIn device(File dir, String password, int channels) throws IOException {
        File state = new File(dir, "device-" + System.nanoTime() + ".json");
        String json = "{\"users\":{\"admin\":\"" + password + "\"},\"login\":{\"channel num\":" + channels
                + ",\"device type\":1},\"pages\":{}}";
        Files.write(state.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return DeviceStandIn.start(state);
    }

    /** A device stand-in from the given JSON state (users admin / pw123 are added). */
    static DeviceStandIn device(File dir, String stateJson) throws IOException {
        File state = new File(dir, "device-" + System.nanoTime() + ".json");
        String json = "{\"users\":{\"admin\":\"pw123\"}," + stateJson.trim().substring(1);
        Files.write(state.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return DeviceStandIn.start(state);
    }

    static RSDevice newDevice(String name, String address, int port, String password) {
        DeviceModel model = new DeviceModel();
        model.setDevName(name);
        model.setAddress(address);
        model.setPort(port);
        model.setUserName("admin");
        model.setPassword(password);
        return new RSDevice(model);
    }

    /** Waits up to 5 s for the condition, running the main looper meanwhile. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
