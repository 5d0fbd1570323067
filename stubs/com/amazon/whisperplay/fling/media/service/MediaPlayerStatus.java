// Stand-in for the Amazon Fling SDK's player status (com.amazon.whisperplay.fling.media.service.
// MediaPlayerStatus): the player's state.
package com.amazon.whisperplay.fling.media.service;

public class MediaPlayerStatus {
    public enum MediaState {
        NoSource, PreparingMedia, ReadyToPlay, Playing, Paused, Seeking, Finished, Error
    }

    private final MediaState state;

    public MediaPlayerStatus(MediaState state) {
        this.state = state;
    }

    public MediaState getState() {
        return state;
    }
}
