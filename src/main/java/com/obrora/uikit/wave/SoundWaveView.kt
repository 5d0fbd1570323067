/*
 * Draws a rounded rectangle with an optional downward triangle at its bottom centre, plus a row of
 * vertical bars mirrored above and below the body's centre line. onLayout records the size and
 * derives the centre line and the bar height unit that onDraw and drawWave read. startAnim runs
 * two looping animators together in one AnimatorSet, each calling invalidate on update. One steps
 * mWaveFactor from 0 to 5 to shift the bar-height pattern, and the other steps mColorFactor from 0
 * to 2 to rotate bar colours. stopAnim halts both and leaves the last factors in place.
 */
package com.obrora.uikit.wave

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.obrora.uikit.R

class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    companion object {
        private const val DEFAULT_BG_COLOR = Color.WHITE
        private const val DEFAULT_CONTENT_COLOR = Color.BLUE
        private const val DEFAULT_WAVE_WIDTH = 6f
        private const val DEFAULT_SHOW_TRIANGLE = true
        private const val DEFAULT_TRIANGLE_WIDTH = 16
        private const val DEFAULT_TRIANGLE_HEIGHT = 20
        private const val DEFAULT_X_RADIUS = 26f
        private const val DEFAULT_Y_RADIUS = 26f
        private const val DEFAULT_UNIT_HEIGHT = 15
        private const val DEFAULT_PADDING_LEFT = 50f
        private const val DEFAULT_PADDING_RIGHT = 50f

        /**
         * Maps fractions of each cycle to pattern offsets 0 through 5; int interpolation
         * truncates, so the offset rises in steps of about 0.2 of the cycle.
         */
        private val keyframe0: Keyframe = Keyframe.ofInt(0.1f, 0)
        private val keyframe1: Keyframe = Keyframe.ofInt(0.3f, 1)
        private val keyframe2: Keyframe = Keyframe.ofInt(0.5f, 2)
        private val keyframe3: Keyframe = Keyframe.ofInt(0.7f, 3)
        private val keyframe4: Keyframe = Keyframe.ofInt(0.9f, 4)
        private val keyframe5: Keyframe = Keyframe.ofInt(1.0f, 5)
        /**
         * The property name matters only to an ObjectAnimator; the ValueAnimator in startAnim
         * reads the stepped int back through animatedValue. The holder lives in the companion, so
         * every view's animator is built from this same object.
         */
        private val holder: PropertyValuesHolder = PropertyValuesHolder
            .ofKeyframe("mWaveFactor", keyframe0, keyframe1, keyframe2, keyframe3, keyframe4, keyframe5)

        fun getHolder(): PropertyValuesHolder {
            return holder
        }

        /**
         * Three colour steps, 0, 1 and 2, one per entry of colors, reached at 0.1, 0.5 and 1.0 of
         * the cycle.
         */
        private val keyframe10: Keyframe = Keyframe.ofInt(0.1f, 0)
        private val keyframe11: Keyframe = Keyframe.ofInt(0.5f, 1)
        private val keyframe12: Keyframe = Keyframe.ofInt(1.0f, 2)

        private val colorHolder = PropertyValuesHolder
            .ofKeyframe("mColorFactor", keyframe10, keyframe11, keyframe12)

