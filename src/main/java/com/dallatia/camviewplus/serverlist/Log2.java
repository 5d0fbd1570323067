package com.dallatia.camviewplus.serverlist;

/** A device found by the online (LAN) search: where it answered. */
public class Log2 {
    private final String ip;
    private final int port;

    public Log2(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
