// Stand-in for the Google Cast framework's session base
// (com.google.android.gms.cast.framework.Session).
package com.google.android.gms.cast.framework;

public abstract class Session {
    private volatile boolean connected;

    public boolean isConnected() {
        return connected;
    }

    void setConnected(boolean connected) {
        this.connected = connected;
    }
}
