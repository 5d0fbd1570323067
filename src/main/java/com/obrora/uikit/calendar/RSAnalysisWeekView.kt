/*
 * Shows a month calendar in which a Monday-to-Sunday week is selected as a range, with year and
 * month headers, arrow buttons and a "this week" link. selectWeekRange works out the week from
 * today or from the stored start day and passes it to CalendarView.setSelectCalendarRange.
 * Range-select events from the CalendarView arrive in onCalendarRangeSelect, which stores the
 * start and end days and forwards them as six ints to the registered callback. The year and month
 * fields follow the CalendarView's month changes, so the year arrows scroll relative to the page
 * currently shown.
 */
package com.obrora.uikit.calendar

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.obrora.uikit.R
import com.obrora.uikit.calendar.calendarview.CalendarDate
import com.obrora.uikit.calendar.calendarview.CalendarView

import java.text.SimpleDateFormat
import java.util.Calendar

class RSAnalysisWeekView : FrameLayout, CalendarView.OnCalendarRangeSelectListener {
    private lateinit var mRootView: View

    private var year = Calendar.getInstance()[Calendar.YEAR]
    /**
     * month is 1-based, unlike Calendar.MONTH, so it can index getMonthString directly and be
     * passed to scrollToCalendar as is.
     */
    private var month = Calendar.getInstance()[Calendar.MONTH] + 1
    private var day = Calendar.getInstance()[Calendar.DATE]
    private val firstDayOfWeek = Calendar.MONDAY
    /**
     * Start and end of the last range reported by the CalendarView; null until the first report
     * and after selectCurWeekRange, and while null the week computations fall back to today.
     */
    private var startCalendar: CalendarDate? = null
    private var endCalendar: CalendarDate? = null
    private var mWeekRangeChangeCallback: ((Int, Int, Int, Int, Int, Int) -> Unit)? = null

    private lateinit var mCalendarView: CalendarView
    private lateinit var mYear: TextView
    private lateinit var mMonth: TextView
    private lateinit var mYearLeftImg: ImageView
    private lateinit var mYearRightImg: ImageView
    private lateinit var mMonthLeftImg: ImageView
    private lateinit var mMonthRightImg: ImageView
    private lateinit var mThisWeek: TextView
    private lateinit var mOverlayView: View

    private val yearDateFormat: SimpleDateFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd")
    private val monthDateFormat: SimpleDateFormat = TimeUtils.getSafeDateFormat("MM.dd")

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With attachToRoot true, inflate returns this view itself, so hiding mRootView later
        // hides the whole widget.
        mRootView = LayoutInflater.from(context).inflate(R.layout.rs_calendar_week_view, this, true)
        mCalendarView = mRootView.findViewById(R.id.calendar_view)
        mYear = mRootView.findViewById(R.id.year)
        mMonth = mRootView.findViewById(R.id.month)
        mYearLeftImg = mRootView.findViewById(R.id.year_ic_left)
        mYearRightImg = mRootView.findViewById(R.id.year_ic_right)
        mMonthLeftImg = mRootView.findViewById(R.id.month_ic_left)
        mMonthRightImg = mRootView.findViewById(R.id.month_ic_right)
        mThisWeek = mRootView.findViewById(R.id.this_week)
        mOverlayView = mRootView.findViewById(R.id.overlay_view)
        mYear.text = "" + year
        mMonth.text = getMonthString(month)
        mThisWeek.text = StringUtils.getString(R.string.uikit_this_week)
        mThisWeek.paintFlags = mThisWeek.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        selectCurWeekRange()

        mCalendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(month1: Int, month2: Int) {
                // The listener's first argument is the year and the second the 1-based month,
                // matching how they fill the two headers.
                year = month1
                month = month2
                mYear.text = "" + month1
                mMonth.text = getMonthString(month2)
            }
        })

        mYearLeftImg.setOnClickListener {
            // Only the year changes; the stored month and the day taken at construction are
            // reused, so the scroll lands on the same month of the neighbouring year.
            year -= 1
            mCalendarView.scrollToCalendar(year, month, day)
        }
        mYearRightImg.setOnClickListener {
            year += 1
            mCalendarView.scrollToCalendar(year, month, day)
        }
        mMonthLeftImg.setOnClickListener {
            mCalendarView.scrollToPreMonth()
        }
        mMonthRightImg.setOnClickListener {
            mCalendarView.scrollToNextMonth()
        }
        mThisWeek.setOnClickListener {
            selectCurWeekRange()
        }
        mOverlayView.setOnClickListener {
            mRootView.visibility = View.GONE
        }
        mCalendarView.setOnCalendarRangeSelectListener(this)
    }

    /**
     * select week range.
     *
     * @param delta + select next week, - select previous week.
     */
    private fun selectWeekRange(delta: Int) {
        // 根据已经选中的周数来计算将要选中的周
        val firstDay = Calendar.getInstance()
        // Calendar months are 0-based, so the 1-based CalendarDate month is reduced by one;
        // without a start day the anchor stays at the current moment.
        if (startCalendar != null) {
            firstDay[startCalendar!!.year, startCalendar!!.month - 1] = startCalendar!!.day
        }
        // Moves the anchor by delta whole weeks, then the loop walks back to Monday; for example
        // an anchor on a Wednesday steps back two days, and one already on Monday stays put.
        firstDay.add(Calendar.WEEK_OF_MONTH, delta)
        while (firstDay[Calendar.DAY_OF_WEEK] != firstDayOfWeek) {
            firstDay.add(Calendar.DATE, -1)
        }
        val lastDay = firstDay.clone() as Calendar
        // Monday plus six days gives Sunday, so the range always spans seven days, even across a
        // month or year boundary.
        lastDay.add(Calendar.DATE, 6) // 一周的天数

        // Formatting as yyyy-MM-dd and splitting on "-" yields the year, the 1-based month and the
        // day as three ints, which is the form setSelectCalendarRange takes for each end.
        var firstDayStr = yearDateFormat.format(firstDay.time)
        var firstDayStrList = firstDayStr.split("-")
        val firstDayStrListLastYear = firstDayStrList[0].toInt()
        val firstDayStrListLastMonth = firstDayStrList[1].toInt()
        val firstDayStrListLastDay = firstDayStrList[2].toInt()
        firstDayStr = yearDateFormat.format(lastDay.time)
        firstDayStrList = firstDayStr.split("-")
        val lastDayStrListLastYear = firstDayStrList[0].toInt()
        val lastDayStrListLastMonth = firstDayStrList[1].toInt()
        val lastDayStrListLastDay = firstDayStrList[2].toInt()
        mCalendarView.setSelectCalendarRange(
            firstDayStrListLastYear,
            firstDayStrListLastMonth,
            firstDayStrListLastDay,
            lastDayStrListLastYear,
            lastDayStrListLastMonth,
            lastDayStrListLastDay
        )
    }

    /**
     * month must be 1 to 12; the array is indexed from zero, so month 3 reads element 2.
     */
    fun getMonthString(month: Int): String {
        return context.resources.getStringArray(R.array.month_string_array)[month - 1]
    }

    /**
     * Returns the selected week's start day in the given format, or today when no range is stored.
     */
    fun getSearchDateString(dateFormat: SimpleDateFormat): String {
        val curSelectDate = Calendar.getInstance()
        if (startCalendar != null) {
            curSelectDate[startCalendar!!.year, startCalendar!!.month - 1] = startCalendar!!.day
        }
        return dateFormat.format(curSelectDate.time)
    }

    /**
     * Builds "start-end", where end is six days after start; with no stored range the calendar is
     * first moved to Monday of the current week.
     */
    fun getWeekString(dateFormat: SimpleDateFormat): String {
        val weekCalendar = Calendar.getInstance()
        if (startCalendar != null) {
            weekCalendar[startCalendar!!.year, startCalendar!!.month - 1] = startCalendar!!.day
        } else {
            weekCalendar.add(Calendar.WEEK_OF_MONTH, 0)
            weekCalendar.firstDayOfWeek = firstDayOfWeek
            weekCalendar[Calendar.DAY_OF_WEEK] = firstDayOfWeek
        }
        val startStr = dateFormat.format(weekCalendar.time)
        weekCalendar.add(Calendar.DATE, 6)
        val endStr = dateFormat.format(weekCalendar.time)

        return "$startStr-$endStr"
    }

    override fun onCalendarRangeSelect(calendar: CalendarDate, isEnd: Boolean) {
    }

    override fun onCalendarSelectOutOfRange(calendar: CalendarDate?) {
    }

    override fun onSelectOutOfRange(
        calendar: CalendarDate?,
        isOutOfMinRange: Boolean
    ) {
    }

    override fun onCalendarRangeSelect(startCalendar: CalendarDate, endCalendar: CalendarDate) {
        // Stores the range so that later next and previous week steps and both string getters
        // start from this week.
        this.startCalendar = startCalendar
        this.endCalendar = endCalendar

        if (mWeekRangeChangeCallback != null) {
            mWeekRangeChangeCallback?.invoke(
                startCalendar.year,
                startCalendar.month,
                startCalendar.day,
                endCalendar.year,
                endCalendar.month,
                endCalendar.day
            )
        }
    }

    /**
     * select next week.
     */
    fun scrollToNextWeek() {
        selectWeekRange(1)
    }

    /**
     * select pre week.
     */
    fun scrollToPreWeek() {
        selectWeekRange(-1)
    }

    /**
     * select current week.
     */
    fun selectCurWeekRange() {
        // Clearing the start makes selectWeekRange anchor on today, so delta 0 selects the week
        // containing today.
        startCalendar = null
        selectWeekRange(0)
    }

    fun setWeekRangeChangeCallback(callback: (Int, Int, Int, Int, Int, Int) -> Unit) {
        mWeekRangeChangeCallback = callback
    }
}
