/*
 * Robolectric checks that the manifest's launcher entry is MainActivity. Starting it must bring up
 * the app's Application singleton and a screen titled with the app name, with no action bar. Every
 * activity the manifest declares must also load as an Activity class.
 */
package com.dallatia.camviewplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallatia.camviewplus.testing.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherActivityStartsThroughTheManifest() throws Exception {
        // StartApp finds the launcher through the package manager, so this fails if the manifest's
        // launcher intent filter moves to another activity.
        assertSame(MainActivity.class, StartApp.launcherActivity());
        Activity activity = Launcher.start();
        assertTrue(activity.getApplication() instanceof DallaTiaApplication);
        // Same object, not just the same type: getInstance must return the running Application.
        assertSame(activity.getApplication(), DallaTiaApplication.getInstance());
        TextView title = activity.findViewById(R.id.main_title);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        // The page draws its own title bar: no action bar above it.
        assertNull(((AppCompatActivity) activity).getSupportActionBar());
    }

    /** Each screen the manifest declares is a class the app holds, so the app's taps can start it. */
    @Test
    public void everyDeclaredActivityIsAClassOfTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Class.forName throws for a name with no class behind it, which fails the test with
            // that exception; the message argument names the entry when the class exists but is
            // not an Activity.
            assertTrue(info.name, Activity.class.isAssignableFrom(Class.forName(info.name)));
        }
    }
}
