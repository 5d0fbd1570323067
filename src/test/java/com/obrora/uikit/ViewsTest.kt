/*
 * Robolectric tests for standalone widgets: the switch, the underline text, the pager and the
 * sound wave. The native graphics mode makes drawing produce real pixels, and picture() renders a
 * laid-out view into an ARGB bitmap for sampling or comparison. The sound wave animation advances
 * only as idleMainLooper moves the clock, so pictures taken before and after a wait show whether
 * it ran.
 */
package com.obrora.uikit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obrora.uikit.switcher.CustomSwitch
import com.obrora.uikit.textview.UnderlineTextView
import com.obrora.uikit.viewpager.ViewPagerFixed
import com.obrora.uikit.wave.SoundWaveView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Native graphics is what makes getPixel and sameAs reflect what was really drawn.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewsTest {
    private val activity = startApp()

    private fun View.picture(): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    @Test
    fun customSwitchTogglesOnItsOwnTrack() {
        val switch = activity.show(CustomSwitch(activity), 200, 80)
        switch.performClick()
        assertTrue(switch.isChecked)
        // The checked state is expected to reach the track drawable's state set.
        assertTrue(switch.trackDrawable!!.state.contains(android.R.attr.state_checked))
    }

    @Test
    fun underlineTextViewDrawsItsLineBelowTheText() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.underline_color, "#FFFF0000")
            .addAttribute(R.attr.underline_height, "4px").build()
        val text = UnderlineTextView(activity, attrs)
        text.text = "Playback"
        text.setPadding(0, 0, 0, 10)
        // The 4 px underline height is added to the requested bottom padding: 10 + 4 = 14.
        assertEquals("room for the line", 14, text.paddingBottom)
        val picture = activity.show(text, 200, 60).picture()
        // On a 60 px tall view, row 58 falls on the line, while row 50 lies above it.
        assertEquals(Color.RED, picture.getPixel(100, 58))
        assertNotEquals(Color.RED, picture.getPixel(100, 50))
    }

    @Test
    fun viewPagerFixedSwallowsTheLostPointerError() {
        // Lays the pager out first, then gives it two pages of plain views.
        fun pager(p: ViewPager) = activity.show(p, 600, 400).apply {
            adapter = object : PagerAdapter() {
                override fun getCount() = 2
                override fun isViewFromObject(view: View, item: Any) = view === item
                override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    View(container.context).also { container.addView(it) }
                override fun destroyItem(container: ViewGroup, position: Int, item: Any) =
                    container.removeView(item as View)
            }
        }
        // what the pager meets when a pointer it tracks is gone: "pointerIndex out of range"
        val lostPointer = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) =
                throw IllegalArgumentException("pointerIndex out of range")
        }
        // A 200 px move to the left is past the touch slop, so the pager drags and calls
        // onPageScrolled.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 10f, 0)
        val move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100f, 10f, 0)

        val plain = pager(ViewPager(activity)).apply { addOnPageChangeListener(lostPointer) }
        plain.onTouchEvent(down)
        // A plain ViewPager lets the exception escape from onTouchEvent.
        assertThrows(IllegalArgumentException::class.java) { plain.onTouchEvent(move) }

        val fixed = pager(ViewPagerFixed(activity, null)).apply { addOnPageChangeListener(lostPointer) }
        fixed.onTouchEvent(down)
        // ViewPagerFixed catches it and returns false instead.
        assertFalse(fixed.onTouchEvent(move))
    }

    @Test
    fun soundWaveBarsMoveUntilStopped() {
        val wave = activity.show(SoundWaveView(activity), 400, 220)
        wave.startAnim()
        val first = wave.picture()
        // 300 ms of looper time lets the animation's posted frames run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertFalse("the bars moved", first.sameAs(wave.picture()))

        wave.stopAnim()
        val stopped = wave.picture()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // After stopAnim, more looper time leaves the picture unchanged.
        assertTrue(stopped.sameAs(wave.picture()))
    }

    @Test
    fun hiddenSoundWaveDoesNotStart() {
        val wave = activity.show(SoundWaveView(activity), 400, 220)
        // An invisible wave ignores startAnim, so its picture stays the same.
        wave.visibility = View.INVISIBLE
        wave.startAnim()
        val first = wave.picture()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertTrue(first.sameAs(wave.picture()))
    }
}
