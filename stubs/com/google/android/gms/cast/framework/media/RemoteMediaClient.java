// Stand-in for the Google Cast framework's media client
// (com.google.android.gms.cast.framework.media.RemoteMediaClient): load and stop are sent to the
// session's receiver (HTTP POST /Load, /Stop) on a background thread.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;

import org.json.JSONObject;

public class RemoteMediaClient {
    private final String receiverAddress;

    public RemoteMediaClient(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void load(MediaLoadRequestData request) {
        CastContext.send(receiverAddress, "/Load", () -> new JSONObject()
                .put("contentId", request.getMediaInfo().getContentId())
                .put("contentType", request.getMediaInfo().getContentType())
                .put("autoplay", request.getAutoplay()));
    }

    public void stop() {
        CastContext.send(receiverAddress, "/Stop", JSONObject::new);
    }
}
