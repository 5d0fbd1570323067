package com.obrora.uikit.privacyzone

import android.graphics.PointF

/**
 * A polygon (or a two-point line) of PrivacyZoneView with its optional rule line, the rule's
 * direction ("A->B", "B->A", "A<->B") and its switch. Holds its own lists of the points given.
 */
class ZonePolygon @JvmOverloads constructor(
    points: List<PointF>,
    linePoints: List<PointF> = ArrayList(),
    private var ruleDirection: String? = null,
    private var ruleSwitch: Boolean? = null
) {
    private var points: MutableList<PointF> = ArrayList(points)
    private var linePoints: MutableList<PointF> = ArrayList(linePoints)

    fun getPoints(): MutableList<PointF> = points

    fun setPoints(points: List<PointF>) {
        this.points = ArrayList(points)
    }

    fun getLinePoints(): MutableList<PointF> = linePoints

    fun getRuleDirection(): String? = ruleDirection

    fun setRuleDirection(ruleDirection: String?) {
        this.ruleDirection = ruleDirection
    }

    fun getRuleSwitch(): Boolean? = ruleSwitch

    fun setRuleSwitch(ruleSwitch: Boolean?) {
        this.ruleSwitch = ruleSwitch
    }

    fun updatePoint(x: Float, y: Float, index: Int) {
        points[index].set(x, y)
    }

    fun updateLinePoint(x: Float, y: Float, index: Int) {
        linePoints[index].set(x, y)
    }

    /** As updateLinePoint, kept inside a view of width x height. */
    fun updateLinePointInView(x: Float, y: Float, index: Int, width: Int, height: Int) {
        linePoints[index].set(x.coerceIn(0f, width.toFloat()), y.coerceIn(0f, height.toFloat()))
    }

    fun setLinePoint(x: Float, y: Float, index: Int) {
        linePoints[index].set(x, y)
    }

    /** Writes [point] into vertex [index] of a polygon of [size] vertices. */
    fun syncPoint(point: PointF, index: Int, size: Int) {
        if (index < size && index < points.size) points[index].set(point.x, point.y)
    }

    fun getMinXPoint(): PointF? = points.minByOrNull { it.x }

    fun getMaxXPoint(): PointF? = points.maxByOrNull { it.x }

    fun getMinYPoint(): PointF? = points.minByOrNull { it.y }

    fun getMaxYPoint(): PointF? = points.maxByOrNull { it.y }

    fun getLeftmostPoint(): PointF? = getMinXPoint()

    fun getRightmostPoint(): PointF? = getMaxXPoint()

    fun getTopmostPoint(): PointF? = getMinYPoint()

    fun getBottommostPoint(): PointF? = getMaxYPoint()
}
