/*
 * Starts the app under Robolectric and prints its first screen as text. launcherActivity asks the
 * package manager for the app's own MAIN/LAUNCHER activity. The start test builds that activity
 * through its whole startup and passes the window's decor view to describe, which walks the
 * visible view tree depth-first. MainActivityTest reuses launcherActivity.
 */
package com.dallatia.camviewplus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Starts the app under Robolectric as a launcher would: the manifest's Application, then its
 * launcher activity, and prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The launcher activity's class, as the manifest names it. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> launcherActivity() throws ClassNotFoundException {
        // Limiting the query to the app's own package keeps launcher entries of other packages out
        // of the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Takes only the first match; an empty result throws IndexOutOfBoundsException. The
        // unchecked cast assumes the named class is an Activity.
        return (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
    }

    static void describe(View view, String indent, StringBuilder out) {
        // A view that is not VISIBLE (GONE or INVISIBLE) is skipped together with its whole
        // subtree, because the recursion below never runs for it.
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            // Text views also print their text in quotes, for example   TextView: "Title" at depth
            // 1.
            out.append(": \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces, so a view at depth 2 prints with four.
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        // setup() runs create, start, post-create, resume and visible, so the printed tree is the
        // screen as shown.
        Activity activity = Robolectric.buildActivity(launcherActivity()).setup().get();
        StringBuilder screen = new StringBuilder();
        screen.append("Started ").append(activity.getApplication().getClass().getName())
                .append(" and ").append(activity.getClass().getName()).append('\n');
        screen.append("Title: ").append(activity.getTitle()).append('\n');
        describe(activity.getWindow().getDecorView(), "", screen);
        // Output goes to standard out; the test asserts nothing and fails only if launching
        // throws.
        System.out.println(screen);
    }
}
