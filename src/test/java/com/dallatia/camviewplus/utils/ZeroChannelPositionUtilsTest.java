/*
 * Checks ZeroChannelPositionUtils.getPositionInZeroChannel, which maps a touch point in a laid-out
 * 400 by 400 view to a cell index for a given split count. Splits of 1, 4 and 16 are checked as
 * row-major grids. The test also covers the 6 and 8 splits, a split of 25 and a null view.
 */
package com.dallatia.camviewplus.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZeroChannelPositionUtilsTest {

    @Test
    public void touchPointGivesTheCellOfTheSplit() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 400, 400);
        assertEquals(0, ZeroChannelPositionUtils.getPositionInZeroChannel(view, 399, 399, 1));
        // Example: with 4 cells each cell is 200 px square, so (250, 100) falls in column 1, row
        // 0, which is index 1.
        assertEquals(1, ZeroChannelPositionUtils.getPositionInZeroChannel(view, 250, 100, 4));
        assertEquals(3, ZeroChannelPositionUtils.getPositionInZeroChannel(view, 250, 300, 4));
        assertEquals(15, ZeroChannelPositionUtils.getPositionInZeroChannel(view, 399, 399, 16));
        // With 16 cells each cell is 100 px, so x 0, y 100 falls in row 1, column 0, which is
        // index 4.
        assertEquals(4, ZeroChannelPositionUtils.getPositionInZeroChannel(view, 0, 100, 16));
        // 6 and 8 splits: the right column counts down from 1, then the bottom row follows
        assertEquals(2, ZeroChannelPositionUtils.getPositionInZeroChannel(view, 350, 200, 6));
        assertEquals(4, ZeroChannelPositionUtils.getPositionInZeroChannel(view, 200, 350, 6));
        assertEquals(3, ZeroChannelPositionUtils.getPositionInZeroChannel(view, 350, 250, 8));
        assertEquals(32, ZeroChannelPositionUtils.getPositionInZeroChannel(view, 10, 10, 25));
        // A null view is expected to give 0 and not throw.
        assertEquals(0, ZeroChannelPositionUtils.getPositionInZeroChannel(null, 10, 10, 4));
    }
}
