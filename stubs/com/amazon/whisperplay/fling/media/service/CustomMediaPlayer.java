// Stand-in for the Amazon Fling SDK (com.amazon.whisperplay.fling.media.service.CustomMediaPlayer),
// not served by any registry here: only the status listener the app implements.
package com.amazon.whisperplay.fling.media.service;

public interface CustomMediaPlayer {
    interface StatusListener {
        void onStatusChange(MediaPlayerStatus status, long position);
    }
}
