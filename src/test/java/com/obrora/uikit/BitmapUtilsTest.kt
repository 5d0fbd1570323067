/*
 * Checks BitmapUtils with real pixel data: Robolectric's native graphics mode lets bitmaps keep
 * and return the colors written to them. A grey heat map must become a blue-to-green-to-red ramp
 * drawn at alpha 150, with very faint greys left transparent. PNG data encoded as Base64 must
 * decode back to the same bitmap, and text that is not Base64 must throw. Overlaying must stretch
 * the foreground to the size of the background.
 */
package com.obrora.uikit

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import com.obrora.uikit.chart.utils.BitmapUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapUtilsTest {

    /**
     * A bitmap of the given size with every pixel set to one ARGB color.
     */
    private fun solid(width: Int, height: Int, color: Int) =
        Bitmap.createBitmap(IntArray(width * height) { color }, width, height, Bitmap.Config.ARGB_8888)

    /** Channels as given, give or take the rounding of a stored alpha of 150. */
    private fun assertRgb(red: Int, green: Int, blue: Int, pixel: Int) {
        assertEquals(red.toFloat(), Color.red(pixel).toFloat(), 2f)
        assertEquals(green.toFloat(), Color.green(pixel).toFloat(), 2f)
        assertEquals(blue.toFloat(), Color.blue(pixel).toFloat(), 2f)
    }

    @Test
    fun greyHeatMapBecomesBlueGreenRedWithFaintGreysClear() {
        // A 4 by 1 map: grey 20 is cold, 128 is the middle, 255 is hot and 12 is under the
        // cut-off.
        val map = BitmapUtils.createColorBitmap(4, 1, intArrayOf(20, 128, 255, 12))
        val cold = map.getPixel(0, 0)
        val mid = map.getPixel(1, 0)
        val hot = map.getPixel(2, 0)
        assertEquals(150, Color.alpha(mid))
        assertRgb(0, 255, 0, mid)
        assertRgb(0, 40, 216, cold)
        assertRgb(254, 2, 0, hot)
        // Fully transparent, unlike grey 20, which still gets a color.
        assertEquals("grey below 13", 0, Color.alpha(map.getPixel(3, 0)))
    }

    @Test
    fun base64TurnsBackIntoTheBitmap() {
        val bytes = ByteArrayOutputStream()
        solid(3, 2, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, bytes)
        // Base64.DEFAULT inserts line breaks, and decodeBase64 is expected to accept text that
        // contains them.
        val bitmap = BitmapUtils.decodeBase64(Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
        assertEquals(3, bitmap.width)
        assertEquals(2, bitmap.height)
        // PNG is lossless whatever the quality value, so the exact red must come back.
        assertEquals(Color.RED, bitmap.getPixel(2, 1))
    }

    @Test(expected = IllegalArgumentException::class)
    fun base64ThatIsNotBase64IsRefused() {
        BitmapUtils.decodeBase64("*not base64*")
    }

    @Test
    fun overlayStretchesTheForegroundOverTheBackground() {
        // Left half red, right half transparent. Stretched to 8 by 4, the left columns show red
        // and the right columns let the blue through.
        val foreground = Bitmap.createBitmap(intArrayOf(Color.RED, Color.TRANSPARENT), 2, 1, Bitmap.Config.ARGB_8888)
        val result = BitmapUtils.overlayBitmaps(solid(8, 4, Color.BLUE), foreground)
        assertEquals(8, result.width)
        assertEquals(4, result.height)
        assertEquals(Color.RED, result.getPixel(0, 3))
        assertEquals(Color.BLUE, result.getPixel(7, 0))
    }
}
