/*
 * Turns arrays of gray values into false-color ARGB bitmaps, decodes Base64 images, and stacks one
 * bitmap over another. createColorBitmap fills the shared colorTable on first use. It then maps
 * each gray value to an RGBA entry through getColor and packs that entry into an int pixel.
 * overlayBitmaps stretches a foreground to the background's size with scaleBitmap and draws it on
 * top.
 */
package com.obrora.uikit.chart.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Base64
import android.util.Log

object BitmapUtils {

    // Gray values below 13 are rendered as transparent white
    private fun getColor(gray: Int): List<Int> {
        if (13 <= gray && gray <256){
            return colorTable[gray]
        }else {
            return listOf(255, 255, 255, 0)
        }
    }

    // Builds a blue -> green -> red gradient with a fixed alpha of 150
    private fun initColorTable() {

        // Example: i = 64 gives R 0, G 128, B 128, and i = 200 gives R 144, G 512 - 400 = 112, B
        // 0.
        for (i in 0 until 256) {
            val gamma = 1 * i
            val R = if (gamma < 128) 0 else gamma*2-256
            val b = if (gamma < 128) 256-gamma*2 else 0
            var G =  gamma*2
            if (gamma >= 128) {
                G = 512 - G
            }
            // At i = 128 both branches give G = 256, which is clamped to 255 so green stays within
            // 8 bits.
            if (G == 256) {
                G = 255
            }
            colorTable.add(listOf(R, G, b, 150))
        }
        Log.d("TAG", "initColorArr: " + colorTable.size)
    }

    private fun scaleBitmap(bm: Bitmap, dw: Int, dh: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        // The two factors are separate, so aspect ratio is not kept: 100x50 drawn into 200x200
        // scales by 2 and 4.
        val sx = dw * 1.0f / width
        val sy = dh * 1.0f / height
        val matrix = Matrix()
        matrix.postScale(sx, sy, 0f, 0f)
        val bmpRet = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpRet)
        canvas.drawBitmap(bm, matrix, Paint())
        return bmpRet
    }

     fun decodeBase64(base64Data: String): Bitmap {
        val bytes = Base64.decode(base64Data, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        return bitmap
    }

    fun createColorBitmap(width: Int, height: Int,grayPixel:IntArray):Bitmap{
        if (colorTable.isEmpty()) initColorTable()
        // grayPixel must not be longer than width * height, and any pixels it doesn't reach stay
        // 0, fully transparent.
        val pixels = IntArray(width * height)
        for (i in grayPixel.indices) {
            val c = getColor(grayPixel[i])
            // Packs alpha into the top byte, then red, green and blue, which is the ARGB_8888 int
            // layout.
            pixels[i] = (c[0] shl 16) or (c[1] shl 8) or c[2] or (c[3] shl 24)
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    fun overlayBitmaps(background: Bitmap, foreground: Bitmap): Bitmap{

        val width = background.width
        val height = background.height
        val conformBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(conformBitmap)
        canvas.drawBitmap(background, 0f, 0f, null)

        // The foreground is stretched to the background's size, so its alpha (150 for table
        // colors) lets the background show through.
        val newbit=scaleBitmap(foreground,width,height)
        canvas.drawBitmap(newbit, 0f, 0f, null)
        return conformBitmap
    }

    /**
     * Holds one [R, G, B, A] list per gray level 0..255, filled once by initColorTable and shared
     * by every call.
     */
    private val colorTable = ArrayList<List<Int>>()

}
