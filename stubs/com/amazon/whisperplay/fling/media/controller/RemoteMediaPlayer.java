// Stand-in for the Amazon Fling SDK's remote player (com.amazon.whisperplay.fling.media.controller.
// RemoteMediaPlayer): a Fire TV player found by DiscoveryController; the calls the app makes.
package com.amazon.whisperplay.fling.media.controller;

import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer;

import java.util.concurrent.Future;

public interface RemoteMediaPlayer {
    String getName();

    /** Plays the source (a URL) on the player, titled by metadata. */
    AsyncFuture<Void> setMediaSource(String source, String metadata, boolean autoPlay, boolean playInBg);

    AsyncFuture<Void> addStatusListener(CustomMediaPlayer.StatusListener listener);

    AsyncFuture<Void> removeStatusListener(CustomMediaPlayer.StatusListener listener);

    interface FutureListener<T> {
        void futureIsNow(Future<T> future);
    }

    interface AsyncFuture<T> extends Future<T> {
        /** Calls the listener once the result is there. */
        void getAsync(FutureListener<T> listener);
    }
}
