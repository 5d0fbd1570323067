package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.standin.DeviceStandIn;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;


/** Test support: a device stand-in from a state the test writes, and a device logged in to it. */
final class DeviceFunctions {
    private DeviceFunctions() {
    }

    /** Starts a device (user admin / pw) whose state is the JSON text. */
    static DeviceStandIn device(File dir, String stateJson) throws IOException {
        return Devices.start(dir, stateJson);
    }

    /** A device record for the stand-in, logged in through the SDK. */
    static RSDevice loggedIn(DeviceStandIn standIn) throws InterruptedException {
        return Devices.loggedIn(standIn, "Test device");
    }

    static boolean await(BooleanSupplier condition) throws InterruptedException {
        return Devices.await(condition);
    }
}
