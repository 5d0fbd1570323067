// Stand-in for Firebase Messaging's FirebaseMessagingService (not served here). FCM starts the
// app's service with "com.google.firebase.MESSAGING_EVENT" (the message in the extras) or
// "com.google.firebase.messaging.NEW_TOKEN" (extra "token"); this hands them on to
// onMessageReceived and onNewToken, one at a time on a worker thread, and stops when the last is
// handled, as FCM does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    private final ExecutorService executor = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "Firebase-Messaging-Intent-Handle");
        thread.setDaemon(true);
        return thread;
    });

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            executor.execute(() -> {
                handleIntent(intent);
                stopSelfResult(startId);
            });
        }
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        } else if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
