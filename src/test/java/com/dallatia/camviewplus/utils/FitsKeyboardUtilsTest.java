/*
 * Checks that FitsKeyboardUtils.assistActivity resizes an activity's content view when the visible
 * part of the window shrinks, as it does under a soft keyboard. The test screen overrides
 * getWindowVisibleDisplayFrame so that each forced global-layout pass reports a bottom edge the
 * test chooses. The test then reads the root's layout-params height, which must equal the full
 * height when nothing is hidden, the visible bottom plus the status bar height when half the
 * screen is covered, and the full height again when only an eighth is hidden.
 */
package com.dallatia.camviewplus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dallatia.camviewplus.usermanager.register.util.StatusBarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FitsKeyboardUtilsTest {

    /** A screen whose visible window part the test sets, as the soft keyboard would. */
    public static class FormScreen extends Activity {
        /**
         * Bottom edge of the visible frame that the root reports; zero means the whole root view
         * is visible.
         */
        int visibleBottom;
        FrameLayout root;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            root = new FrameLayout(this) {
                @Override
                public void getWindowVisibleDisplayFrame(Rect outRect) {
                    // Reports the frame from the top of the root view down to visibleBottom, so
                    // the test can fake a keyboard without a real input method; while
                    // visibleBottom is unset it uses the root view's full height.
                    outRect.set(0, 0, getRootView().getWidth(),
                            visibleBottom > 0 ? visibleBottom : getRootView().getHeight());
                }
            };
            setContentView(root);
        }
    }

    @Test
    public void contentShrinksWhileTheKeyboardIsOpen() {
        FormScreen screen = Robolectric.buildActivity(FormScreen.class).setup().get();
        FitsKeyboardUtils.assistActivity(screen);
        // Forces a layout pass so that any global-layout listener added by assistActivity measures
        // the unobscured frame before a height is read.
        screen.root.getViewTreeObserver().dispatchOnGlobalLayout();
        int closedHeight = screen.root.getHeight();
        int rootHeight = screen.root.getRootView().getHeight();
        assertTrue(rootHeight > 0);
        assertEquals(closedHeight, screen.root.getLayoutParams().height);

        screen.visibleBottom = rootHeight / 2;
        screen.root.getViewTreeObserver().dispatchOnGlobalLayout();
        // Example: with a root height of 800, a visible bottom of 400 gives an expected content
        // height of 400 plus the status bar height.
        assertEquals(rootHeight / 2 + StatusBarUtils.getStatusBarHeight(screen),
                screen.root.getLayoutParams().height);

        // A small gap (a quarter of the screen or less) is not a keyboard.
        screen.visibleBottom = rootHeight - rootHeight / 8;
        screen.root.getViewTreeObserver().dispatchOnGlobalLayout();
        // The height must go back to the closed value, so the keyboard height set above is undone.
        // Here 800 - 100 hides one eighth, which is under the quarter limit.
        assertEquals(closedHeight, screen.root.getLayoutParams().height);
    }
}
