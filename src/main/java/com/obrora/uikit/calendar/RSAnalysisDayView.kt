/*
 * A day-picker panel that wraps a CalendarView with year and month arrow buttons, a today button
 * and an overlay that hides the panel. The fields year, month and day hold the date the panel is
 * on, with month counted 1 to 12. The calendar's month-change listener and selection callback keep
 * them up to date. The arrow handlers and scrollToNextDay/scrollToPreDay work out a target date
 * from these fields and ask the calendar to scroll to it. Each selection is passed to the
 * day-change callback with a flag that says whether it is the calendar's current day. getDayString
 * and getSearchDateString format the stored date.
 */
package com.obrora.uikit.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.obrora.uikit.R
import com.obrora.uikit.calendar.calendarview.CalendarDate
import com.obrora.uikit.calendar.calendarview.CalendarView

import java.text.SimpleDateFormat
import java.util.Calendar

class RSAnalysisDayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    CalendarView.OnCalendarSelectListener {
    private val mRootView: View
    private val mCalendarView: CalendarView

    private val mYear: TextView
    private val mMonth: TextView
    private val mYearLeftImg: ImageView
    private val mYearRightImg: ImageView
    private val mMonthLeftImg: ImageView
    private val mMonthRightImg: ImageView
    private val mThisDay: TextView
    private val mOverlayView: View

    /**
     * Seeded from the device clock. month is stored 1-based, so Calendar.MONTH gets +1 here and -1
     * wherever a Calendar is built from it.
     */
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    private var month = Calendar.getInstance().get(Calendar.MONTH) + 1
    private var day = Calendar.getInstance().get(Calendar.DATE)

    /**
     * Receives year, 1-based month, day and whether that date is the calendar's current day. It
     * stays null until setDayChangeCallback is called, and until then selections are not reported.
     */
    private var mDayChangeCallback : ((Int, Int, Int, Boolean)->Unit) ?= null

    init {
        // With attachToRoot true, inflate returns this view itself, so mRootView is the whole
        // panel and the overlay click hides all of it.
        mRootView = LayoutInflater.from(context).inflate(R.layout.rs_calendar_day_view, this, true)

        mCalendarView = mRootView.findViewById(R.id.calendar_view)

        mYear = mRootView.findViewById(R.id.year)
        mMonth = mRootView.findViewById(R.id.month)
        mYearLeftImg = mRootView.findViewById(R.id.year_ic_left)
        mYearRightImg = mRootView.findViewById(R.id.year_ic_right)
        mMonthLeftImg = mRootView.findViewById(R.id.month_ic_left)
        mMonthRightImg = mRootView.findViewById(R.id.month_ic_right)
        mThisDay = mRootView.findViewById(R.id.this_day)
        mOverlayView = mRootView.findViewById(R.id.overlay_view)

        mYear.text = "$year"
        mMonth.text = getMonthString(month)
        mThisDay.text = StringUtils.getString(R.string.uikit_today)

        mCalendarView.scrollToCurrent()
        // Keeps year and month in step with the month the calendar reports after any scroll,
        // including scrolls started by the arrow buttons; day is not touched here.
        mCalendarView.setOnMonthChangeListener { y, m ->
            year = y
            month = m
            mYear.text = "$y"
            mMonth.text = getMonthString(m)
        }
        mCalendarView.setOnCalendarSelectListener(this)
        // The year arrows change only year and ask the calendar for the same month and day in the
        // new year; the year label is then updated by the month-change listener.
        mYearLeftImg.setOnClickListener {
            year--
            mCalendarView.scrollToCalendar(year, month, day)
        }
        mYearRightImg.setOnClickListener {
            year++
            mCalendarView.scrollToCalendar(year, month, day)
        }

        mMonthLeftImg.setOnClickListener {
            mCalendarView.scrollToPreMonth()
        }

        mMonthRightImg.setOnClickListener {
            mCalendarView.scrollToNextMonth()
        }

        mThisDay.setOnClickListener {
            mCalendarView.scrollToCurrent()
        }

        mOverlayView.setOnClickListener {
            mRootView.visibility = View.GONE
        }
    }

    override fun onCalendarOutOfRange(calendar: CalendarDate?) {
    }

    override fun onCalendarSelect(calendar: CalendarDate, isClick: Boolean) {
        year = calendar.year
        month = calendar.month
        day = calendar.day
        // Compared with the calendar's curYear, curMonth and curDay rather than with the device
        // clock.
        val isCurrentDay = mCalendarView.curYear == year && mCalendarView.curMonth == month && mCalendarView.curDay == day

        mDayChangeCallback?.invoke(calendar.year, calendar.month, calendar.day, isCurrentDay)
    }



    /**
     * Returns the localized today string when the stored date matches the calendar's current day,
     * otherwise the stored date formatted with dateFormat. The Calendar keeps the present time of
     * day, so any time fields in the pattern show the current time.
     */
    fun getDayString(dateFormat: SimpleDateFormat): String {
        val tempDay = if (mCalendarView.curYear == year && mCalendarView.curMonth == month && mCalendarView.curDay == day) {
            StringUtils.getString(R.string.uikit_today)
        }else{
            val mCurCalendar = Calendar.getInstance()
            mCurCalendar.set(year, month - 1, day)
            dateFormat.format(mCurCalendar.time)
        }
        return tempDay
    }

    /**
     * Takes a 1-based month, so 1 maps to index 0 of month_string_array; a value outside the
     * array's range throws.
     */
    fun getMonthString(month: Int): String {
        val monthList = context.resources.getStringArray(R.array.month_string_array)
        return monthList[month - 1]
    }

    fun getSearchDateString(dateFormat: SimpleDateFormat): String {
        val mCurCalendar = Calendar.getInstance()
        mCurCalendar.set(year, month - 1, day)
        return dateFormat.format(mCurCalendar.time)
    }

    fun scrollToNextDay() {
        // Calendar.add rolls over month and year ends, so stepping forward from day 31 of month 12
        // gives day 1 of month 1 in year + 1. The stored fields are not changed here.
        val mCurCalendar = Calendar.getInstance().apply { set(year, month - 1, day) }
        val nextCalendar = (mCurCalendar.clone() as Calendar).apply { this.add(Calendar.DATE, 1) }
        mCalendarView.scrollToCalendar(nextCalendar.get(Calendar.YEAR), nextCalendar.get(Calendar.MONTH) + 1, nextCalendar.get(Calendar.DATE))
    }

    fun scrollToPreDay() {
        val mCurCalendar = Calendar.getInstance().apply { set(year, month - 1, day) }
        val nextCalendar = (mCurCalendar.clone() as Calendar).apply { this.add(Calendar.DATE, -1) }
        mCalendarView.scrollToCalendar(nextCalendar.get(Calendar.YEAR), nextCalendar.get(Calendar.MONTH) + 1, nextCalendar.get(Calendar.DATE))
    }

    fun setDayChangeCallback(callback: (y: Int, m: Int, d: Int, isToday: Boolean) -> Unit) {
        mDayChangeCallback = callback
    }
}
