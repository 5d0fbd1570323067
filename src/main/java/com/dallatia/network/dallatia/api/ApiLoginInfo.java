package com.dallatia.network.dallatia.api;

/**
 * Where and as whom the device's HTTP API is reached: the device record's address, port and
 * account.
 */
public class ApiLoginInfo {
    private final String host;
    private final int port;
    private final String userName;
    private final String password;
    /** The device wants passwords it is sent encrypted with its transfer key. */
    private boolean passwordEnc;

    public ApiLoginInfo(String host, int port, String userName, String password) {
        this.host = host;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public boolean isPasswordEnc() {
        return passwordEnc;
    }

    public ApiLoginInfo setPasswordEnc(boolean passwordEnc) {
        this.passwordEnc = passwordEnc;
        return this;
    }

    public String baseUrl() {
        return "http://" + host + ":" + port;
    }
}
