/*
 * Draws one month as a 7×7 grid, a row of weekday initials over six week rows, and turns taps into
 * either a single-day selection or a Monday-to-Sunday range, depending on whether a range listener
 * is set. The shown month, the single selection and the range bounds are state shared by the
 * navigation methods, the two selection paths and onDraw. Every change calls invalidate, and
 * onDraw repaints from that state. A tap is mapped to a day by dayAt and then passed to select or
 * selectWeekOf; selectWeekOf ends in setSelectCalendarRange, so taps and programmatic ranges
 * report through the same callbacks. Today is re-read from the clock on each call, and a single
 * day or a range start after it is refused.
 */
package com.obrora.uikit.calendar.calendarview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.obrora.uikit.R
import java.util.Calendar

/**
 * One month at a time, Monday first: a row of weekday initials over up to six weeks. Days after
 * today are out of range.
 *
 * Without a range listener a tap selects one day (OnCalendarSelectListener). With one, a tap
 * selects the Monday-to-Sunday week around the day, as setSelectCalendarRange does
 * (OnCalendarRangeSelectListener).
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Fired only when showMonth actually moves to another year or month.
     */
    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    /**
     * isClick is true for a tap and false when scrollToCalendar selects the day.
     */
    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: CalendarDate?)
        fun onCalendarSelect(calendar: CalendarDate, isClick: Boolean)
    }

    /**
     * onSelectOutOfRange comes from setSelectCalendarRange with isOutOfMinRange false;
     * onCalendarSelectOutOfRange comes from tapping a future day in week mode.
     */
    interface OnCalendarRangeSelectListener {
        fun onCalendarSelectOutOfRange(calendar: CalendarDate?)
        fun onSelectOutOfRange(calendar: CalendarDate?, isOutOfMinRange: Boolean)
        fun onCalendarRangeSelect(calendar: CalendarDate, isEnd: Boolean)
        fun onCalendarRangeSelect(startCalendar: CalendarDate, endCalendar: CalendarDate)
    }

    private var monthChangeListener: OnMonthChangeListener? = null
    private var selectListener: OnCalendarSelectListener? = null
    /**
     * Whether this is set decides the tap mode in onTouchEvent and whether scrollToCalendar
     * selects anything.
     */
    private var rangeListener: OnCalendarRangeSelectListener? = null

    /**
     * curYear and curMonth are getters with no backing field, so reading them before their
     * declaration in this initializer already gives the current month.
     */
    private var showYear = curYear
    private var showMonth = curMonth
    /**
     * The single-day selection; onDraw circles it as well as every day in rangeStart..rangeEnd,
     * and neither selection path clears the other.
     */
    private var selected: CalendarDate? = null
    private var rangeStart: CalendarDate? = null
    private var rangeEnd: CalendarDate? = null

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.dialog_btn_color)
    }
    /**
     * Monday-first initials, matching the column order that leadingCells assumes.
     */
    private val weekdays = arrayOf("M", "T", "W", "T", "F", "S", "S")

    /**
     * Each read asks Calendar anew, so today and the out-of-range limit follow the clock without
     * any refresh.
     */
    val curYear: Int get() = Calendar.getInstance().get(Calendar.YEAR)
    val curMonth: Int get() = Calendar.getInstance().get(Calendar.MONTH) + 1
    val curDay: Int get() = Calendar.getInstance().get(Calendar.DATE)

    fun setOnMonthChangeListener(listener: OnMonthChangeListener) {
        monthChangeListener = listener
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener) {
        selectListener = listener
    }

    fun setOnCalendarRangeSelectListener(listener: OnCalendarRangeSelectListener) {
        rangeListener = listener
    }

    /** Shows today's month and, selecting one day, selects today. */
    fun scrollToCurrent() {
        scrollToCalendar(curYear, curMonth, curDay)
    }

    /**
     * Shows the month of the date and, selecting one day, selects it (a day past the month's end
     * selects its last day).
     */
    fun scrollToCalendar(year: Int, month: Int, day: Int) {
        showMonth(year, month)
        // In week mode only the month changes, and nothing is selected.
        if (rangeListener != null) return
        // Measured on day 1 so the maximum is that month's; day 31 in a 30-day month then selects
        // day 30, and day 0 selects day 1.
        val last = CalendarDate(year, month, 1).toCalendar().getActualMaximum(Calendar.DATE)
        select(CalendarDate(year, month, day.coerceIn(1, last)), false)
    }

    fun scrollToPreMonth() {
        // January steps back to December of the previous year; scrollToNextMonth mirrors this at
        // December.
        if (showMonth == 1) showMonth(showYear - 1, 12) else showMonth(showYear, showMonth - 1)
    }

    fun scrollToNextMonth() {
        if (showMonth == 12) showMonth(showYear + 1, 1) else showMonth(showYear, showMonth + 1)
    }

    /** Selects start..end and shows the start's month; a start after today is out of range. */
    fun setSelectCalendarRange(
        startYear: Int, startMonth: Int, startDay: Int,
        endYear: Int, endMonth: Int, endDay: Int
    ) {
        val start = CalendarDate(startYear, startMonth, startDay)
        val end = CalendarDate(endYear, endMonth, endDay)
        // Only the start is tested, so a week that holds today can end on a later Sunday and still
        // be selected and drawn.
        if (start > today()) {
            rangeListener?.onSelectOutOfRange(start, false)
            return
        }
        rangeStart = start
        rangeEnd = end
        showMonth(startYear, startMonth)
        invalidate()
        // Listeners receive the start (isEnd false), then the end (isEnd true), then both
        // together, in that order.
        rangeListener?.let {
            it.onCalendarRangeSelect(start, false)
            it.onCalendarRangeSelect(end, true)
            it.onCalendarRangeSelect(start, end)
        }
    }

    private fun today() = CalendarDate(curYear, curMonth, curDay)

    private fun showMonth(year: Int, month: Int) {
        val changed = year != showYear || month != showMonth
        showYear = year
        showMonth = month
        invalidate()
        if (changed) monthChangeListener?.onMonthChange(year, month)
    }

    private fun select(date: CalendarDate, isClick: Boolean) {
        // A future day is reported instead of stored, which leaves any earlier selection in place.
        if (date > today()) {
            selectListener?.onCalendarOutOfRange(date)
            return
        }
        selected = date
        invalidate()
        selectListener?.onCalendarSelect(date, isClick)
    }

    private fun selectWeekOf(date: CalendarDate) {
        if (date > today()) {
            rangeListener?.onCalendarSelectOutOfRange(date)
            return
        }
        val monday = date.toCalendar()
        // Walks back at most six days; a Wednesday, for example, steps back twice. The week may
        // begin in the previous month, and that month is the one shown afterwards.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) monday.add(Calendar.DATE, -1)
        val sunday = (monday.clone() as Calendar).apply { add(Calendar.DATE, 6) }
        val start = CalendarDate.of(monday)
        val end = CalendarDate.of(sunday)
        // Routing through setSelectCalendarRange reuses its start check and its three callbacks;
        // the Monday is never after today here, because the tapped day was not.
        setSelectCalendarRange(start.year, start.month, start.day, end.year, end.month, end.day)
    }

    /** Blank cells before the 1st of the shown month. */
    private fun leadingCells(): Int {
        val first = CalendarDate(showYear, showMonth, 1).toCalendar().get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so a month starting on Monday needs 0
        // blanks and one starting on Sunday needs (1 - 2 + 7) % 7 = 6.
        return (first - Calendar.MONDAY + 7) % 7
    }

    private fun daysInMonth() = CalendarDate(showYear, showMonth, 1).toCalendar().getActualMaximum(Calendar.DATE)

    /** The day under (x, y), or null for the weekday row and blank cells. */
    private fun dayAt(x: Float, y: Float): CalendarDate? {
        if (width == 0 || height == 0) return null
        // The view is split into 7 equal columns and 7 rows, with row 0 holding the weekday
        // initials; the column is clamped so a touch on the right edge stays in column 6.
        val column = (x / (width / 7f)).toInt().coerceIn(0, 6)
        val row = (y / (height / 7f)).toInt()
        if (row < 1) return null
        // With 3 leading blanks, row 1 column 0 gives day -2, a blank and so null, and row 1
        // column 3 gives day 1; numbers past the month's length also give null.
        val day = (row - 1) * 7 + column - leadingCells() + 1
        return if (day in 1..daysInMonth()) CalendarDate(showYear, showMonth, day) else null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
        // view so that the ACTION_UP arrives; only the release acts.
        if (event.action == MotionEvent.ACTION_UP) {
            val date = dayAt(event.x, event.y) ?: return true
            if (rangeListener != null) selectWeekOf(date) else select(date, true)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cellW = width / 7f
        val cellH = height / 7f
        textPaint.textSize = cellH * 0.4f
        // ascent is negative and descent positive, so this shift puts the text's vertical centre
        // on the y it is drawn at.
        val offset = -(textPaint.descent() + textPaint.ascent()) / 2
        textPaint.color = ContextCompat.getColor(context, R.color.uikit_text_secondary)
        for (i in 0 until 7) canvas.drawText(weekdays[i], cellW * (i + 0.5f), cellH / 2 + offset, textPaint)
        val lead = leadingCells()
        val today = today()
        for (day in 1..daysInMonth()) {
            val date = CalendarDate(showYear, showMonth, day)
            val cell = lead + day - 1
            val cx = cellW * (cell % 7 + 0.5f)
            // Week rows start below the header row, hence the +1.5: the first week's centre sits
            // one and a half cells down.
            val cy = cellH * (cell / 7 + 1.5f)
            val start = rangeStart
            val end = rangeEnd
            val marked = date == selected || (start != null && end != null && date >= start && date <= end)
            if (marked) canvas.drawCircle(cx, cy, minOf(cellW, cellH) * 0.42f, markPaint)
            // Marked days are white on the filled circle even when they lie after today, and other
            // future days are greyed with the divider colour.
            val color = when {
                marked -> R.color.white
                date > today -> R.color.uikit_divider
                else -> R.color.uikit_text_primary
            }
            textPaint.color = ContextCompat.getColor(context, color)
            canvas.drawText(day.toString(), cx, cy + offset, textPaint)
        }
    }
}
