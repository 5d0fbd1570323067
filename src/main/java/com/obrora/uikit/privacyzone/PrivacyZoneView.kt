/*
 * Lets the user edit zones on screen, either as axis-aligned rectangles or as polygons with
 * optional guide lines, and reports them to a ZoneCallBack in a fixed widthLimit by heightLimit
 * coordinate space while drawing them in view pixels. isRectangle picks the path: onTouchEvent
 * sends down, move and up events either to the rect* methods or to handleDownEvent,
 * handleMoveEvent and handleUpEvent, and onDraw calls either drawRect or drawLine and drawPolygon
 * according to ZoneMode. relativeScaleX and relativeScaleY are set in onSizeChanged and convert
 * between the two spaces: the config and add methods multiply by them, and the callback methods
 * divide. Polygon edits share three lists: mPolygonList is live, mPolygonBuffer is a deep copy
 * taken at touch down and after each change, and mRevokePolygonList is a one-step undo snapshot
 * built from that buffer.
 */
package com.obrora.uikit.privacyzone

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ConvertUtils
import com.obrora.uikit.R
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class PrivacyZoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val tag = "PrivacyZoneFragment"
    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * Position of the previous rectangle touch event. rectMoveEvent applies the gap between it and
     * the current event as the drag step, then stores the new position.
     */
    private var lastPressX = 0f
    private var lastPressY = 0f
    /**
     * Radius of the corner dots on the selected rectangle, for example 12 px at density 3.
     */
    private val mRadius = ConvertUtils.dp2px(4f).toFloat()//圆点半径
    private val mStrokeWidth = ConvertUtils.dp2px(2f).toFloat()//线条宽度
    /**
     * Rectangles in view pixels. The selected rectangle is kept last by removing it and adding it
     * again, so drawRect paints it over the others.
     */
    private lateinit var mRectList: MutableList<PrivacyZoneRect>
    /**
     * Holds every rectangle except the one touched last. saveCacheRect rebuilds it on each
     * rectangle hit.
     */
    private lateinit var mCacheRectList: MutableList<PrivacyZoneRect>
    /**
     * The rectangle being edited. It stays set when a touch misses every rectangle, and the corner
     * and border tests still run against it.
     */
    private var selectRectF: PrivacyZoneRect? = null
    private var mOperatingStatus = 0//是否在操作，0：无，1：拖动，2：拖动四个角，3：拖动边框
    /**
     * Screen density factor. Corner hit squares are 30 × density pixels and border bands are 20 ×
     * density, for example 90 and 60 px at density 3.
     */
    private var mDensity = 0f
    private var mOffsetLength = 0f
    private var mTouchLinePoint = -1
    /**
     * Live polygons in view pixels. Most methods dereference the three polygon lists with !!, and
     * init creates all three before any other code runs.
     */
    private var mPolygonList: MutableList<ZonePolygon>? = null
    /**
     * One-step undo snapshot. saveCurrentPolygonList fills it and revokePolygon(false) reads it.
     */
    private var mRevokePolygonList: MutableList<ZonePolygon>? = null
    /**
     * Deep copy of mPolygonList, taken at touch down, around add and delete, and after each touch
     * up. revokePolygon(true) rolls back to it, and saveCurrentPolygonList copies it into the
     * snapshot.
     */
    private var mPolygonBuffer: MutableList<ZonePolygon>? = null
    private var pointSelectedColor = 0
    private var pointUnselectedColor = 0
    private var frameSelectedColor = 0
    private var frameUnselectedColor = 0
    private var areaSelectedColor = 0
    private var areaUnselectedColor = 0
    private var directionSelectColor = 0
    private var directionUnSelectColor = 0
    /**
     * Set when drawPolygon meets a two-point polygon. handleMoveEvent then accepts moves even with
     * nothing selected, and the flag is passed to onRuleDirectionChanged.
     */
    private var isLine = false
    private var isNewLpdType = false
    private var mShowRuleDirection = false
    private var isSetSelectedPointColor = false
    private var isSetUnselectedPointColor = false
    private var isSetSelectedDirectionColor = false
    private var isSetUnselectedDirectionColor = false
    /**
     * Index of the polygon changed by the last completed drag or delete. revokePolygon(false)
     * moves the selection back to it.
     */
    private var mChangeIndex = 0
    private var polygonTextSize = 0
    private var angle = 0.0
    private var angle2 = 0.0
    private var isRectAndLine = false
    private var mEventX = 0f
    private var mEventY = 0f
    /**
     * Which border band the last rectangle hit fell in: 0 left, 1 top, 2 right, 3 bottom, and -1
     * before any hit. rectMoveEvent moves only that edge.
     */
    private var mBorderlineStatus = -1
    /**
     * Which corner square the last rectangle hit fell in: 0 top-left, 1 bottom-left, 2 top-right,
     * 3 bottom-right, and -1 before any hit.
     */
    private var mCornerStatus = -1
    /**
     * Width of the reported coordinate space. addPolygon centres new shapes at half of it, for
     * example 352 when the width is 704.
     */
    private var widthLimit = 704f//范围限制
    private var heightLimit = 576f
    /**
     * View pixels per reported unit, computed as (w + 0.5) / widthLimit. It stays 1 until
     * onSizeChanged runs.
     */
    private var relativeScaleX = 1f//变化比例
    private var relativeScaleY = 1f
    private var mRectCount = 0
    private var mRevokeSaveIndex = 0//撤销修改的位置
    /**
     * Whether a rectangle or polygon is selected. For rectangles, drawRect shows the handles only
     * while it is set; for polygons, handleMoveEvent ignores moves without it unless isLine is
     * set.
     */
    private var isSelect = false
    private var isClickEvent = false
    private var moveX = 0f//移动坐标
    private var moveY = 0f
    private var isChangeAngleEnabled = true//能否改变多边形角度
    /**
     * Half the side of the square hit box around a vertex or line point, in raw pixels. The bounds
     * are strict, so a touch exactly 26 px away on either axis misses.
     */
    private val mAllowableOffsets = 26f//点到center的范围
    /**
     * Set to -1 when no vertex or line point was hit; handleUpEvent resets it to -1.
     */
    private var mEventPointIndex = -1//点击多边形中的index
    private var isIntercept = false
    private var isDragEvent = false
    private var isAllowDragOutView = false
    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Vertex dots are drawn with four times the line stroke, for example 8dp for the 2dp stroke,
     * because drawPoints uses the stroke width as the dot size.
     */
    private val mPointStrokeWidthMultiplier = 4.0f
    private val isDragEnabled = true
    /**
     * Always true. Whole-polygon drags clamp each point to the view instead of refusing the step,
     * except in RECT_AND_LINE mode.
     */
    private val isMovePointToEnd = true
    /**
     * Position of the previous touch event, written at the end of onTouchEvent. A whole-polygon
     * drag moves by the gap between it and the current event.
     */
    private var mLastX = 0f
    private var mLastY = 0f
    private var isSelectPolygon = false
    private var isClickLine = false
    private var isSelectLine = false//是否选中边框
    private var mSelectIndex = 0
    /**
     * Index of the selected polygon in mPolygonList. Drawing highlights it, and the rule setters
     * and callbacks read it, so it has to stay inside the list while the list is non-empty.
     */
    private var mPolygonPosition = 0
    /**
     * Set by any applied drag step. handleUpEvent reads it to decide whether the gesture needs
     * checking and an undo snapshot.
     */
    private var isMove = false
    /**
     * Black fill used for every rectangle. mSelectRectPaint draws the red outline and mCirclePaint
     * the red corner dots of the selected one.
     */
    private var mRectPaint: Paint
    private var mSelectRectPaint: Paint
    private var mCirclePaint: Paint

    //判断曲线类型。
    private var isRectangle = true
    /**
     * Chooses how onDraw layers line points and polygons, how addPolygon builds default shapes,
     * and whether add and delete edit the single polygon in place (NEW_LPD).
     */
    private var mZoneMode = ZoneMode.POLYGON

    //绘制曲线数据。
    private lateinit var mPolygonPaint: Paint
    /**
     * framePaint, pointPaint and trianglePaint get no colour here. drawPolygon sets their colours
     * per polygon from the selected or unselected colour fields.
     */
    private lateinit var framePaint: Paint
    private lateinit var pointPaint: Paint
    private lateinit var trianglePaint: Paint
    private lateinit var textPaint: Paint

    /**
     * Listener set by initPolygonConfig or initRectConfig. onDataChanged receives a new list of
     * ZonePolygon or PrivacyZoneRect in limit space, together with the scale in use. The other
     * methods report the selected polygon's direction, its switch, and whether undo is available.
     */
    interface ZoneCallBack {
        fun <T> onDataChanged(rectData: T, relativeScaleX: Float, relativeScaleY: Float)
        fun onRuleDirectionChanged(isLine: Boolean, mode: String?)
        fun onRevokeStateChanged(canRevoke: Boolean)
        /**
         * The default body only logs, so a listener can leave this method out.
         */
        fun updateRuleSwitch(ruleSwitch: Boolean? = false, pos: Int = 0) {
            Log.d("PrivacyZoneView", "ruleSwitch  = $ruleSwitch, pos = $pos")
        }
    }

    private var mZoneCallBack: ZoneCallBack? = null
    /**
     * Called from init before the colour attributes are read. Only textPaint keeps a fixed colour;
     * the polygon paints are recoloured as each shape is drawn.
     */
    private fun initPaint() {
        mPolygonPaint = Paint()
        mPolygonPaint.setAntiAlias(true)
        mPolygonPaint.setStrokeCap(Paint.Cap.ROUND)
        mPolygonPaint.setStrokeWidth(mStrokeWidth)

        framePaint = Paint()
        framePaint.setAntiAlias(true)
        framePaint.setStrokeWidth(mStrokeWidth)
        framePaint.setStyle(Paint.Style.STROKE)

        pointPaint = Paint()
        pointPaint.setAntiAlias(true)
        pointPaint.setStrokeCap(Paint.Cap.ROUND)
        pointPaint.setStyle(Paint.Style.STROKE)

        trianglePaint = Paint()
        trianglePaint.setAntiAlias(true)
        trianglePaint.setStrokeCap(Paint.Cap.ROUND)
        trianglePaint.setStrokeWidth(mStrokeWidth)

        textPaint = Paint()
        textPaint.setAntiAlias(true)
        textPaint.setStrokeCap(Paint.Cap.ROUND)
        textPaint.setColor(Color.YELLOW)
        textPaint.setStrokeWidth(mStrokeWidth)
    }

    /**
     * In onDraw, LINE draws only line points and POLYGON only polygons. RECT_AND_LINE and NEW_LPD
     * draw both, lines first.
     */
    enum class ZoneMode(name: String) {
        LINE("Line"),
        POLYGON("Polygon"),
        RECT_AND_LINE("Rect_And_Line"),
        NEW_LPD("NEW_LPD");
    }

    /**
     * The lists must exist before any later code runs, because every polygon method dereferences
     * them with !!.
     */
    init {
        mRectList = ArrayList()
        mCacheRectList = ArrayList()
        mPolygonList = ArrayList()
        mRevokePolygonList = ArrayList()
        mPolygonBuffer = ArrayList()
        initPaint()
        // 初始化矩形画笔
        mRectPaint = Paint()
        mRectPaint.setAntiAlias(true)
        mRectPaint.setColor(Color.BLACK)
        mRectPaint.setStyle(Paint.Style.FILL)
        mRectPaint.setStrokeWidth(mStrokeWidth)
        mSelectRectPaint = Paint()
        mSelectRectPaint.setAntiAlias(true)
        mSelectRectPaint.setColor(Color.RED)
        mSelectRectPaint.setStyle(Paint.Style.STROKE)
        mSelectRectPaint.setStrokeWidth(mStrokeWidth)
        mCirclePaint = Paint()
        mCirclePaint.setAntiAlias(true)
        mCirclePaint.setColor(Color.RED)
        mCirclePaint.setStyle(Paint.Style.FILL)
        mCirclePaint.strokeWidth = mStrokeWidth
        // An attribute left unset reads as TRANSPARENT. The colour setters ignore that value, so
        // the field keeps its earlier value.
        val array =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.PolygonView
            )
        // Frame colours go first. A non-transparent frame colour is copied into the point and
        // direction colours, and the explicit point and direction attributes below replace that
        // copy when they are set.
        setFrameSelectedColor(
            array.getColor(
                R.styleable.PolygonView_frameSelectedColor,
                Color.TRANSPARENT
            )
        )
        setFrameUnselectedColor(
            array.getColor(
                R.styleable.PolygonView_frameUnselectedColor,
                Color.TRANSPARENT
            )
        )
        setPointSelectedColor(
            array.getColor(
                R.styleable.PolygonView_pointSelectedColor,
                Color.TRANSPARENT
            )
        )
        setPointUnselectedColor(
            array.getColor(
                R.styleable.PolygonView_pointUnselectedColor,
                Color.TRANSPARENT
            )
        )
        areaSelectedColor = array.getColor(
            R.styleable.PolygonView_areaSelectedColor,
            Color.TRANSPARENT
        )
        areaUnselectedColor = array.getColor(
            R.styleable.PolygonView_areaUnselectedColor,
            Color.TRANSPARENT
        )
        // Label text size in raw pixels for the A and B labels, 44 when the attribute is unset.
        polygonTextSize = array.getInt(
            R.styleable.PolygonView_polygonTextSize,
            44
        )
        setDirectionSelectColor(
            array.getInt(
                R.styleable.PolygonView_directionSelectColor,
                Color.TRANSPARENT
            )
        )
        setDirectionUnSelectColor(
            array.getInt(
                R.styleable.PolygonView_directionUnselectColor,
                Color.TRANSPARENT
            )
        )
        array.recycle()
        mBorderlineStatus = -1
        mCornerStatus = -1
        mDensity = ScreenUtils.getScreenDensity()
        // 3dp. Together with the 2dp stroke, this makes drawRect inset the black fill by 1dp on
        // each side.
        mOffsetLength = ConvertUtils.dp2px(3f).toFloat()
    }

    /**
     * Builds new ZonePolygon objects from fresh points divided by the scale, so listeners receive
     * limit-space copies and edits to them do not reach the view. For example, at scale 1.535 a
     * point at x 307 is reported as about 200. Direction and switch are carried over unchanged.
     */
    private fun polygonCallBack(list: List<ZonePolygon>) {
        val pzList = ArrayList<ZonePolygon>()
        run {
            for (polygon in list) {
                val points = ArrayList<PointF>()
                for (point in polygon.getPoints()) {
                    points.add(
                        PointF(point.x / relativeScaleX, point.y / relativeScaleY)
                    )
                }
                val array = ArrayList<PointF>()
                for (point in polygon.getLinePoints()) {
                    array.add(
                        PointF(point.x / relativeScaleX, point.y / relativeScaleY)
                    )
                }
                val lpr =
                    ZonePolygon(points, array, polygon.getRuleDirection(), polygon.getRuleSwitch())
                pzList.add(lpr)
            }
        }
        mZoneCallBack?.onDataChanged(pzList, relativeScaleX, relativeScaleY)
    }

    /**
     * Reports each rectangle as left, top, width and height in limit space, with width computed as
     * (right − left) / scaleX. For example, edges 307 and 614 px at scale 1.535 give left 200 and
     * width 200.
     */
    private fun rectCallBack(list: List<PrivacyZoneRect>) {
        val pzList = ArrayList<PrivacyZoneRect>()
        for (rect in list) {
            val left = rect.left
            val top = rect.top
            val width = (rect.right - left) / relativeScaleX
            val height = (rect.bottom - top) / relativeScaleY
            val pz = PrivacyZoneRect(left / relativeScaleX, top / relativeScaleY, width, height)
            pzList.add(pz)
        }
        mZoneCallBack?.onDataChanged(pzList, relativeScaleX, relativeScaleY)
    }

    /**
     * 绘制多边形
     */
    private fun drawPolygon(canvas: Canvas?) {
        // Draws each non-empty polygon as a fill, an outline and vertex dots, then direction
        // arrows in every mode except RECT_AND_LINE. The shared paints are recoloured for each
        // polygon according to whether it is selected.
        mPolygonList?.let {
            for (i in it.indices) {
                val points = it[i].getPoints()
                if (i == 4) {
                    polygonDirection(it[i].getPoints())
                }
                it[i].getRuleDirection()
                if (points.isEmpty()) {
                    continue
                }
                val size = points.size
                if (size == 2) {
                    isLine = true
                }
                // Holds interleaved x, y pairs for drawPoints: point j goes to slots 2j and 2j+1,
                // so three points need six floats.
                val lines = FloatArray(size shl 1)
                val path = Path()
                path.moveTo(points[0].x, points[0].y)
                for (j in 0 until size) {
                    val i2 = j shl 1
                    lines[i2] = points[j].x
                    lines[i2 + 1] = points[j].y
                    if (j > 0) {
                        path.lineTo(points[j].x, points[j].y)
                    }
                }
                // Closing the path joins the last point to the first, so a two-point shape is
                // drawn as a single segment.
                path.close()
                var isSelected = false
                // In NEW_LPD the selection is the isSelectPolygon flag set by handleDownEvent.
                // Other modes compare the index with mPolygonPosition.
                isSelected = if (mZoneMode == ZoneMode.NEW_LPD) {
                    isSelectPolygon
                } else {
                    i == mPolygonPosition
                }
                if (isSelected) {
                    mPolygonPaint.setColor(areaSelectedColor)
                    framePaint.setColor(frameSelectedColor)
                    pointPaint.setColor(pointSelectedColor)
                    trianglePaint.setColor(directionSelectColor)
                } else {
                    mPolygonPaint.setColor(areaUnselectedColor)
                    framePaint.setColor(frameUnselectedColor)
                    pointPaint.setColor(pointUnselectedColor)
                    trianglePaint.setColor(directionUnSelectColor)
                }
                // The fill is skipped when the area colour is transparent, leaving only the
                // outline and dots.
                if (mPolygonPaint.getColor() != Color.TRANSPARENT) {
                    mPolygonPaint.setStyle(Paint.Style.FILL)
                    canvas?.drawPath(path, mPolygonPaint)
                }

                // 描线
                framePaint.setStrokeWidth(mStrokeWidth)
                framePaint.setStyle(Paint.Style.STROKE)
                canvas?.drawPath(path, framePaint)

                // 描点
                val scale = mPointStrokeWidthMultiplier
                if (scale > 0f) {
                    pointPaint.setStrokeWidth(mStrokeWidth * scale)
                    canvas?.drawPoints(lines, pointPaint)
                }
                // In RECT_AND_LINE the arrows belong to the guide line and drawLine draws them, so
                // polygons draw none.
                if (mZoneMode == ZoneMode.RECT_AND_LINE) {
                } else {
                    drawRuleDirection(i, points, canvas)
                }
            }

        }
    }

    /**
     * Adds up the sign of the turn at each point, with indices wrapping around. It returns true
     * when more turns have a negative cross product than a zero or positive one. Example: (0,0),
     * (10,0), (10,10), (0,10) gives +100 at every turn, so the total is −4 and the result is
     * false.
     */
    private fun polygonDirection(points: List<PointF>): Boolean {
        var c = 0
        val n = points.size
        for (i in 0 until n) {
            val p1 = points[i]
            val p2 = points[(i + 1) % n]
            val p3 = points[(i + 2) % n]
            val crossProduct = ((p2.x - p1.x) * (p3.y - p2.y)
                    - (p2.y - p1.y) * (p3.x - p2.x))
            if (crossProduct < 0) {
                //false为逆时针
                c++
            } else {
                c--
            }
        }
        return c > 0
    }

    /**
     * 计算当前拖动点与相邻两点构成的夹角(角度)
     */
    private fun angleCalculation(points: List<PointF>): Int {
        // Computes the angle in degrees at the grabbed vertex between the edges to its two
        // neighbours, wrapping at the ends so that index 0 uses the last point as its previous
        // neighbour. Example: neighbours (0, 0) and (10, 10) around (10, 0) give vectors (−10, 0)
        // and (0, 10), a dot product of 0, and so 90. It returns 0 when no vertex is grabbed.
        var prevIndex = mEventPointIndex
        if (prevIndex < 0) {
            return 0
        }
        if (prevIndex - 1 < 0) {
            prevIndex = points.size
        }
        prevIndex--
        val currentIndex = mEventPointIndex
        val nextIndex = if (currentIndex + 1 != points.size) mEventPointIndex + 1 else 0
        val x1 = points[prevIndex].x - points[currentIndex].x
        val y1 = points[prevIndex].y - points[currentIndex].y
        val x2 = points[nextIndex].x - points[currentIndex].x
        val y2 = points[nextIndex].y - points[currentIndex].y
        return (acos((x1 * x2 + y1 * y2) / (Math.sqrt((x1 * x1 + y1 * y1).toDouble()) * sqrt(x2 * x2 + y2 * y2)))
                * 180 / Math.PI).toInt()
    }

    /**
     * 绘制边线
     */
    private fun drawLine(canvas: Canvas) {
        // Draws each polygon's line points as a closed path: a fill in the area colour, an outline
        // in the point colour, then dots and direction arrows. mPolygonPaint is shared, so its
        // colour, style and width are set again at each step.
        for (i in mPolygonList!!.indices) {
            val points = (mPolygonList!![i] as ZonePolygon).getLinePoints()
            if (points.isEmpty()) {
                continue
            }
            val path = Path()
            val lines = FloatArray(points.size shl 1) // 存放点坐标的一维数组
            path.moveTo(points[0].x, points[0].y)
            for (j in points.indices) {
                val i2 = j shl 1
                lines[i2] = points[j].x
                lines[i2 + 1] = points[j].y
                if (j > 0) {
                    path.lineTo(points[j].x, points[j].y)
                }
            }
            path.close()
            //设置颜色，默认设置成透明
            val selectColor: Int
            // A selected line turns every polygon's line fill to the selected area colour, because
            // isSelectLine is a single flag shared by all polygons.
            selectColor = if (i == mPolygonPosition || isSelectLine) {
                areaSelectedColor
            } else {
                areaUnselectedColor
            }
            mPolygonPaint.setColor(selectColor)
            mPolygonPaint.setStyle(Paint.Style.FILL)
            canvas.drawPath(path, mPolygonPaint)
            //设置轮廓
            var pointColor = false
            // The outline colour follows isSelectLine in NEW_LPD and the selected index in other
            // modes.
            pointColor = if (mZoneMode == ZoneMode.NEW_LPD) {
                isSelectLine
            } else {
                i == mPolygonPosition
            }
            mPolygonPaint.setColor(if (pointColor) pointSelectedColor else pointUnselectedColor)
            mPolygonPaint.setStrokeWidth(mStrokeWidth)
            mPolygonPaint.setStyle(Paint.Style.STROKE)
            canvas.drawPath(path, mPolygonPaint)

            // 描点
            mPolygonPaint.getStrokeWidth()
            mPolygonPaint.setStrokeWidth(mStrokeWidth * mPointStrokeWidthMultiplier)
            canvas.drawPoints(lines, mPolygonPaint)
            drawRuleDirection(i, points, canvas)
        }
    }

    /**
     * 绘制规则方向
     */
    private fun drawRuleDirection(i: Int, points: List<PointF>, canvas: Canvas?) {
        // Draws direction arrows beside the last segment of the given points, using the direction
        // string stored on polygon i. Nothing is drawn when that string is null or empty or
        // mShowRuleDirection is off. The points need at least two entries.
        val ruleDirection = (mPolygonList!![i] as ZonePolygon).getRuleDirection()
        if (ruleDirection != null && ruleDirection.length > 0 && mShowRuleDirection) {
            val x1 = points[points.size - 1].x - points[points.size - 2].x
            val y1 = points[points.size - 1].y - points[points.size - 2].y
            // atan2 gives the segment angle, converted to degrees in (−180, 180]. Screen y grows
            // downward, so a segment running down and to the right has a positive angle.
            val acos = atan2(y1.toDouble(), x1.toDouble()).toFloat()
            val angle = ((acos * 180) / Math.PI)
            val path1 = Path()
            val path2 = Path()
            // Midpoint of the segment: the smaller coordinate plus half the gap, so x values 100
            // and 300 give 200.
            val x = points[points.size - 2].x.coerceAtMost(
                points[points.size - 1].x
            ) + Math.abs(points[points.size - 2].x - points[points.size - 1].x) / 2
            val y = points[points.size - 2].y.coerceAtMost(
                points[points.size - 1].y
            ) + Math.abs(points[points.size - 2].y - points[points.size - 1].y) / 2
            var triangleBottomX = 0f
            var triangleBottomY = 0f
            // The arrow base is moved away from the midpoint by an amount tied to a third of the
            // angle, so it sits beside the segment. Example: a horizontal segment (angle 0) from
            // (100, 200) to (300, 200) takes the last branch with no shift, so the base is (200,
            // 230).
            if (angle > 0) {
                if (angle > 90) {
                    //钝角
                    val perSpliteOffset = (angle - 90) / 3
                    triangleBottomX = (x - 30 + perSpliteOffset).toFloat()
                    triangleBottomY = (y - perSpliteOffset).toFloat()
                } else {
                    //锐角
                    val perSpliteOffset = angle / 3
                    triangleBottomX = (x - perSpliteOffset).toFloat()
                    triangleBottomY = (y + 30 - perSpliteOffset).toFloat()
                }
            } else {
                if (angle < -90) {
                    //钝角
                    val perSpliteOffset = (90 + angle) / 3
                    triangleBottomX = (x + 30 + perSpliteOffset).toFloat()
                    triangleBottomY = (y + perSpliteOffset).toFloat()
                } else {
                    //锐角
                    val perSpliteOffset = angle / 3
                    triangleBottomX = (x - perSpliteOffset).toFloat()
                    triangleBottomY = (y + 30 + perSpliteOffset).toFloat()
                }
            }
            // path1 is a triangle 30 px wide that points down from the base. path2 is the same
            // shape pointing up, 60 px higher: with base (200, 230), path2 spans y 155 to 170.
            path1.moveTo(triangleBottomX, triangleBottomY)
            path1.lineTo(triangleBottomX + 30, triangleBottomY)
            path1.lineTo(triangleBottomX + 15, triangleBottomY + 15)
            path1.close()
            path2.moveTo(triangleBottomX, triangleBottomY - 60)
            path2.lineTo(triangleBottomX + 30, triangleBottomY - 60)
            path2.lineTo(triangleBottomX + 15, triangleBottomY - 75)
            path2.close()
            trianglePaint.setStyle(Paint.Style.FILL)
            // The canvas is rotated by the segment angle around the base, so both triangles follow
            // the segment's direction.
            canvas?.save()
            canvas?.rotate(angle.toFloat(), triangleBottomX.toFloat(), triangleBottomY.toFloat())
            // For a shape of three or more points, the result of polygonDirection decides which
            // side is labelled A. A two-point line always uses false.
            val direct =
                if (points.size > 2) polygonDirection(
                    points
                ) else false
            // With direct false, A->B draws the upper triangle path2, B->A draws the lower path1,
            // and A<->B draws both. A non-empty string other than these three draws labels but no
            // arrow.
            if (ruleDirection == "A->B") {
                if (!direct) {
                    canvas?.drawPath(path2, trianglePaint)
                } else {
                    canvas?.drawPath(path1, trianglePaint)
                }
            } else if (ruleDirection == "B->A") {
                if (direct) {
                    canvas?.drawPath(path2, trianglePaint)
                } else {
                    canvas?.drawPath(path1, trianglePaint)
                }
            } else if (ruleDirection == "A<->B") {
                canvas?.drawPath(path1, trianglePaint)
                canvas?.drawPath(path2, trianglePaint)
            }
            // Second save: the rotation by −angle around the label point turns the text back
            // upright, and the restore below returns to the segment rotation for the other label.
            canvas?.save()
            textPaint.setTextSize(polygonTextSize.toFloat())
            canvas?.rotate(
                (-angle).toFloat(),
                (10 + triangleBottomX).toFloat(),
                (40 + triangleBottomY).toFloat()
            )
            // With direct false, A is placed below the segment at base + 60 and B above it at base
            // − 70. When direct is true the two labels swap.
            if (direct) {
                canvas?.drawText(
                    "B",
                    triangleBottomX.toFloat(),
                    (triangleBottomY + 60).toFloat(),
                    textPaint
                )
            } else {
                canvas?.drawText(
                    "A",
                    triangleBottomX.toFloat(),
                    (triangleBottomY + 60).toFloat(),
                    textPaint
                )
            }
            canvas?.restore()
            // This rotation acts on the segment-rotated canvas from the first save. The final
            // restore undoes both rotations, leaving the canvas as the caller passed it.
            canvas?.rotate(
                (-angle).toFloat(),
                (10 + triangleBottomX).toFloat(),
                (triangleBottomY - 90).toFloat()
            )
            if (direct) {
                canvas?.drawText(
                    "A",
                    triangleBottomX.toFloat(),
                    (triangleBottomY - 70).toFloat(),
                    textPaint
                )
            } else {
                canvas?.drawText(
                    "B",
                    triangleBottomX.toFloat(),
                    (triangleBottomY - 70).toFloat(),
                    textPaint
                )
            }
            canvas?.restore()
        }
    }

    /**
     * Draws every non-empty rectangle as a black fill. The selected one also gets a red outline on
     * its exact edges and four red corner dots. Drawing follows list order, so the selected
     * rectangle, kept last, ends up on top.
     */
    private fun drawRect(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        for (privacy in mRectList) {
            if (privacy.isEmpty()) {
                continue
            }
            // mStrokeWidth − mOffsetLength is −1dp, so the fill is inset by 1dp on each side, for
            // example 3 px at density 3.
            val deltaLength = mStrokeWidth - mOffsetLength
            // The handles show only when this rectangle equals the selection and isSelect is also
            // set.
            if (privacy == selectRectF && isSelect) {
                canvas.drawRect(privacy, mSelectRectPaint)
                canvas.drawRect(
                    privacy.left - deltaLength, privacy.top - deltaLength,
                    privacy.right + deltaLength, privacy.bottom + deltaLength, mRectPaint
                )
                canvas.drawCircle(
                    privacy.left, privacy.top,
                    mRadius, mCirclePaint
                )
                canvas.drawCircle(
                    privacy.right, privacy.top,
                    mRadius, mCirclePaint
                )
                canvas.drawCircle(
                    privacy.left, privacy.bottom,
                    mRadius, mCirclePaint
                )
                canvas.drawCircle(
                    privacy.right, privacy.bottom,
                    mRadius, mCirclePaint
                )
            } else {
                canvas.drawRect(
                    privacy.left - deltaLength, privacy.top - deltaLength,
                    privacy.right + deltaLength, privacy.bottom + deltaLength, mRectPaint
                )
            }
        }
    }

    /**
     * 保存缓存的矩形
     *
     * @param privacy
     */
    private fun saveCacheRect(privacy: PrivacyZoneRect) {
        // Rebuilds the cache as every rectangle other than privacy, compared with equals. It is
        // called on each rectangle hit.
        mCacheRectList.clear()
        for (privacyZoneRect in mRectList) {
            if (privacyZoneRect != privacy) {
                mCacheRectList.add(privacyZoneRect)
            }
        }
        Log.d(tag, "saveCacheRect: cacheSize = " + mCacheRectList.size)
    }

    /**
     * 矩形按下事件
     *
     * @param x
     * @param y
     */
    private fun rectDownEvent(x: Float, y: Float) {
        // The containment test runs first and also selects the hit rectangle. The corner test then
        // overrides the status with 2, and only when it fails can the border test set 3. Both
        // tests use selectRectF, which keeps the earlier selection when the touch hit no
        // rectangle.
        if (touchPointIsInRect(x, y)) {
            mOperatingStatus = 1
            isSelect = true
        } else {
            mOperatingStatus = 0
        }
        if (touchPointIsInCorner(x, y)) {
            mOperatingStatus = 2
        } else if (touchPointIsInBorderline(x, y)) {
            mOperatingStatus = 3
        }
        // downX and downY, declared further down, record the press. lastPressX and lastPressY
        // start the move steps from the same point.
        downX = x
        lastPressX = downX
        downY = y
        lastPressY = downY
    }

    /**
     * Checks rectangles from the first in the list. The first one containing the point is selected
     * and the cache is rebuilt, so where rectangles overlap the earlier list entry wins.
     */
    private fun touchPointIsInRect(x: Float, y: Float): Boolean {
        for (privacyRect in mRectList) {
            if (privacyRect.contains(x, y)) {
                selectRectF = privacyRect
                saveCacheRect(privacyRect)
                return true
            }
        }
        return false
    }

    /**
     * Tests four squares of side 30 × density lying just inside the corners, using strict bounds,
     * and records the matching one in mCornerStatus. Example: at density 3, a rectangle starting
     * at (100, 100) has a top-left square covering x and y in (100, 190).
     */
    private fun touchPointIsInCorner(x: Float, y: Float): Boolean {
        if (selectRectF == null) {
            return false
        }
        val privacyRect = selectRectF
        // Corners are tested top-left, bottom-left, top-right, bottom-right. On a rectangle
        // narrower than 60 × density the squares overlap, and the earlier one in this order wins.
        if (x > privacyRect!!.left && x < privacyRect.left + 30 * mDensity && y > privacyRect.top && y < privacyRect.top + 30 * mDensity) {
            mCornerStatus = 0
            return true
        }
        if (x > privacyRect.left && x < privacyRect.left + 30 * mDensity && y < privacyRect.bottom && y > privacyRect.bottom - 30 * mDensity) {
            mCornerStatus = 1
            return true
        }
        if (x < privacyRect.right && x > privacyRect.right - 30 * mDensity && y > privacyRect.top && y < privacyRect.top + 30 * mDensity) {
            mCornerStatus = 2
            return true
        }
        if (x < privacyRect.right && x > privacyRect.right - 30 * mDensity && y < privacyRect.bottom && y > privacyRect.bottom - 30 * mDensity) {
            mCornerStatus = 3
            return true
        }
        return false
    }

    /**
     * 触点是否在控制形状的边框上
     *
     * @param x
     * @param y
     * @return
     */
    private fun touchPointIsInBorderline(x: Float, y: Float): Boolean {
        // Bands are 20 × density wide. The left and top bands lie inside the rectangle, while the
        // right and bottom bands reach the same distance outside it, so a touch just past those
        // edges still grabs them. They are tested left, top, right, bottom, and the first match
        // goes into mBorderlineStatus.
        if (selectRectF == null) {
            return false
        }
        val selectPrivacy = selectRectF
        if (x > selectPrivacy!!.left && x < selectPrivacy.left + 20 * mDensity && y > selectPrivacy.top && y < selectPrivacy.bottom) {
            mBorderlineStatus = 0
            return true
        }
        if (x > selectPrivacy.left && x < selectPrivacy.right && y > selectPrivacy.top && y < selectPrivacy.top + 20 * mDensity) {
            mBorderlineStatus = 1
            return true
        }
        if (x > selectPrivacy.right - 20 * mDensity && x < selectPrivacy.right + 20 * mDensity && y > selectPrivacy.top && y < selectPrivacy.bottom) {
            mBorderlineStatus = 2
            return true
        }
        if (x > selectPrivacy.left && x < selectPrivacy.right && y > selectPrivacy.bottom - 20 * mDensity && y < selectPrivacy.bottom + 20 * mDensity) {
            mBorderlineStatus = 3
            return true
        }
        return false
    }

    /**
     * 矩形移动事件
     *
     * @param x
     * @param y
     */
    private fun rectMoveEvent(x: Float, y: Float) {
        // Applies the gap between this event and the previous one to the selected rectangle
        // according to mOperatingStatus: 1 moves the whole rectangle, 2 moves the two edges
        // meeting at the grabbed corner, and 3 moves a single edge. Status 0 changes nothing but
        // still records the position.
        if (mOperatingStatus == 1) {
            //--------点在矩形框内部拖动-----开始-
            var selectRect: PrivacyZoneRect? = null
            if (selectRectF != null) {
                selectRect = selectRectF
            }
            if (selectRect != null && isSelect) {
                // Example: a last press at (200, 200) and an event at (215, 190) move every edge
                // by +15 in x and −10 in y.
                val addX = x - lastPressX
                val addY = y - lastPressY
                // A move that would reach or cross any view edge is not applied. The rectangle is
                // clamped where it is, and the method returns before lastPress is updated, so the
                // next event measures from the last applied position.
                if (isViewBoundary(
                        selectRect.left + addX,
                        selectRect.top + addY,
                        selectRect.right + addX,
                        selectRect.bottom + addY
                    )
                ) {
                    changeRectBoundary(selectRect)
                    return
                }
                selectRect.left += addX
                selectRect.top += addY
                selectRect.right += addX
                selectRect.bottom += addY
                // Removing and re-adding the rectangle keeps it last, which makes drawRect paint
                // it on top.
                mRectList.remove(selectRect)
                mRectList.add(selectRect)
                invalidate()
            }
            //--------点在矩形框内部拖动-----结束-
        } else if (mOperatingStatus == 2) {
            //------点在矩形框四个点上拖动改变矩形大小------开始-
            val selectPrivacy = selectRectF
            //点的坐标在区域监测内显示移动画响应，并能在监测圆点上拖动改变大小
            if (selectPrivacy != null && isSelect) {
                when (mCornerStatus) {
                    0 -> {
                        //点在矩形左上角拖动结果
                        selectPrivacy.left = selectPrivacy.left + x - lastPressX
                        selectPrivacy.top = selectPrivacy.top + y - lastPressY
                        // Width and height are kept at 30 px or more by pushing the right or
                        // bottom edge outward, even when the left or top edge was the one dragged.
                        // Example: dragging left to 95 with right at 120 moves right to 125.
                        if (selectPrivacy.right - selectPrivacy.left < 30f) {
                            selectPrivacy.right = selectPrivacy.left + 30
                        }
                        if (selectPrivacy.bottom - selectPrivacy.top < 30f) {
                            selectPrivacy.bottom = selectPrivacy.top + 30
                        }
                        mRectList.remove(selectPrivacy)
                        mRectList.add(selectPrivacy)
                        invalidate()
                    }

                    1 ->                         //点在矩形左下角拖动结果
                    {
                        selectPrivacy.left = selectPrivacy.left + x - lastPressX
                        selectPrivacy.bottom = selectPrivacy.bottom + y - lastPressY
                        if (selectPrivacy.right - selectPrivacy.left < 30f) {
                            selectPrivacy.right = selectPrivacy.left + 30
                        }
                        if (selectPrivacy.bottom - selectPrivacy.top < 30f) {
                            selectPrivacy.bottom = selectPrivacy.top + 30
                        }
                        mRectList.remove(selectPrivacy)
                        mRectList.add(selectPrivacy)
                        invalidate()
                    }

                    2 ->                         //点在矩形右上角拖动结果
                    {
                        selectPrivacy.right = selectPrivacy.right + x - lastPressX
                        selectPrivacy.top = selectPrivacy.top + y - lastPressY
                        if (selectPrivacy.right - selectPrivacy.left < 30f) {
                            selectPrivacy.right = selectPrivacy.left + 30
                        }
                        if (selectPrivacy.bottom - selectPrivacy.top < 30f) {
                            selectPrivacy.bottom = selectPrivacy.top + 30
                        }
                        mRectList.remove(selectPrivacy)
                        mRectList.add(selectPrivacy)
                        invalidate()
                    }

                    3 ->                         //点在矩形右下角拖动结果
                    {
                        selectPrivacy.right = selectPrivacy.right + x - lastPressX
                        selectPrivacy.bottom = selectPrivacy.bottom + y - lastPressY
                        if (selectPrivacy.right - selectPrivacy.left < 30f) {
                            selectPrivacy.right = selectPrivacy.left + 30
                        }
                        if (selectPrivacy.bottom - selectPrivacy.top < 30f) {
                            selectPrivacy.bottom = selectPrivacy.top + 30
                        }
                        mRectList.remove(selectPrivacy)
                        mRectList.add(selectPrivacy)
                        invalidate()
                    }
                }
            }
            //------点在矩形框四个点上拖动改变矩形大小------结束-

            //------点在矩形框四个边上拖动改变矩形大小------开始-
        } else if (mOperatingStatus == 3) {
            val selectPrivacy = selectRectF
            if (selectPrivacy != null && isSelect) {
                when (mBorderlineStatus) {
                    0 -> {
                        selectPrivacy.left = selectPrivacy.left + x - lastPressX
                        if (selectPrivacy.right - selectPrivacy.left < 30f) {
                            selectPrivacy.right = selectPrivacy.left + 30
                        }
                        if (selectPrivacy.bottom - selectPrivacy.top < 30f) {
                            selectPrivacy.bottom = selectPrivacy.top + 30
                        }
                    }

                    1 -> {
                        selectPrivacy.top = selectPrivacy.top + y - lastPressY
                        if (selectPrivacy.right - selectPrivacy.left < 30f) {
                            selectPrivacy.right = selectPrivacy.left + 30
                        }
                        if (selectPrivacy.bottom - selectPrivacy.top < 30f) {
                            selectPrivacy.bottom = selectPrivacy.top + 30
                        }
                    }

                    2 -> {
                        selectPrivacy.right = selectPrivacy.right + x - lastPressX
                        if (selectPrivacy.right - selectPrivacy.left < 30f) {
                            selectPrivacy.right = selectPrivacy.left + 30
                        }
                        if (selectPrivacy.bottom - selectPrivacy.top < 30f) {
                            selectPrivacy.bottom = selectPrivacy.top + 30
                        }
                    }

                    3 -> {
                        selectPrivacy.bottom = selectPrivacy.bottom + y - lastPressY
                        if (selectPrivacy.right - selectPrivacy.left < 30f) {
                            selectPrivacy.right = selectPrivacy.left + 30
                        }
                        if (selectPrivacy.bottom - selectPrivacy.top < 30f) {
                            selectPrivacy.bottom = selectPrivacy.top + 30
                        }
                    }
                }
                // In border mode the reorder and redraw happen once, after whichever edge moved.
                mRectList.remove(selectPrivacy)
                mRectList.add(selectPrivacy)
                invalidate()
            }
            //------点在矩形框四个边上拖动改变矩形大小------结束-
        }
        // Stored after every applied step, so each move uses only the gap since the previous
        // event.
        lastPressX = x
        lastPressY = y
    }

    /**
     * 矩形抬起事件
     */
    private fun rectUpEvent(x: Float, y: Float) {
        // On release the selected rectangle is clamped to the view. It is moved last, redrawn and
        // reported to the listener only while isSelect is set.
        val selectPrivacy = selectRectF
        if (selectPrivacy != null) {
            changeRectBoundary(selectPrivacy)
            if (isSelect) {
                mRectList.remove(selectPrivacy)
                mRectList.add(selectPrivacy)
                invalidate()
                rectCallBack(mRectList)
            }
        }
    }

    /**
     * 矩形拖动范围检测
     *
     * @param rect
     */
    private fun changeRectBoundary(rect: RectF) {
        // Clamps edges that are at or past the view edge: left and top go to 0, right and bottom
        // to the width or height plus 0.5. Example: right 1100 in a 1080 px wide view becomes
        // 1080.5.
        if (rect.left <= 0) {
            rect.left = 0f
        }
        if (rect.top <= 0) {
            rect.top = 0f
        }
        if (rect.right >= width) {
            rect.right = width + 0.5f
        }
        if (rect.bottom >= height) {
            rect.bottom = height + 0.5f
        }
    }

    /**
     * 判断是否 组成的矩形超出view区域
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return true: 超出区域     false:未超出区域
     */
    private fun isViewBoundary(left: Float, top: Float, right: Float, bottom: Float): Boolean {
        // Returns true when any edge is on or beyond a view edge. A left of exactly 0 counts as
        // out, so a whole-rectangle move stops there and changeRectBoundary snaps the edge to 0.
        return !(left > 0 && top > 0 && right < width && bottom < height)
    }

    /**
     * 添加所有的坐标点
     *
     * @param points 坐标点
     */
    fun addPoint(
        points: List<PointF>
    ) {
        // Wraps the points in a ZonePolygon and passes it to addPolygon, so an undo snapshot, a
        // buffer refresh and the callbacks follow. The points are taken as view pixels and are not
        // scaled.
        addPolygon(ZonePolygon(points))
    }

    /**
     * 添加一个n边形.
     *
     * @param regularPolygonCount 多边形的边数
     */
    fun addPolygon(regularPolygonCount: Int, defaultRuleDirection: String = "A<->B", callback: ((Int) -> Unit)? = null) {
        // Builds a default shape in limit space around the centre of widthLimit by heightLimit,
        // then multiplies by the scale to get view pixels. In POLYGON mode a count of 2 gives a
        // horizontal segment 200 units long. LINE mode gives the same segment as line points with
        // no polygon points. A count of 4 gives a 100-unit square, and any other count a regular
        // polygon of radius 60.
        val pointList: MutableList<PointF> = java.util.ArrayList()
        val lineList: MutableList<PointF> = java.util.ArrayList()
        val radius = 60 // 多边形的半径.
        val centerX = widthLimit / 2
        val centerY = heightLimit / 2
        // RECT_AND_LINE adds the 200-unit guide line here and then also runs the polygon branches
        // below.
        if (mZoneMode == ZoneMode.RECT_AND_LINE) {
            lineList.add(PointF((centerX - 100) * relativeScaleX, centerY * relativeScaleY))
            lineList.add(PointF((centerX + 100) * relativeScaleX, centerY * relativeScaleY))
        }
        if (mZoneMode == ZoneMode.POLYGON && regularPolygonCount == 2) {
            pointList.add(PointF((centerX - 100) * relativeScaleX, centerY * relativeScaleY))
            pointList.add(PointF((centerX + 100) * relativeScaleX, centerY * relativeScaleY))
        } else if (mZoneMode == ZoneMode.LINE) {
            lineList.add(PointF((centerX - 100) * relativeScaleX, centerY * relativeScaleY))
            lineList.add(PointF((centerX + 100) * relativeScaleX, centerY * relativeScaleY))
        } else {
            if (mZoneMode == ZoneMode.NEW_LPD && regularPolygonCount == 6) {
                // Vertex i sits at angle 2πi/n − π, with i running from n down to 1. Example: n =
                // 3 around (352, 288) gives (292, 288), (382, 339.96) and (382, 236.04) before
                // scaling.
                for (i in regularPolygonCount downTo 1) {
                    val angle: Double =
                        PI * 2 * i / regularPolygonCount - PI
                    pointList.add(
                        PointF(
                            ((centerX + radius * cos(angle)) * relativeScaleX).toFloat(),
                            ((centerY + radius * sin(angle)) * relativeScaleY).toFloat()
                        )
                    )
                }
            } else {
                // Corners are listed top-left, top-right, bottom-right, bottom-left in view
                // coordinates, so for this square polygonDirection returns false and isIntersect
                // finds no crossing.
                if (regularPolygonCount == 4) {
                    val a1 = (centerX - 50) * relativeScaleX
                    val b1 = (centerY - 50) * relativeScaleY
                    pointList.add(
                        PointF(a1, b1)
                    )
                    val a2 = (centerX + 50) * relativeScaleX
                    val b2 = (centerY - 50) * relativeScaleY
                    pointList.add(
                        PointF(a2, b2)
                    )
                    val a3 = (centerX + 50) * relativeScaleX
                    val b3 = (centerY + 50) * relativeScaleY
                    pointList.add(
                        PointF(a3, b3)
                    )
                    val a4 = (centerX - 50) * relativeScaleX
                    val b4 = (centerY + 50) * relativeScaleY
                    pointList.add(
                        PointF(a4, b4)
                    )
                } else {
                    for (i in regularPolygonCount downTo 1) {
                        val angle: Double =
                            PI * 2 * i / regularPolygonCount - PI
                        pointList.add(
                            PointF(
                                ((centerX + radius * cos(angle)) * relativeScaleX).toFloat(),
                                ((centerY + radius * sin(angle)) * relativeScaleY).toFloat()
                            )
                        )
                    }
                }
            }
        }
        // A default rule direction is attached only while direction display is on; otherwise the
        // two-list constructor is used.
        val zonePolygon =
            if (mShowRuleDirection) ZonePolygon(
                pointList,
                lineList,
                defaultRuleDirection
            ) else ZonePolygon(pointList, lineList)
        addPolygon(zonePolygon)
        // The callback receives polygonSize after the add, for example 1 for the first polygon in
        // POLYGON mode.
        callback?.invoke(polygonSize)
    }

    /**
     * Takes the undo snapshot from the buffer first, then changes the list, then refreshes the
     * buffer, so a single undo returns to the state before this add. In NEW_LPD mode the new
     * points replace those of the polygon at mPolygonPosition, which must already exist; other
     * modes append. The callbacks report the polygon at mPolygonPosition, which appending does not
     * move.
     */
    fun addPolygon(zonePolygon: ZonePolygon?) {
        saveCurrentPolygonList()
        if (zonePolygon != null) {
            if (mZoneMode == ZoneMode.NEW_LPD) {
                mPolygonList!![mPolygonPosition].setPoints(zonePolygon.getPoints())
            } else {
                mPolygonList!!.add(zonePolygon)
            }
        }
        mPolygonBuffer = deepCloneList(mPolygonList!!)
        invalidate()
        mZoneCallBack?.let {
            it.onRuleDirectionChanged(isLine, mPolygonList!![mPolygonPosition].getRuleDirection())
            it.onRevokeStateChanged(true)
            it.updateRuleSwitch(mPolygonList!![mPolygonPosition].getRuleSwitch(), mPolygonPosition)
        }
        polygonCallBack(mPolygonList!!)
    }

    /**
     * Only the stored flag changes. Unlike setRuleDirection, it neither redraws nor reports
     * through polygonCallBack.
     */
    fun setRuleSwitch(ruleSwitch: Boolean) {
        mPolygonList!![mPolygonPosition].setRuleSwitch(ruleSwitch)
        // Like the direction, the switch is patched into the snapshot so a later undo keeps it.
        if (mPolygonPosition < mRevokePolygonList!!.size) {
            mRevokePolygonList!![mPolygonPosition].setRuleSwitch(ruleSwitch)
        }
    }

    /**
     * 保存当前多边形用于撤销; isChanged为true时按新的比例换算撤销列表的坐标
     *
     * @param isChanged 比例是否改变
     * @param changeScaleX 改变前的X比例
     * @param changeScaleY 改变前的Y比例
     */
    private fun saveCurrentPolygonList(isChanged: Boolean = false, changeScaleX: Float = 0f, changeScaleY: Float = 0f) {
        // With isChanged set, the existing snapshot is rescaled in place from the old scale to the
        // new one. Example: with old scale 1.5 and new scale 2, x 150 becomes 100 in limit space
        // and then 200 in view pixels. This rescaling runs only when the live list is non-empty.
        if (isChanged) {
            if (mPolygonList!!.size > 0) {
                for (polygon in mRevokePolygonList!!) {
                    for (point in polygon.getPoints()) {
                        point.x = point.x / changeScaleX * relativeScaleX
                        point.y = point.y / changeScaleY * relativeScaleY
                    }
                    for (point in polygon.getLinePoints()) {
                        point.x = point.x / changeScaleX * relativeScaleX
                        point.y = point.y / changeScaleY * relativeScaleY
                    }
                }
            }
        } else {
            // The undo snapshot is copied from mPolygonBuffer (from mPolygonList only while the
            // buffer is empty), so it holds the state captured at the last touch down, touch up,
            // add or delete. Callers must run this before refreshing the buffer. Each copy keeps
            // points, line points, rule direction and rule switch.
            if (mPolygonList!!.size > 0) {
                mRevokePolygonList!!.clear()
                for (polygon in (if (mPolygonBuffer!!.size > 0) mPolygonBuffer!! else mPolygonList!!)) {
                    val pointList = ArrayList<PointF>()
                    for (mPoint in polygon.getPoints()) {
                        pointList.add(PointF(mPoint.x, mPoint.y))
                    }
                    val lineList = ArrayList<PointF>()
                    for (mPoint in polygon.getLinePoints()) {
                        lineList.add(PointF(mPoint.x, mPoint.y))
                    }
                    mRevokePolygonList!!.add(
                        ZonePolygon(
                            pointList,
                            lineList,
                            polygon.getRuleDirection(),
                            polygon.getRuleSwitch()
                        )
                    )
                }
                mZoneCallBack?.onRevokeStateChanged(true)
            } else {
                // With the polygon list empty the snapshot is dropped, and a later undo then clears
                // every polygon (see revokePolygon).
                mRevokePolygonList!!.clear()
            }
        }
    }

    /**
     * 加入区域
     */
    fun addRect() {
        // Creates a 200 by 200 px rectangle centred on a quarter of the view's width and height,
        // using integer division. Example: a view 1080 px wide gives left 170 and right 370.
        // Before layout the width and height are 0, so the rectangle spans −100 to 100. An equal
        // rectangle already in the list blocks the add.
        val privacyRect = PrivacyZoneRect()
        privacyRect.left = (width / 4 - 100).toFloat()
        privacyRect.top = (height / 4 - 100).toFloat()
        privacyRect.right = (width / 4 + 100).toFloat()
        privacyRect.bottom = (height / 4 + 100).toFloat()
        if (!mRectList.contains(privacyRect)) {
            mRectList.add(privacyRect)
            // The new rectangle becomes the selection and is reported straight away.
            mRectCount++
            selectRectF = privacyRect
            isSelect = true
            invalidate()
            rectCallBack(mRectList)
        }
    }

    /**
     * Rebuilds mPolygonList from copies of a saved list. With isBuffer true it rolls back to the
     * touch-down buffer, which handleUpEvent uses for a rejected drag, and leaves the selection
     * and undo state alone. With isBuffer false it applies the undo snapshot, moves the selection
     * to mChangeIndex and reports undo as unavailable; if the snapshot is empty, every polygon is
     * cleared. Both paths redraw, report the data and pass polygonSize to callback.
     */
    fun revokePolygon(isBuffer: Boolean = false, callback: ((Int) -> Unit)? = null) {
        if (isBuffer) {
            if (mPolygonBuffer!!.size > 0) {
                mPolygonList!!.clear()
                for (polygon in mPolygonBuffer!!) {
                    val pointList = ArrayList<PointF>()
                    for (mPoint in polygon.getPoints()) {
                        pointList.add(PointF(mPoint.x, mPoint.y))
                    }
                    val lineList = ArrayList<PointF>()
                    for (mPoint in polygon.getLinePoints()) {
                        lineList.add(PointF(mPoint.x, mPoint.y))
                    }
                    // New PointF copies keep the live list separate from the buffer, so later
                    // drags leave the buffer unchanged.
                    mPolygonList!!.add(ZonePolygon(pointList, lineList, polygon.getRuleDirection(), polygon.getRuleSwitch()))
                }
            }
        } else {
            if (mRevokePolygonList!!.size > 0) {
                mPolygonList!!.clear()
                for (polygon in mRevokePolygonList!!) {
                    val pointList = ArrayList<PointF>()
                    for (mPoint in polygon.getPoints()) {
                        pointList.add(PointF(mPoint.x, mPoint.y))
                    }
                    val lineList = ArrayList<PointF>()
                    for (mPoint in polygon.getLinePoints()) {
                        lineList.add(PointF(mPoint.x, mPoint.y))
                    }
                    mPolygonList!!.add(ZonePolygon(pointList, lineList, polygon.getRuleDirection(), polygon.getRuleSwitch()))
                }
                // mChangeIndex must be a valid index into the restored list, because the callbacks
                // below read the polygon at that index.
                mPolygonPosition = mChangeIndex
                mZoneCallBack?.onRuleDirectionChanged(
                    isLine,
                    mPolygonList!![mPolygonPosition].getRuleDirection()
                )
                mZoneCallBack?.updateRuleSwitch(
                    mPolygonList!![mPolygonPosition].getRuleSwitch(),
                    mPolygonPosition
                )
            } else {
                mPolygonList!!.clear()
            }
            mZoneCallBack?.onRevokeStateChanged(false)
        }
        invalidate()
        polygonCallBack(mPolygonList!!)
        callback?.invoke(polygonSize)
    }

    /**
     * drawRuleDirection recognises the direction strings A->B, B->A and A<->B.
     */
    fun setRuleDirection(mode: String) {
        mPolygonList!![mPolygonPosition].setRuleDirection(mode)
        // The snapshot at the same index is patched, when the snapshot has that index, so a later
        // undo keeps the new direction.
        if (mPolygonPosition < mRevokePolygonList!!.size) {
            mRevokePolygonList!![mPolygonPosition].setRuleDirection(mode)
        }
        polygonCallBack(mPolygonList!!)
        invalidate()
    }

    /**
     * Deletes the selected rectangle or, in polygon mode, the selected polygon. The rectangle
     * branch selects the last remaining rectangle and does not call callback; the polygon branch
     * does call it.
     */
    fun deleteRect(callback: ((Int) -> Unit)? = null) {
        if (isRectangle) {
            val select: PrivacyZoneRect
            if (selectRectF == null) return
            select = selectRectF!!
            mRectList.remove(select)
            mCacheRectList.remove(select)
            mRectCount--
            if (mRectList.size > 0) {
                // The last rectangle in the list is the one drawn on top, so it becomes the new
                // selection.
                selectRectF = mRectList[mRectList.size - 1]
                isSelect = true
            } else {
                selectRectF = null
                isSelect = false
            }
            invalidate()
            rectCallBack(mRectList)
        } else {
            // The buffer is refreshed before the snapshot is taken, so the snapshot, and therefore
            // a single undo, holds the list as it was just before this delete.
            if (mPolygonPosition >= 0 && mPolygonPosition < mPolygonList!!.size) {
                mPolygonBuffer = deepCloneList(mPolygonList!!)
                saveCurrentPolygonList()
                // NEW_LPD keeps its single polygon and only empties its points, so polygonSize
                // drops to 0 while the line points remain.
                if (mZoneMode == ZoneMode.NEW_LPD) {
                    mPolygonList!![mPolygonPosition].getPoints()
                        .clear()
                } else {
                    mPolygonList!!.remove(mPolygonList!![mPolygonPosition])
                }
                invalidate()
                polygonCallBack(mPolygonList!!)
                if (mPolygonList!!.size > 0) {
                    // The last polygon becomes selected and mChangeIndex follows it, so a later
                    // undo also selects that index.
                    mPolygonPosition = mPolygonList!!.size - 1
                    mChangeIndex = mPolygonPosition
                    isClickEvent = true
                    mZoneCallBack?.onRuleDirectionChanged(
                        isLine,
                        mPolygonList!![mPolygonPosition].getRuleDirection()
                    )
                    mZoneCallBack?.updateRuleSwitch(
                        mPolygonList!![mPolygonPosition].getRuleSwitch(),
                        mPolygonPosition
                    )
                }
            }
            callback?.invoke(polygonSize)
        }
    }

    /**
     * Consumes every event by returning true, so the view keeps receiving the whole gesture. Each
     * action goes to the rectangle or polygon handler depending on isRectangle.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return true
        }
        mEventX = event.x
        mEventY = event.y
        // event.action is not masked. Pointer actions fall into else, so clamping, undo handling
        // and callbacks run only on ACTION_UP and ACTION_CANCEL.
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                moveX = event.x
                moveY = event.y
                if (isRectangle) {
                    rectMoveEvent(moveX, moveY)
                } else {
                    isIntercept = handleMoveEvent(mEventX, mEventY)
                }
            }

            MotionEvent.ACTION_DOWN -> {
                if (isRectangle) {
                    rectDownEvent(mEventX, mEventY)
                } else {
                    isIntercept = handleDownEvent(mEventX, mEventY)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isRectangle) {
                    rectUpEvent(mEventX, mEventY)
                } else {
                    handleUpEvent(mEventX, mEventY)
                }
            }

            else -> {}
        }
        // Stored after the handlers run, so during a move mLastX still holds the previous event
        // and the drag step is the gap between the two events.
        mLastX = mEventX
        mLastY = mEventY
        return true
    }

    /**
     * 处理down事件
     *
     * @param eventX 坐标
     * @param eventY 坐标
     * @return 是否有点赋值
     */
    private fun handleDownEvent(eventX: Float, eventY: Float): Boolean {
        // Clears all selection flags, then looks for a hit from the last polygon back to the
        // first. For each polygon, a vertex within 26 px wins over a line point, and a hit selects
        // that polygon, copies the buffer and returns true. Otherwise a touch inside the polygon
        // starts a whole-polygon drag. The first match in this order ends the search.
        mDownX = eventX
        mLastX = mDownX
        mDownY = eventY
        mLastY = mDownY
        isSelect = false
        isClickLine = false
        isSelectLine = false
        isSelectPolygon = false
        //list倒序，点击时优先选择index大的
        for (index in mPolygonList!!.indices.reversed()) {
            if (isChangeAngleEnabled) {
                // 近距离查询点赋值
                mEventPointIndex =
                    obtainCurrentPointIndex(mPolygonList!![index].getPoints(), eventX, eventY)
                if (mEventPointIndex < 0) {
                    //优先取点坐标进行编辑
                    mEventPointIndex =
                        obtainCurrentPointIndex(mPolygonList!![index].getLinePoints(), eventX, eventY)
                    mTouchLinePoint = mEventPointIndex
                    isClickLine = mEventPointIndex >= 0
                    isSelectLine = mEventPointIndex >= 0
                } else {
                    isSelectPolygon = true
                }
                if (mEventPointIndex >= 0) {
                    mPolygonPosition = index
                    mTouchLinePoint = mEventPointIndex
                    isSelect = true
                    isClickEvent = true
                    mPolygonBuffer = deepCloneList(mPolygonList!!)
                    return true
                }
            }
            // Reached only when no handle on this polygon was hit; mEventPointIndex then still
            // holds −1 from the lookups above.
            if (mEventPointIndex < 0) {
                isDragEvent =
                    canDragEvent(
                        mPolygonList!![index].getPoints(), eventX,
                        eventY
                    )
                if (isDragEvent) {
                    mPolygonPosition = index
                    mPolygonBuffer = deepCloneList(mPolygonList!!)
                    isSelect = true
                    isClickEvent = true
                    isSelectPolygon = true
                    return isDragEnabled
                }
                // A touch near a guide line but outside the polygon sets isSelectLine and isSelect
                // for drawLine colouring. The loop carries on, however, and each later polygon
                // overwrites both flags.
                isSelectLine = canDragEvent(
                    mPolygonList!![index].getLinePoints(), eventX,
                    eventY
                )
                isSelect = isSelectLine
            }
        }
        // Returns false when no handle and no polygon interior was hit.
        return false
    }

    /**
     * 处理move事件
     *
     * @param eventX 坐标
     * @param eventY 坐标
     * @return 是否有点赋值
     */
    private fun handleMoveEvent(eventX: Float, eventY: Float): Boolean {
        // Moves a grabbed vertex or line point, or drags the whole polygon, and returns whether
        // anything moved. onTouchEvent stores the result in isIntercept.
        if (!isSelect && !isLine) {
            return false
        }
        var canDrag = false
        if (mPolygonPosition >= 0) {
            // A grabbed handle follows the finger but is clamped to the view: x −5 becomes 0, and
            // x 1100 in a view 1080 px wide becomes 1080.
            if (mEventPointIndex >= 0) {
                //暂时不支持拖出View的边界
                val drawX =
                    if (eventX < 0) 0f else if (eventX > width) width.toFloat() else eventX
                val drawY =
                    if (eventY < 0) 0f else if (eventY > height) height.toFloat() else eventY
                if (mEventPointIndex >= 0) {
                    // Line points use updateLinePoint in NEW_LPD and updateLinePointInView, which
                    // also receives the view size, in other modes. Polygon vertices use
                    // updatePoint.
                    if (isClickLine) {
                        if (mZoneMode == ZoneMode.NEW_LPD) {
                            mPolygonList!![mPolygonPosition].updateLinePoint(
                                drawX,
                                drawY,
                                mEventPointIndex
                            )
                        } else {
                            mPolygonList!![mPolygonPosition].updateLinePointInView(
                                drawX,
                                drawY,
                                mEventPointIndex,
                                width,
                                height
                            )
                        }
                    } else {
                        mPolygonList!![mPolygonPosition].updatePoint(drawX, drawY, mEventPointIndex)
                    }
                    canDrag = true
                    isMove = true
                }
                invalidate()
                return canDrag
            }
            // A whole-polygon drag applies only when the finger has moved since the last event.
            // The step is the gap from mLastX and mLastY.
            if (isDragEvent && (mLastX != eventX || mLastY != eventY)) {
                updateDragPoints(mPolygonList!![mPolygonPosition], eventX, eventY)
                canDrag = true
                isMove = true
            }
        }
        return canDrag
    }

    /**
     * 处理up事件
     *
     * @param eventX 坐标
     * @param eventY 坐标
     */
    private fun handleUpEvent(eventX: Float, eventY: Float) {
        // Ends a polygon gesture. After a move, the changed polygon is checked: a self-crossing
        // outline, or in RECT_AND_LINE a guide line that does not split the points evenly, rolls
        // back to the touch-down buffer. Otherwise that buffer becomes the undo snapshot. The
        // buffer is then refreshed and the data reported.
        mEventPointIndex = -1
        isDragEvent = false
        isIntercept = false
        if (isMove && mPolygonList!!.size > 0) {
            mChangeIndex = mPolygonPosition
            val touchIntersect =
                isIntersect(
                    mPolygonList!![mChangeIndex].getPoints()
                )
            val rectAndLine =
                mZoneMode == ZoneMode.RECT_AND_LINE && crossProduct(
                    mPolygonList!![mPolygonPosition].getPoints(),
                    mPolygonList!![mPolygonPosition].getLinePoints()
                )
            if (touchIntersect || rectAndLine) {
                revokePolygon(true)
            } else {
                // mPolygonBuffer still holds the touch-down state at this point, so one undo
                // reverses the whole drag. Refreshing the buffer first would snapshot the new
                // state instead.
                saveCurrentPolygonList()
            }
        }
        mPolygonBuffer = deepCloneList(mPolygonList!!)
        isMove = false
        invalidate()
        polygonCallBack(mPolygonList!!)
        // The direction and switch callbacks fire only while something is selected, and they read
        // the polygon at mPolygonPosition.
        if (isSelect) {
            mZoneCallBack?.onRuleDirectionChanged(
                isLine,
                mPolygonList!![mPolygonPosition].getRuleDirection()
            )
            mZoneCallBack?.updateRuleSwitch(
                mPolygonList!![mPolygonPosition].getRuleSwitch(),
                mPolygonPosition
            )
        }
    }

    /**
     * 近距离查询点
     */
    private fun obtainCurrentPointIndex(
        mPoints: List<PointF>,
        eventX: Float, eventY: Float
    ): Int {
        // Returns the index of the first point whose 52 by 52 px box, 26 px each way, contains the
        // touch, or −1 if none does. Overlapping boxes resolve to the lower index. Example: a
        // point at (100, 100) is hit by a touch at (125, 80).
        if (!mPoints.isEmpty()) {
            for (i in mPoints.indices) {
                val x: Float = mPoints[i].x
                val y: Float = mPoints[i].y
                if (isPointRange(x, y, eventX, eventY)) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * 判断触摸点坐标是否在内部范围（坐标偏移量）
     */
    private fun isPointRange(x: Float, y: Float, eventX: Float, eventY: Float): Boolean {
        //判断 在左偏移范围内 && 在右偏移范围内 && 在上偏移范围内 && 在下偏移范围内
        return eventX > x - mAllowableOffsets && eventX < x + mAllowableOffsets
                && eventY > y - mAllowableOffsets && eventY < y + mAllowableOffsets
    }

    /**
     * 拖动判断点是否在内部
     */
    private fun canDragEvent(point: List<PointF>, eventX: Float, eventY: Float): Boolean {
        // Two points are treated as a segment with a 20 px tolerance. Three or more points are
        // treated as a polygon and tested by counting edge crossings.
        if (point.isEmpty()) {
            return false
        } else {
            if (point.size == 2) {
                val x1: Float = point.get(0).x
                val x2: Float = point.get(1).x
                val y1: Float = point.get(0).y
                val y2: Float = point.get(1).y
                val minX: Float = Math.min(x1, x2)
                val maxX: Float = Math.max(x1, x2)
                return if (eventX <= maxX && minX <= eventX) {
                    // Within the segment's x range, the touch must lie within 20 px vertically of
                    // the line y = a·x + b. Example: (0, 0) to (100, 50) gives a = 0.5 and b = 0,
                    // so a touch at (40, 25) is 5 px off the line and counts as a hit.
                    val a = (y2 - y1) / (x2 - x1)
                    val b = y1 - a * x1
                    abs(eventY - (a * eventX + b)) < 20

                } else {
                    // Outside the x range the horizontal distance to the first point is tested,
                    // with y kept within 20 of the segment's y range.
                    abs(eventX - x1) < 20 && eventY > Math.min(y1, y2) - 20 && eventY < Math.max(y1, y2) + 20
                }
            } else {
                // Even-odd test: counts the edges crossed by a ray running right from the touch,
                // and an odd count means the touch is inside.
                var count = 0
                val maxi = point.size
                for (i in 0 until maxi) {
                    val p1: PointF = point.get(i)
                    val p2 = point.get((i + 1) % maxi)
                    // Horizontal edges are skipped, and the half-open y range counts a shared
                    // vertex only once, so a ray passing through a vertex is not counted twice.
                    if (p1.y == p2.y) {
                        continue
                    }
                    if (eventY < Math.min(p1.y, p2.y)) {
                        continue
                    }
                    if (eventY >= Math.max(p1.y, p2.y)) {
                        continue
                    }

                    // x is where the edge sits at the touch's height. Example: for the square
                    // (0,0), (10,0), (10,10), (0,10) and a touch at (5,5), only the edge at x = 10
                    // lies to the right of 5, so the count is 1 and the touch is inside.
                    val x = (eventY - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x
                    if (x > eventX) {
                        count++
                    }
                }
                //射线穿过多边形的边界的点的个数。
                return count % 2 == 1
            }
        }
    }

    /**
     * 判断多边形的边是否相交
     * point []  多边形点
     * @return
     */
    private fun isIntersect(point: List<PointF>): Boolean {
        // Reports whether any two edges properly cross, each edge running from point i to the next
        // with wrap-around. Two edges count only when each one's endpoints lie strictly on
        // opposite sides of the other, so edges sharing a vertex, or edges that only touch or
        // overlap, do not count.
        val startPointIndex2 = 1
        for (i in point.indices) {
            val p1 = point[i]
            val p2 = if (i == point.size - 1) point[0] else point[i + 1]
            for (j in startPointIndex2 until point.size) {
                val p3 = point[j]
                val p4 = if (j == point.size - 1) point[0] else point[j + 1]
                // Example: (0,0), (10,10), (10,0), (0,10) forms a bow-tie. For edges 0 and 2 each
                // pair of side values is −100 and 100, so both products are negative and the
                // result is true.
                if (((p2.x - p1.x) * (p3.y - p1.y)
                            - (p3.x - p1.x) * (p2.y - p1.y)
                            ) * ((p2.x - p1.x) * (p4.y - p1.y) - (p4.x - p1.x) * (p2.y - p1.y)) < 0
                    && ((p4.x - p3.x) * (p1.y - p3.y) - (p1.x - p3.x) * (p4.y - p3.y) // ACD
                            ) * ((p4.x - p3.x) * (p2.y - p3.y) - (p2.x - p3.x) * (p4.y - p3.y)) < 0
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 更新单一拖动点坐标
     */
    private fun updateDragPoints(polygon: ZonePolygon, eventX: Float, eventY: Float) {
        // Moves every point by the gap since the previous touch event. RECT_AND_LINE refuses the
        // whole step when the extreme points reported by ZonePolygon would leave the view, and
        // moves the guide line together with the polygon. Other modes clamp each point to the view
        // separately, so a shape pushed against an edge flattens there. Example: x values 10 and
        // 50 moved by −20 become 0 and 30.
        val addX = eventX - mLastX
        val addY = eventY - mLastY
        val points: MutableList<PointF> = polygon.getPoints()
        val linePoints: MutableList<PointF> = polygon.getLinePoints()
        if (points.size > 0) {
            if (!isMovePointToEnd || mZoneMode == ZoneMode.RECT_AND_LINE) {
                if (polygon.getMinXPoint()!!.x + addX >= 0) {
                    if (polygon.getMaxXPoint()!!.x + addX > width) {
                        return
                    }
                } else {
                    return
                }
                if (polygon.getMinYPoint()!!.y + addY >= 0) {
                    if (polygon.getMaxYPoint()!!.y + addY > height) {
                        return
                    }
                } else {
                    return
                }
            }
            if (mZoneMode == ZoneMode.RECT_AND_LINE && linePoints.size > 0) {
                for (i in linePoints.indices) {
                    polygon.setLinePoint(linePoints[i].x + addX, linePoints[i].y + addY, i)
                }
            }
            for (i in points.indices) {
                var pointX = points[i].x + addX
                var pointY = points[i].y + addY
                pointX = if (pointX < 0) 0f else if (pointX > width) {
                    width.toFloat()
                } else {
                    pointX
                }
                pointY = if (pointY < 0) 0f else if (pointY > height) {
                    height.toFloat()
                } else {
                    pointY
                }
                points[i].x = pointX
                points[i].y = pointY
                polygon.updatePoint(pointX, pointY, i)
            }
            invalidate()
        }
    }

    /**
     * 更新拖动点坐标
     */
    @Synchronized
    private fun updateDragPoints(polygon: ZonePolygon) {
        // A variant that reads the step from mEventX and mLastX instead of from parameters.
        // @Synchronized locks on the view instance.
        val addX: Float = mEventX - mLastX
        val addY: Float = mEventY - mLastY
        val points: MutableList<PointF> = polygon.getPoints()
        if (points.size > 0) {
            val size = points.size
            var loopX = true
            var loopY = true
            if (!isAllowDragOutView) {
                for (i in 0 until size) {
                    // A do-while(true) that ends in break runs once and works as a block the
                    // labelled break can leave early. loopX becomes false when the step would push
                    // the rightmost or leftmost point out of the view.
                    outer0@ do {
                        if (addX > 0) {
                            if (polygon.getRightmostPoint()!!.x + addX > width) {
                                loopX = false
                                break@outer0
                            }
                        }
                        if (addX < 0) {
                            if (polygon.getLeftmostPoint()!!.x + addX < 0) { //判断左侧是否越界
                                loopX = false
                                break@outer0
                            }
                        }
                        break
                    } while (true)
                    outer1@ do {
                        if (addY > 0) {
                            if (polygon.getBottommostPoint()!!.y + addY > height) {
                                loopY = false
                                break@outer1
                            }
                        }
                        if (addY < 0) {
                            if (polygon.getTopmostPoint()!!.y + addY < 0) {
                                loopY = false
                                break@outer1
                            }
                        }
                        break
                    } while (true)
                    // Returns only when both axes are blocked. The tests use whole-polygon
                    // extremes, so every pass of the outer loop gives the same result.
                    if (!loopX && !loopY) {
                        return
                    }
                }
            }
            // isMovePointToEnd is true, so each point is clamped to the view on both axes. The
            // other branch instead skips a blocked axis for all points.
            if (isMovePointToEnd) {
                for (i in 0 until size) {
                    points[i].x = if (points[i].x + addX < 0) 0f else if (points[i].x + addX > width) width.toFloat() else points[i].x + addX
                    points[i].y = if (points[i].y + addY < 0) 0f else if (points[i].y + addY > height) height.toFloat() else points[i].y + addY
                    polygon.syncPoint(
                        points[i],
                        i,
                        mPolygonList!![mPolygonPosition].getPoints().size
                    )
                }
            } else {
                if (!loopX && !loopY) {
                    return
                }
                for (i in 0 until size) {
                    var pointX: Float = points[i].x
                    var pointY: Float = points[i].y
                    if (loopX) {
                        pointX += addX
                    }
                    if (loopY) {
                        pointY += addY
                    }
                    points[i].x = pointX
                    points[i].y = pointY
                    polygon.syncPoint(
                        points[i],
                        i,
                        mPolygonList!![mPolygonPosition].getPoints().size
                    )
                }
            }
            invalidate()
        }
    }

    /**
     * 计算向量的叉积，统计多边形的点在边线右侧的数量
     *
     * @param mPoints     多边形的点
     * @param mLinePoints 边界点
     * @return 右侧点数不等于总数的一半时为true
     */
    private fun crossProduct(
        mPoints: List<PointF>,
        mLinePoints: List<PointF>
    ): Boolean {
        // Counts the points lying strictly on the positive side of the line through the first two
        // line points. It returns true when that count differs from half the number of points,
        // rounded down. Example: a square with the line through its middle has 2 of its 4 points
        // on each side and returns false; a line that misses the square gives 0 or 4 and returns
        // true. It needs at least two line points.
        var countR = 0
        for (i in mPoints.indices) {
            val crossProduct =
                ((mPoints[i].x - mLinePoints[0].x) * (mLinePoints[1].y - mLinePoints[0].y)
                        - (mPoints[i].y - mLinePoints[0].y) * (mLinePoints[1].x - mLinePoints[0].x))
            if (crossProduct > 0) { //点在线的右侧
                countR++
            }
        }
        return countR != mPoints.size / 2
    }

    /**
     * 深度拷贝
     * @param data 传入的数据
     * @return 拷贝好的数据
     */
    private fun deepCloneList(data: List<ZonePolygon>): MutableList<ZonePolygon> {
        // Clones each polygon with CloneUtils.deepClone, so the copy keeps its own points and
        // later edits to the live list do not change it.
        val tempList: MutableList<ZonePolygon> = java.util.ArrayList()
        for (datum in data) {
            val polygon: ZonePolygon = CloneUtils.deepClone(
                datum, ZonePolygon::class.java
            )
            tempList.add(polygon)
        }
        return tempList
    }

    /**
     * 初始化多边形配置
     *
     * @param widthLimit  宽度限制
     * @param heightLimit 高度限制
     * @param list        多边形
     * @param callBack    回调
     */
    fun initPolygonConfig(
        widthLimit: Float,
        heightLimit: Float,
        list: List<ZonePolygon>,
        callBack: ZoneCallBack
    ) {
        // Same as the five-argument form with ZoneMode.POLYGON.
        initPolygonConfig(widthLimit, heightLimit, ZoneMode.POLYGON, list, callBack)
    }

    /**
     * 初始化多边形配置
     * @param widthLimit  宽度限制
     * @param heightLimit 高度限制
     * @param zoneMode  模式
     * @param list        多边形
     * @param callBack    回调
     */
    fun initPolygonConfig(
        widthLimit: Float,
        heightLimit: Float,
        zoneMode: ZoneMode = ZoneMode.POLYGON,
        list: List<ZonePolygon>,
        callBack: ZoneCallBack
    ) {
        // Replaces the live polygons with the given ones and scales their points in place from
        // limit space into view pixels; the ZonePolygon objects themselves are kept, not copied.
        // If this is called before layout, the scale is still 1 and onSizeChanged scales the
        // points later. The listener is stored last and is then told that undo is unavailable.
        this.widthLimit = widthLimit
        this.heightLimit = heightLimit
        isRectangle = false
        mZoneMode = zoneMode
        mPolygonList!!.clear()
        mPolygonList!!.addAll(list)
        for (polygon in mPolygonList!!) {
            for (point in polygon.getPoints()) {
                point.x = point.x * relativeScaleX
                point.y = point.y * relativeScaleY
            }
            for (point in polygon.getLinePoints()) {
                point.x = point.x * relativeScaleX
                point.y = point.y * relativeScaleY
            }
        }
        invalidate()
        mZoneCallBack = callBack
        mZoneCallBack?.onRevokeStateChanged(false)
    }

    /**
     * Adds the given rectangles to any already held, sets each one's edges from its relative
     * values multiplied by the scale, and selects the first rectangle, moving it last so it is
     * drawn on top. Example: relative x 200 and width 100 at scale 1.5 give left 300 and right
     * 450. Unlike the polygon form, it sends no callback.
     */
    fun initRectConfig(
        widthLimit: Float, heightLimit: Float,
        list: List<PrivacyZoneRect>, callBack: ZoneCallBack
    ) {
        this.widthLimit = widthLimit
        this.heightLimit = heightLimit
        isRectangle = true
        mRectList.addAll(list)
        mRectCount = list.size
        Log.d(tag, "initZoneRect: relativeScaleX = $relativeScaleX,relativeScaleY = $relativeScaleY")
        for (i in mRectList.indices) {
            val rect = mRectList[i]
            rect.left = rect.getRelativeX() * relativeScaleX
            rect.top = rect.getRelativeY() * relativeScaleY
            rect.right = (rect.getRelativeWidth() + rect.getRelativeX()) * relativeScaleX
            rect.bottom = (rect.getRelativeHeight() + rect.getRelativeY()) * relativeScaleY
            Log.d(
                tag, "initZoneRect: left = " + rect.left + ",top = " + rect.top + ",right = " + rect.right +
                        ",bottom = " + rect.bottom
            )
        }
        if (mRectList.size > 0) {
            selectRectF = mRectList[0]
            isSelect = true
        }
        val selectRect = selectRectF
        if (selectRect != null) {
            mRectList.remove(selectRect)
            mRectList.add(selectRect)
        }
        invalidate()
        mZoneCallBack = callBack
    }

    val rectSize: Int
        get() = mRectList.size
    /**
     * In NEW_LPD the single polygon counts as 1 only when it has both points and line points.
     * Other modes count the list entries.
     */
    val polygonSize: Int
        get() = if (mZoneMode == ZoneMode.NEW_LPD) {
            if (mPolygonList!!.size > 0 && !mPolygonList!![0].getPoints()
                    .isEmpty() && !mPolygonList!![0].getLinePoints()
                    .isEmpty()
            ) {
                1
            } else {
                0
            }
        } else {
            mPolygonList!!.size
        }

    /**
     * Rectangle mode draws only rectangles. In polygon modes that have both, guide lines are drawn
     * under the polygons.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 调用绘制的内容
        if (isRectangle) {
            //绘制矩形框
            drawRect(canvas)
        } else {
            // The line branches unwrap canvas with !!, while drawPolygon also accepts a null
            // canvas.
            when (mZoneMode) {
                ZoneMode.LINE -> drawLine(canvas!!)
                ZoneMode.RECT_AND_LINE -> {
                    drawLine(canvas!!)
                    drawPolygon(canvas)
                }

                ZoneMode.NEW_LPD -> {
                    drawLine(canvas!!)
                    drawPolygon(canvas)
                }

                ZoneMode.POLYGON -> {
                    drawPolygon(canvas)
                }

                else -> {
                }
            }
        }

    }

    /**
     * Keeps every shape at the same place in limit space when the view resizes. Coordinates are
     * divided by the old scale, the new scale (w + 0.5) / widthLimit is computed, the undo
     * snapshot is rescaled, and the live coordinates are multiplied by the new scale. Example: a
     * view 1080 px wide with widthLimit 704 gives a scale of about 1.535.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val changeX = relativeScaleX
        val changeY = relativeScaleY
        //返回size的时候重新计算坐标值。
        convertCoordinate()
        // convertCoordinate must run while the old scale is still set, and the multiplication
        // below must use the new one; swapping the order would scale shapes by the wrong factor.
        relativeScaleX = (w + 0.5f).toFloat() / widthLimit
        relativeScaleY = (h + 0.5f).toFloat() / heightLimit //0.5为坐标补偿
        //更新撤销列表坐标。
        saveCurrentPolygonList(isChanged = true, changeX, changeY)
        // Rectangles are rebuilt from their relative values, not from the edges divided above.
        for (rect in mRectList) {
            rect.left = rect.getRelativeX() * relativeScaleX
            rect.top = rect.getRelativeY() * relativeScaleY
            rect.right = (rect.getRelativeWidth() + rect.getRelativeX()) * relativeScaleX
            rect.bottom = (rect.getRelativeHeight() + rect.getRelativeY()) * relativeScaleY
        }
        for (polygon in mPolygonList!!) {
            for (point in polygon.getPoints()) {
                point.x = point.x * relativeScaleX
                point.y = point.y * relativeScaleY
            }
            for (point in polygon.getLinePoints()) {
                point.x = point.x * relativeScaleX
                point.y = point.y * relativeScaleY
            }
        }
    }

    /**
     * Press position of the last rectangle touch, written by rectDownEvent.
     */
    private var downX = 0f
    private var downY = 0f

    /**
     * 对外获取坐标值
     */
    private fun convertCoordinate() {
        // Divides the live polygon points by the current scale, returning them to limit space;
        // onSizeChanged then multiplies them by the new scale.
        for (rect in mRectList) {
            rect.left = rect.getRelativeX() / relativeScaleX
            rect.top = rect.getRelativeY() / relativeScaleY
            rect.right = (rect.getRelativeX() + rect.getRelativeWidth()) / relativeScaleX
            rect.bottom = (rect.getRelativeY() + rect.getRelativeHeight()) / relativeScaleY
        }
        for (polygon in mPolygonList!!) {
            for (point in polygon.getPoints()) {
                point.x = point.x / relativeScaleX
                point.y = point.y / relativeScaleY
            }
            for (point in polygon.getLinePoints()) {
                point.x = point.x / relativeScaleX
                point.y = point.y / relativeScaleY
            }
        }
    }

    /**
     * TRANSPARENT is ignored, so this setter cannot clear the colour. The first non-transparent
     * frame colour is copied into the point and direction colours unless those were already set.
     * The copy goes through their setters, which mark them as set, so later frame colours no
     * longer reach them.
     */
    fun setFrameSelectedColor(color: Int) {
        if (color == Color.TRANSPARENT) {
            return
        }
        frameSelectedColor = color
        if (!isSetSelectedPointColor) {
            //沒设定情况下使之同步边线颜色
            setPointSelectedColor(frameSelectedColor)
        }
        if (!isSetSelectedDirectionColor) {
            setDirectionSelectColor(frameSelectedColor)
        }
    }

    fun getFrameSelectedColor(): Int {
        return frameSelectedColor
    }

    /**
     * Follows the same rules as setFrameSelectedColor, applied to the unselected point and
     * direction colours.
     */
    fun setFrameUnselectedColor(color: Int) {
        if (color == Color.TRANSPARENT) {
            return
        }
        frameUnselectedColor = color
        if (!isSetUnselectedPointColor) {
            //沒设定情况下使之同步边线颜色
            setPointUnselectedColor(frameUnselectedColor)
        }
        if (!isSetUnselectedDirectionColor) {
            setDirectionUnSelectColor(frameUnselectedColor)
        }
    }

    fun getFrameUnselectedColor(): Int {
        return frameUnselectedColor
    }

    /**
     * Marks the point colour as set, which stops frame colours from being copied into it.
     */
    fun setPointSelectedColor(color: Int) {
        if (color == Color.TRANSPARENT) {
            return
        }
        pointSelectedColor = color
        isSetSelectedPointColor = true
    }

    fun getPointSelectedColor(): Int {
        return pointSelectedColor
    }

    fun setPointUnselectedColor(color: Int) {
        if (color == Color.TRANSPARENT) {
            return
        }
        pointUnselectedColor = color
        isSetUnselectedPointColor = true
    }

    fun getPointUnselectedColor(): Int {
        return pointUnselectedColor
    }

    /**
     * Unlike the frame and point setters, this accepts TRANSPARENT, which makes drawPolygon skip
     * the fill.
     */
    fun setAreaSelectedColor(color: Int) {
        areaSelectedColor = color
    }

    fun getAreaSelectedColor(): Int {
        return areaSelectedColor
    }

    fun setAreaUnselectedColor(color: Int) {
        areaUnselectedColor = color
    }

    fun getAreaUnselectedColor(): Int {
        return areaUnselectedColor
    }

    /**
     * Switches both touch routing and drawing between rectangles and polygons; the init methods
     * also set this flag.
     */
    fun setRectangle(rectangle: Boolean) {
        isRectangle = rectangle
    }

    fun isNewLpdType(): Boolean {
        return isNewLpdType
    }

    fun setNewLpdType(newLpdType: Boolean) {
        isNewLpdType = newLpdType
    }

    /**
     * Arrows and A/B labels are drawn only while this is on, and addPolygon attaches a default
     * direction only then.
     */
    fun showRuleDirection(show: Boolean) {
        mShowRuleDirection = show
    }

    /**
     * Sets the explicit direction colour for selected shapes; TRANSPARENT is ignored, and the
     * colour is marked as set so frame colours no longer override it.
     */
    fun setDirectionSelectColor(directionSelectColor: Int) {
        if (directionSelectColor == Color.TRANSPARENT) {
            return
        }
        this.directionSelectColor = directionSelectColor
        isSetSelectedDirectionColor = true
    }

    fun getDirectionSelectColor(): Int {
        return directionSelectColor
    }

    fun getDirectionUnSelectColor(): Int {
        return directionUnSelectColor
    }

    fun setDirectionUnSelectColor(directionUnSelectColor: Int) {
        if (directionUnSelectColor == Color.TRANSPARENT) {
            return
        }
        this.directionUnSelectColor = directionUnSelectColor
        isSetUnselectedDirectionColor = true
    }
}
