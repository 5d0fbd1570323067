package com.dallatia.camviewplus.functions;

import android.os.Looper;

import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.standin.DeviceStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: a device stand-in from a state the test writes, and a device logged in to it. */
final class DeviceFunctions {
    private DeviceFunctions() {
    }

    /** Starts a device (user admin / pw) whose state is the JSON text. */
    static DeviceStandIn device(File dir, String stateJson) throws IOException {
        File state = new File(dir, "device-" + System.nanoTime() + ".json");
        Files.write(state.toPath(), stateJson.getBytes(StandardCharsets.UTF_8));
        return DeviceStandIn.start(state);
    }

    /** A device record for the stand-in, logged in through the SDK; waits for its channels. */
    static RSDevice loggedIn(DeviceStandIn standIn) throws InterruptedException {
        DeviceModel model = new DeviceModel();
        model.setDevName("Test device");
        model.setAddress("127.0.0.1");
        model.setPort(standIn.getPort());
        model.setUserName("admin");
        model.setPassword("pw");
        RSDevice device = new RSDevice(model);
        device.login();
        assertTrue(await(() -> device.isConnected.get()));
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
