/*
 * Returns the text of the latest toast, running the main looper first so pending toasts are shown.
 * When Robolectric recorded no text, as with a custom view, the first non-empty TextView text
 * inside the toast's view is used.
 */
package com.dallatia.camviewplus.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** Reads the text of the latest toast, also when it was shown through a custom view. */
public final class Toasts {
    private Toasts() {
    }

    public static String latestText() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown.
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : textIn(toast.getView());
    }

    private static String textIn(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = textIn(group.getChildAt(i));
                // Empty texts are skipped, so an empty label ahead of the message doesn't hide it;
                // null is returned when no TextView has text.
                if (text != null && !text.isEmpty()) return text;
            }
        }
        return null;
    }
}
