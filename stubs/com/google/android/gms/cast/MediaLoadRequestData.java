// Stand-in for the Google Cast SDK's load request
// (com.google.android.gms.cast.MediaLoadRequestData).
package com.google.android.gms.cast;

public class MediaLoadRequestData {
    private final MediaInfo mediaInfo;
    private final boolean autoplay;

    private MediaLoadRequestData(MediaInfo mediaInfo, boolean autoplay) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public Boolean getAutoplay() {
        return autoplay;
    }

    public static class Builder {
        private MediaInfo mediaInfo;
        private boolean autoplay = true;

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            // Null becomes true in this stub, so getAutoplay never gives null; the Cast SDK keeps
            // null.
            this.autoplay = autoplay == null || autoplay;
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData(mediaInfo, autoplay);
        }
    }
}
