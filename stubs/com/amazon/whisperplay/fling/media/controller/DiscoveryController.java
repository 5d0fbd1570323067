// Stand-in for the Amazon Fling SDK's discovery (com.amazon.whisperplay.fling.media.controller.
// DiscoveryController), not served by any registry here. The real one finds Fire TV players on the
// local network through WhisperLink; this one asks the players listed in the system property
// "whisperplay.players" (host:port, comma separated; see com.dallatia.standin.FireTvStandIn) for
// their name, on a background thread, and reports each one that answers. Every player call is an
// HTTP POST to the player.
package com.amazon.whisperplay.fling.media.controller;

import android.content.Context;

import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Unlike the Fling SDK, which keeps watching the network and calls playerLost when a player
 * leaves, this stub asks each listed player once and never calls playerLost.
 */
public class DiscoveryController {
    public static final String PLAYERS_PROPERTY = "whisperplay.players";

    public interface IDiscoveryListener {
        void playerDiscovered(RemoteMediaPlayer player);

        void playerLost(RemoteMediaPlayer player);

        void discoveryFailure();
    }

    private volatile boolean running;

    /**
     * This stub ignores the context, while the SDK's controller uses it to connect to the
     * platform's discovery service.
     */
    public DiscoveryController(Context context) {
    }

    public void start(IDiscoveryListener listener) {
        running = true;
        Thread thread = new Thread(() -> {
            boolean found = false;
            for (String address : System.getProperty(PLAYERS_PROPERTY, "").split(",")) {
                if (!running || address.trim().isEmpty()) {
                    continue;
                }
                try {
                    String name = post(address.trim(), "/Player", new JSONObject()).getString("name");
                    listener.playerDiscovered(new Player(address.trim(), name));
                    found = true;
                } catch (Exception e) {
                    // this player does not answer: not found
                }
            }
            if (!found && running) {
                listener.discoveryFailure();
            }
        }, "fling-discovery");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
    }

    static JSONObject post(String address, String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + path).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return new JSONObject(buffer.toString("UTF-8"));
        }
    }

    /** A player at an address; equal players are the same address. */
    private static final class Player implements RemoteMediaPlayer {
        private final String address;
        private final String name;

        Player(String address, String name) {
            this.address = address;
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public AsyncFuture<Void> setMediaSource(String source, String metadata, boolean autoPlay, boolean playInBg) {
            return run(() -> {
                JSONObject answer = post(address, "/Media", new JSONObject().put("source", source).put("title", metadata).put("autoPlay", autoPlay));
                if (!"success".equals(answer.optString("result"))) {
                    throw new IllegalStateException("player refused the media");
                }
                return null;
            });
        }

        /**
         * This stub drops the listener and completes the future with null at once, so
         * onStatusChange is never called; the SDK calls the listener as the player's state and
         * position change, and removeStatusListener below likewise does nothing here.
         */
        @Override
        public AsyncFuture<Void> addStatusListener(CustomMediaPlayer.StatusListener listener) {
            return run(() -> null);
        }

        @Override
        public AsyncFuture<Void> removeStatusListener(CustomMediaPlayer.StatusListener listener) {
            return run(() -> null);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Player && ((Player) other).address.equals(address);
        }

        @Override
        public int hashCode() {
            return address.hashCode();
        }
    }

    private static <T> RemoteMediaPlayer.AsyncFuture<T> run(Callable<T> work) {
        Async<T> future = new Async<>(work);
        Thread thread = new Thread(future, "fling-call");
        thread.setDaemon(true);
        thread.start();
        return future;
    }

    private static final class Async<T> extends FutureTask<T> implements RemoteMediaPlayer.AsyncFuture<T> {
        private RemoteMediaPlayer.FutureListener<T> listener;

        Async(Callable<T> work) {
            super(work);
        }

        @Override
        public void getAsync(RemoteMediaPlayer.FutureListener<T> listener) {
            synchronized (this) {
                if (!isDone()) {
                    this.listener = listener;
                    return;
                }
            }
            listener.futureIsNow(this);
        }

        @Override
        protected void done() {
            RemoteMediaPlayer.FutureListener<T> waiting;
            synchronized (this) {
                waiting = listener;
            }
            if (waiting != null) {
                waiting.futureIsNow(this);
            }
        }
    }
}
