/*
 * Obtains and discards the Firebase Cloud Messaging registration token and caches it in shared
 * preferences under "firebase_token". Both blocking methods check Google Play services first and
 * wrap the asynchronous Firebase task in a one-count latch. The completion listener updates the
 * cache through setFirebaseToken or removeFirebaseToken before releasing the waiting thread.
 */
package com.dallatia.camviewplus.notification;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.common.log.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushHelper {

    private static final String TAG = "PushHelper";

    /**
     * Returns true only when Play services are available and the deletion succeeds; the cached
     * token is removed on that same success path. Must run off the main thread: completion
     * listeners added without an executor run on the main thread, so awaiting there would never
     * return.
     */
    @WorkerThread
    public static Boolean deleteFirebaseToken() {
        AtomicBoolean ab = new AtomicBoolean(false);
        if (isGoogleServiceAvailable(Utils.getApp().getApplicationContext())) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Logger.e(TAG, task.getException(), "Fetching FCM delete token failed");
                } else {
                    // 清除本地token缓存
                    removeFirebaseToken();
                    Logger.i(TAG, "deleteFirebaseToken >>>>>>");
                    ab.set(true);
                }
                countDownLatch.countDown();
            });
            try {
                // If the wait is interrupted, the flag is read at once and stays false unless the
                // listener has already succeeded.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return ab.get();
    }

    /**
     * Serves the cached token when one is present, so Firebase is contacted only when the cache is
     * empty. Returns an empty string if services are missing or the fetch fails.
     */
    @WorkerThread
    public static String getFirebaseToken() {
        Context applicationContext = Utils.getApp().getApplicationContext();
        String firebaseToken = SharedPrefsUtils.getString(applicationContext,
                "firebase_token", "");

        if (TextUtils.isEmpty(firebaseToken) && isGoogleServiceAvailable(applicationContext)) {
            CountDownLatch countDownLatch = new CountDownLatch(1);

            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Logger.e(TAG, task.getException(), "Fetching FCM registration token failed");
                } else {
                    // Get new FCM registration token
                    String token = task.getResult();
                    Logger.i(TAG, "get firebase token");
                    setFirebaseToken(token);
                }
                countDownLatch.countDown();
            });

            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            // Re-reading the preferences picks up the token the listener stored, since the lambda
            // cannot assign this local variable.
            firebaseToken = SharedPrefsUtils.getString(applicationContext,
                    "firebase_token", "");
        }


        return firebaseToken;
    }

    public static boolean isGoogleServiceAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            // A result the user could resolve is only logged; the method still reports false.
            if (googleAPI.isUserResolvableError(result)) {
                Logger.e(TAG, "isUserResolvableError");
            }
            return false;
        }
        return true;
    }

    public static void removeFirebaseToken() {
        Context applicationContext = Utils.getApp().getApplicationContext();
        SharedPrefsUtils.removeString(applicationContext, "firebase_token");
    }

    public static void setFirebaseToken(String token) {
        Context applicationContext = Utils.getApp().getApplicationContext();
        SharedPrefsUtils.setString(applicationContext, "firebase_token", token);
    }

}
