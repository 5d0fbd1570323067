package com.dallatia.camviewplus.serverlist.googlehome;

/**
 * The smart-home server's answer to a device command: status 1 on success, its text, the account
 * e-mail and the device's key.
 */
public class RegisterGoogleHomeBean {
    private int status;
    private String text;
    private String email;
    private String privateKey;

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getEmail() {
        return email;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    @Override
    public String toString() {
        return "RegisterGoogleHomeBean{status=" + status + ", text='" + text + "', email='" + email + "'}";
    }
}
