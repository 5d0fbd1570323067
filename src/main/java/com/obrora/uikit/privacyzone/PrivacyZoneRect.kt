package com.obrora.uikit.privacyzone

import android.graphics.RectF

/**
 * A privacy rectangle. Its RectF edges are view pixels; its relative x, y, width and height are
 * device units (PrivacyZoneView's widthLimit x heightLimit), which PrivacyZoneView scales into
 * the edges. Made from relative values, the edges start equal to them.
 */
class PrivacyZoneRect : RectF {
    private var relativeX = 0f
    private var relativeY = 0f
    private var relativeWidth = 0f
    private var relativeHeight = 0f

    constructor() : super()

    constructor(relativeX: Float, relativeY: Float, relativeWidth: Float, relativeHeight: Float) :
            super(relativeX, relativeY, relativeX + relativeWidth, relativeY + relativeHeight) {
        this.relativeX = relativeX
        this.relativeY = relativeY
        this.relativeWidth = relativeWidth
        this.relativeHeight = relativeHeight
    }

    fun getRelativeX(): Float = relativeX

    fun getRelativeY(): Float = relativeY

    fun getRelativeWidth(): Float = relativeWidth

    fun getRelativeHeight(): Float = relativeHeight
}
