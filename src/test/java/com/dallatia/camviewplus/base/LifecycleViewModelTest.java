/*
 * Checks how LifecycleViewModel turns its helpers into ViewEvent values on viewEvent. Model
 * exposes the protected showToast and startActivityForResult, and each call posts one event whose
 * type names the action. String resource ids are resolved to their text before posting, and a
 * request code goes in the sub-data. An observer added later gets none of the earlier events, so
 * each event is delivered once.
 */
package com.dallatia.camviewplus.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dallatia.camviewplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleViewModelTest {

    /**
     * Reaches protected helpers that the test cannot call directly.
     */
    static class Model extends LifecycleViewModel {
        void toast() {
            // The resource id goes out as its resolved text, Save failed, not as the number.
            showToast(R.string.IDS_SAVE_FAILED);
        }

        void open(Intent intent) {
            // 7 arrives as the event's sub-data, with the intent as its data.
            startActivityForResult(intent, 7);
        }
    }

    @Test
    public void postsEachViewEventOnceToTheScreen() {
        TestScreens.Screen screen = Robolectric.buildActivity(TestScreens.Screen.class).setup().get();
        Model model = new Model();
        List<ViewEvent> seen = new ArrayList<>();
        model.viewEvent.observe(screen, seen::add);

        model.toast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("show toast", seen.get(0).getType());
        assertEquals("Save failed", seen.get(0).getData());

        Intent intent = new Intent("open");
        model.open(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("start activity for result", seen.get(1).getType());
        assertEquals(intent, seen.get(1).getData());
        assertEquals(7, seen.get(1).getSubData());

        // The message id is resolved the same way, to OK.
        model.dismissProgressDialog(R.string.IDS_OK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dismiss progressDialog with msg", seen.get(2).getType());
        assertEquals("OK", seen.get(2).getData());

        // An observer that comes later does not get the event again.
        List<ViewEvent> late = new ArrayList<>();
        model.viewEvent.observe(screen, late::add);
        // Nothing is replayed to the late observer, and the first observer still has three events,
        // one for each call.
        assertEquals(0, late.size());
        assertEquals(3, seen.size());
        // A ViewEvent built with only a type has null data.
        assertNull(new ViewEvent<>("x").getData());
    }
}
