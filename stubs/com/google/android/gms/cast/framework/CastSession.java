// Stand-in for the Google Cast framework's cast session
// (com.google.android.gms.cast.framework.CastSession): a session with one Cast receiver
// (com.dallatia.standin.CastReceiverStandIn).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient;

    CastSession(String receiverAddress) {
        remoteMediaClient = new RemoteMediaClient(receiverAddress);
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }
}
