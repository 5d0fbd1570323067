package com.dallatia.camviewplus.functions;

import com.dallatia.sdkwrapper.functions.JniHandler;

/**
 * Sends a simple command (a command number, a sub command and a JSON text) to a device.
 */
public class CommandSender {
    public static int sendSimpleCommand(long deviceId, int cmd, int subCmd, String param) {
        return JniHandler.rs_send_simple_command(deviceId, cmd, subCmd, param);
    }
}
