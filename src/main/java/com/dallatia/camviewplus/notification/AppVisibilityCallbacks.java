/*
 * Tracks whether any activity of the app is visible. Each start raises a counter and marks the app
 * as in the foreground. Each stop lowers it, and the app is flagged as backgrounded only when the
 * count reaches zero. The other lifecycle callbacks are left empty.
 */
package com.dallatia.camviewplus.notification;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dallatia.camviewplus.DallaTiaApplication;

/** Counts the app's started activities and keeps DallaTiaApplication.isAppBackgrounded in step. */
public class AppVisibilityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started and not yet stopped. When one activity starts before another
     * stops, the count goes 1→2→1, so switching between them never flags the app as backgrounded.
     */
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        DallaTiaApplication.isAppBackgrounded = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so an unmatched stop cannot push the count to -1. At -1 the zero test
        // would never pass again and the app would stay marked as in the foreground.
        started = Math.max(0, started - 1);
        DallaTiaApplication.isAppBackgrounded = started == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
