package com.dallatia.camviewplus.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallatia.camviewplus.model.DeviceModel;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.standin.DeviceStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Test support: a device stand-in from a state the test writes, and device records for it. */
public final class Devices {
    private Devices() {
    }

    /** Starts a device stand-in whose first state is the JSON text, written to a file in dir. */
    public static DeviceStandIn start(File dir, String stateJson) throws IOException {
        File state = new File(dir, "device-" + System.nanoTime() + ".json");
        Files.write(state.toPath(), stateJson.getBytes(StandardCharsets.UTF_8));
        return DeviceStandIn.start(state);
    }

    /** Starts a device stand-in (user admin / pw) answering a login with the login document, holding the pages (a JSON object). */
    public static DeviceStandIn start(File dir, String login, String pages) throws IOException {
        return start(dir, "{\"users\":{\"admin\":\"pw\"},\"login\":" + login + ",\"pages\":" + pages + "}");
    }

    /** Adds a record of the stand-in (admin / pw) to the app's devices and waits for its login. */
    public static RSDevice add(DeviceStandIn standIn) throws InterruptedException {
        RSDevice device = record("Recorder", "127.0.0.1", standIn.getPort(), "pw");
        DeviceRepostiory.INSTANCE.insertDevice(device);
        if (!await(device.isConnected::get)) {
            throw new AssertionError("device did not log in");
        }
        return device;
    }

    /** A device record (user admin) at the address and port. */
    public static RSDevice record(String name, String address, int port, String password) {
        DeviceModel model = new DeviceModel();
        model.setDevName(name);
        model.setAddress(address);
        model.setPort(port);
        model.setUserName("admin");
        model.setPassword(password);
        return new RSDevice(model);
    }

    /** A record of the stand-in (admin / pw), logged in through the SDK. */
    public static RSDevice loggedIn(DeviceStandIn standIn, String name) throws InterruptedException {
        RSDevice device = record(name, "127.0.0.1", standIn.getPort(), "pw");
        device.login();
        if (!await(device.isConnected::get)) {
            throw new AssertionError("device did not log in");
        }
        return device;
    }

    /** Waits up to 20 s for the condition, running the main looper meanwhile. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
