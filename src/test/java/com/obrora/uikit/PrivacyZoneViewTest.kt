/*
 * Touch tests for PrivacyZoneView, which is set up with a 704 x 576 device frame and laid out at
 * 1408 x 1152, a scale of 2. Drags use view pixels, while the callback reports zones in device
 * units. Each test first calls an init method with callBack, then show(), then adds, drags, undoes
 * or deletes zones. It reads the result from the fields callBack last wrote. New zones are placed
 * around the frame centre (352, 288).
 */
package com.obrora.uikit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import com.obrora.uikit.privacyzone.PrivacyZoneRect
import com.obrora.uikit.privacyzone.PrivacyZoneView
import com.obrora.uikit.privacyzone.ZonePolygon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A 704 x 576 device picture shown at twice its size. */
@RunWith(RobolectricTestRunner::class)
class PrivacyZoneViewTest {
    private val activity = startApp()
    private val view = PrivacyZoneView(activity)
    private var reported: List<*> = emptyList<Any>()
    private var canRevoke = false
    private var direction: String? = null
    /**
     * Keeps only the latest report of each kind. Zone data arrives as a generic value and is read
     * here as a list.
     */
    private val callBack = object : PrivacyZoneView.ZoneCallBack {
        override fun <T> onDataChanged(rectData: T, relativeScaleX: Float, relativeScaleY: Float) {
            reported = rectData as List<*>
        }

        override fun onRuleDirectionChanged(isLine: Boolean, mode: String?) {
            direction = mode
        }

        override fun onRevokeStateChanged(canRevoke: Boolean) {
            this@PrivacyZoneViewTest.canRevoke = canRevoke
        }
    }

    private fun show() = activity.show(view, 1408, 1152)

    private fun assertPoint(x: Float, y: Float, point: PointF) {
        assertEquals(x, point.x, 0.5f)
        assertEquals(y, point.y, 0.5f)
    }

    /**
     * Fails unless exactly one zone was reported.
     */
    private fun polygon() = reported.single() as ZonePolygon

    @Test
    fun rectanglesAreMovedAddedAndDeletedInDeviceUnits() {
        // The rectangle spans device x 100–300 and y 100–200, which is view (200, 200)–(600, 400).
        // The drag starts at its centre (400, 300) and moves it 200, 100 view px, that is 100, 50
        // device units. The result is x 200, y 150 at the same 200 x 100 size.
        view.initRectConfig(704f, 576f, listOf(PrivacyZoneRect(100f, 100f, 200f, 100f)), callBack)
        show()
        view.drag(400f, 300f, 600f, 400f)
        val rect = reported.single() as PrivacyZoneRect
        assertEquals(200f, rect.getRelativeX(), 0.5f)
        assertEquals(150f, rect.getRelativeY(), 0.5f)
        assertEquals(200f, rect.getRelativeWidth(), 0.5f)
        assertEquals(100f, rect.getRelativeHeight(), 0.5f)

        // Each add or delete reports the full list again, so the reported size follows rectSize.
        view.addRect()
        assertEquals(2, view.rectSize)
        assertEquals(2, reported.size)
        view.deleteRect()
        assertEquals(1, view.rectSize)
        assertEquals(1, reported.size)
    }

    @Test
    fun polygonVertexIsMovedAndTheMoveUndone() {
        view.initPolygonConfig(704f, 576f, mutableListOf(), callBack)
        show()
        // A new four-point polygon is a 100-unit square around the centre: vertices (302, 238),
        // (402, 238), (402, 338) and (302, 338).
        view.addPolygon(4)
        assertEquals(1, view.polygonSize)
        assertPoint(402f, 338f, polygon().getPoints()[2])

        // The coordinates are doubled into view pixels. Vertex 2 moves 50 device units on each
        // axis, and the move becomes undoable.
        view.drag(402f * 2, 338f * 2, 452f * 2, 388f * 2)
        assertPoint(452f, 388f, polygon().getPoints()[2])
        assertTrue(canRevoke)

        // Undo puts the vertex back at (402, 338) and reports that nothing more can be undone.
        view.revokePolygon()
        assertPoint(402f, 338f, polygon().getPoints()[2])
        assertFalse(canRevoke)
    }

    @Test
    fun undoingAnAddKeepsTheLoadedPolygon() {
        val square =
            listOf(PointF(10f, 10f), PointF(100f, 10f), PointF(100f, 100f), PointF(10f, 100f))
        view.initPolygonConfig(704f, 576f, mutableListOf(ZonePolygon(square)), callBack)
        show()
        // Undoing the add removes only the new polygon, so the loaded square remains with vertex 2
        // at (100, 100).
        view.addPolygon(4)
        view.revokePolygon()
        assertEquals(1, view.polygonSize)
        assertPoint(100f, 100f, polygon().getPoints()[2])
    }

    @Test
    fun aMoveThatCrossesTheOutlineIsThrownAway() {
        view.initPolygonConfig(704f, 576f, mutableListOf(), callBack)
        show()
        view.addPolygon(4)
        // Moving vertex 0 to (452, 300) would make edge 3–0 cross edge 1–2 at x 402, y ≈ 313, so
        // the move is dropped and vertex 0 stays put.
        view.drag(302f * 2, 238f * 2, 452f * 2, 300f * 2)
        assertPoint(302f, 238f, polygon().getPoints()[0])
    }

    @Test
    fun aLineMovesWhenItsBodyIsDraggedAndNotOnATouchAwayFromIt() {
        view.initPolygonConfig(704f, 576f, mutableListOf(), callBack)
        show()
        // Two points give a line. Its point 0 starts at (252, 288), 100 units left of the centre.
        view.addPolygon(2)
        view.draw(Canvas(Bitmap.createBitmap(1408, 1152, Bitmap.Config.ARGB_8888)))
        // In device units this drag is from (50, 50) to (50, 150), far from the line at y 288, so
        // the line does not move.
        view.drag(100f, 100f, 100f, 300f)
        assertPoint(252f, 288f, polygon().getPoints()[0])
        // View (704, 576) is the device centre (352, 288), on the line's body. Dragging 50 units
        // down moves point 0 from y 288 to 338.
        view.drag(352f * 2, 288f * 2, 352f * 2, 338f * 2)
        assertPoint(252f, 338f, polygon().getPoints()[0])
    }

    @Test
    fun lineRuleCarriesItsDirectionAndIsDrawnWithArrows() {
        // LINE mode with rule direction shown. addPolygon with a direction reports it through
        // onRuleDirectionChanged.
        view.initPolygonConfig(704f, 576f, PrivacyZoneView.ZoneMode.LINE, mutableListOf(), callBack)
        view.showRuleDirection(true)
        view.setFrameSelectedColor(0xFF00FF00.toInt())
        show()
        view.addPolygon(2, "A->B")
        assertEquals("A->B", direction)
        assertPoint(252f, 288f, polygon().getLinePoints()[0])
        assertPoint(452f, 288f, polygon().getLinePoints()[1])
        // The new direction is stored on the polygon itself.
        view.setRuleDirection("B->A")
        assertEquals("B->A", polygon().getRuleDirection())

        val picture = Bitmap.createBitmap(1408, 1152, Bitmap.Config.ARGB_8888)
        // Only checks that drawing a line with a direction and a set frame colour completes.
        view.draw(Canvas(picture))
        // deleteRect also deletes in polygon mode, taking the count from 1 to 0.
        view.deleteRect()
        assertEquals(0, view.polygonSize)
    }
}
