package com.dallatia.camviewplus.face;

import android.os.Looper;

import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.standin.DeviceStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test support: a device stand-in started from a state file the test writes, and a logged-in device record. */
final class FaceTestSupport {
    private FaceTestSupport() {
    }

    /** A device with user admin / pw and 2 channels, whose state holds the given extra top-level JSON members. */
    static DeviceStandIn device(File dir, String members) throws IOException {
        return device(dir, "{\"channel num\":2,\"device type\":1,\"channel info\":[{\"channel\":\"CH1\"},{\"channel\":\"CH2\"}]}", members);
    }

    /** A device with user admin / pw answering a login with the given document. */
    static DeviceStandIn device(File dir, String login, String members) throws IOException {
        File state = new File(dir, "device-" + System.nanoTime() + ".json");
        String json = "{\"users\":{\"admin\":\"pw\"},\"login\":" + login + "," + members + "}";
        Files.write(state.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return DeviceStandIn.start(state);
    }

    /** A device record for the stand-in, logged in through the SDK. */
    static RSDevice loggedIn(DeviceStandIn standIn) throws InterruptedException {
        DeviceModel model = new DeviceModel();
        model.setDevName("Lobby");
        model.setAddress("127.0.0.1");
        model.setPort(standIn.getPort());
        model.setUserName("admin");
        model.setPassword("pw");
        RSDevice device = new RSDevice(model);
        device.login();
        if (!await(device.isConnected::get)) {
            throw new AssertionError("device did not log in");
        }
        return device;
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