        fun getColorHolder(): PropertyValuesHolder {
            return colorHolder
        }
    }

    /**
     * paint
     */
    private val mPaint by lazy(LazyThreadSafetyMode.NONE) { Paint() }
    private var mBgColor = DEFAULT_BG_COLOR
    private var mContentColor = DEFAULT_CONTENT_COLOR
    private var mWaveWidth = DEFAULT_WAVE_WIDTH
    private var mShowTriangle = DEFAULT_SHOW_TRIANGLE

    /**
     * triangle
     */
    private var mTriangleHeight = DEFAULT_TRIANGLE_HEIGHT
    /**
     * Used as a half-width: the pointer spans from the middle minus this to the middle plus this,
     * so the default 16 gives a 32-pixel base.
     */
    private var mTriangleHalfW = DEFAULT_TRIANGLE_WIDTH

    /**
     * round bcg radius
     */
    private var mXRadius = DEFAULT_X_RADIUS
    private var mYRadius = DEFAULT_Y_RADIUS

    /**
     * 水波波动差数
     */
    private var mWaveFactor = 0
    /**
     * Offset added to the bar index when choosing from colors; animated from 0 to 2.
     */
    private var mColorFactor = 0

    /**
     * view size
     */
    private val mTmpRect = RectF()
    private var mWidth = 0
    private var mHeight = 0

    /**
     * 三角区域
     */
    private val mPath = Path()

    /**
     * 部分尺寸定义
     */
    private var mCenterY = 0 // 居中高度
    /**
     * Recomputed in onLayout as a tenth of mCenterY, which replaces the attribute or default
     * value.
     */
    private var mUnitHeight = DEFAULT_UNIT_HEIGHT //单位波动基准高度

    /**
     * Height multipliers cycled across the bars; with mUnitHeight 4 they give half-heights of 4,
     * 12, 4, 12 and 20 pixels.
     */
    private val array : Array<Int> = arrayOf<Int>(1, 3, 1, 3, 5)

    /**
     * 左右贴紧X坐标
     */
    private var mPaddingLeft = DEFAULT_PADDING_LEFT
    private var mPaddingRight = DEFAULT_PADDING_RIGHT

    /**
     * Three alpha variants of one resource colour (0.6, 1 and 0.3), applied in turn to each group
     * of seven bars.
     */
    private val colors = arrayOf<Int>(ColorUtils.setAlphaComponent(context.getColor(R.color.wave_color), 0.6f),
        ColorUtils.setAlphaComponent(context.getColor(R.color.wave_color), 1f),
        ColorUtils.setAlphaComponent(context.getColor(R.color.wave_color), 0.3f))

    private var valueAnimator: ValueAnimator? = null
    private var colorAnimator: ValueAnimator? = null
    private var animatorSet: AnimatorSet? = null

    init {
        attrs?.let {
            // Values are read as raw numbers, so triangle sizes and radii are used directly as
            // pixels and are not scaled by density.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveStyle)
            mBgColor = typedArray.getColor(R.styleable.WaveStyle_bgColor, DEFAULT_BG_COLOR)
            mContentColor = typedArray.getColor(R.styleable.WaveStyle_contentColor, DEFAULT_CONTENT_COLOR)
            mWaveWidth = typedArray.getFloat(R.styleable.WaveStyle_waveWidth, DEFAULT_WAVE_WIDTH)
            mShowTriangle = typedArray.getBoolean(R.styleable.WaveStyle_showTriangle, DEFAULT_SHOW_TRIANGLE)
            mTriangleHalfW = typedArray.getInt(R.styleable.WaveStyle_triangleWidth, DEFAULT_TRIANGLE_WIDTH)
            mTriangleHeight = typedArray.getInt(R.styleable.WaveStyle_triangleHeight, DEFAULT_TRIANGLE_HEIGHT)
            mXRadius = typedArray.getFloat(R.styleable.WaveStyle_xRadius, DEFAULT_X_RADIUS)
            mYRadius = typedArray.getFloat(R.styleable.WaveStyle_yRadius, DEFAULT_Y_RADIUS)
            mUnitHeight = typedArray.getInt(R.styleable.WaveStyle_unitHeight, DEFAULT_UNIT_HEIGHT)
            typedArray.recycle()
        }
        // Sets the round cap that gives the bars rounded ends; the colour set here is replaced
        // before anything is drawn.
        initPaint()
    }

    /**
     * 绘制波浪
     */
    private fun drawWave(canvas: Canvas) {
        mPaint.strokeWidth = mWaveWidth
        mPaint.color = mContentColor
        val baseline = mCenterY.toFloat() //居中线

        val length = array.size

        val length1 = colors.size
        // Bars sit 15 pixels apart: for a width of 400, (400 - 50 - 50) / 15 = 20, and the
        // inclusive range draws 21 bars at x = 50, 65, ..., 350. Before layout the count is
        // negative, so no bars are drawn.
        val count = ((mWidth - mPaddingLeft - mPaddingRight).toInt() / 15)

        val start1 = mColorFactor
        var count1 = 0

        // count1 runs 1 to 6 and then resets to 0, so a colour is picked at bars 0, 7, 14 and so
        // on. With mColorFactor 0 those bars take colors[0], colors[1] and colors[2], since 7 % 3
        // = 1 and 14 % 3 = 2.
        for (index in 0..count){

            // 每 7 条线切换一次颜色
            if (count1 == 0){
                mPaint.color = colors[(start1 + index) % length1]
                count1++
            } else if (count1 == 6){
                count1 = 0
            } else {
                count1++
            }

            val index0 = index
            val colValue: Float = (index0 + mWaveFactor).toFloat()
            // mWaveFactor 最大 5 最小 0

            val x0 = mPaddingLeft + index * 15

            // Adding mWaveFactor shifts the pattern by one bar per step: with factor 1, bar 2
            // reads array[3] = 3, so with mUnitHeight 4 it reaches 12 pixels above the centre
            // line.
            val y0 = baseline - (mUnitHeight * array[colValue.toInt() % length])

            // drawLine ignores the paint's style, so the FILL left by onDraw still draws stroked
            // bars mWaveWidth wide.
            canvas.drawLine(x0.toFloat(), baseline, x0.toFloat(), y0 , mPaint)
            // 对称画法
            val y1 = baseline + (mUnitHeight * array[colValue.toInt() % length])
            // The mirrored half below the centre line makes each bar twice the computed height in
            // total.
            canvas.drawLine(x0.toFloat(), baseline, x0.toFloat(), y1, mPaint)
        }
    }


    /**
     * True only when visibility is VISIBLE; only this view's own visibility is checked.
     */
    private fun enableAnim(): Boolean =
        visibility != View.GONE && visibility != View.INVISIBLE


    private fun initPaint() {
        mPaint.isAntiAlias = true
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.style = Paint.Style.STROKE
        mPaint.color = mBgColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 背景+三角
        mPaint.style = Paint.Style.FILL
        // The paint is shared with drawWave, which changes its colour and stroke, so style and
        // colour are set again on every frame.
        mPaint.color = mBgColor
        mTmpRect.left = 0f
        mTmpRect.top = 0f
        mTmpRect.right = mWidth.toFloat()
        // With the pointer shown, the body stops mTriangleHeight above the bottom and leaves that
        // strip for the triangle.
        mTmpRect.bottom = if (mShowTriangle) (mHeight - mTriangleHeight).toFloat() else mHeight.toFloat()
        canvas.drawRoundRect(mTmpRect, mXRadius, mYRadius, mPaint) // 绘制背景

        // 三角
        if (mShowTriangle) { //绘制三角
            val middle = mWidth / 2
            val topY = mHeight - mTriangleHeight //边角处y轴坐标
            canvas.save()
            mPaint.strokeJoin = Paint.Join.ROUND //圆形连接
            mPath.reset()
            // Runs from the left base corner down to the tip at the bottom centre and back up;
            // filling closes the path along the body's lower edge.
            mPath.moveTo((middle - mTriangleHalfW).toFloat(), topY.toFloat())
            mPath.lineTo(middle.toFloat(), mHeight.toFloat())
            mPath.lineTo((middle + mTriangleHalfW).toFloat(), topY.toFloat())
            canvas.drawPath(mPath, mPaint)
            canvas.restore()
        }

        //波浪
        drawWave(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        mWidth = right - left
        mHeight = bottom - top
        // Centre of the body only: with height 100 and triangle height 20, mCenterY is 40 and
        // mUnitHeight is 4, so the tallest bar (multiplier 5) spans y 20 to 60.
        mCenterY = (if (mShowTriangle) mHeight - mTriangleHeight else mHeight)/ 2
        mUnitHeight = mCenterY / 10
    }

    /**
     * 开始动画
     */
    fun startAnim() {
        // Returns without starting while the view is hidden, so a view shown later needs another
        // call.
        if (!enableAnim()) return
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator
                    .ofPropertyValuesHolder(getHolder())
        }
        // The listener copies the stepped 0 to 5 value into mWaveFactor and redraws; with RESTART
        // and INFINITE repeats, the pattern jumps from 5 back to 0 each second.
        valueAnimator?.let {
            it.addUpdateListener { animation ->
                mWaveFactor = animation.animatedValue as Int
                invalidate()
            }
            it.duration = 1000 // 1s
            it.repeatMode = ValueAnimator.RESTART
            it.repeatCount = ValueAnimator.INFINITE
        }

        if (colorAnimator == null) {
            colorAnimator = ValueAnimator.ofPropertyValuesHolder(colorHolder)
        }

        // Same loop for colours: mColorFactor cycles 0, 1, 2 once per second.
        colorAnimator?.apply {
            addUpdateListener { animation ->
                mColorFactor = animation.getAnimatedValue() as Int
                invalidate()
            }
            duration = 1000 // 1s
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        if (animatorSet == null) {
            animatorSet = AnimatorSet()
        }

        animatorSet?.apply {
            // Both children run together, and the set's 1000 ms duration is applied to each child.
            playTogether(valueAnimator, colorAnimator)
            setDuration(1000)
            start()
        }


    }


    fun setBgColor(color: Int) {
        // There is no invalidate here, so the new colour shows on the next draw, such as the next
        // animation frame.
        mBgColor = color
    }

    fun stopAnim(){
        // Pausing the set and then cancelling each child stops updates; mWaveFactor and
        // mColorFactor keep their last values, so the last frame stays on screen.
        animatorSet?.pause()
        valueAnimator?.cancel()
        colorAnimator?.cancel()
    }

}
