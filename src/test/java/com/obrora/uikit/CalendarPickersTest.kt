/*
 * Drives the day, week, month and year picker views through their buttons, touches and scroll
 * methods, and checks the values each one passes to its change callback. Expected values are
 * computed from today's date, read when the test object is built, so the checks hold on whatever
 * day they run. The activity comes from startApp, and most pickers are shown in it at 700 by 1200
 * so their child views are laid out before they are clicked. Each callback stores its arguments in
 * a local variable that the checks then read. The tests cover moving back a year or a month,
 * jumping to today, tapping a day, month or year cell, and stepping across week and year
 * boundaries, including the stops at the current week and the current year.
 */
package com.obrora.uikit

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrora.uikit.calendar.RSAnalysisDayView
import com.obrora.uikit.calendar.RSAnalysisMonthView
import com.obrora.uikit.calendar.RSAnalysisWeekView
import com.obrora.uikit.calendar.RSAnalysisYearView
import com.obrora.uikit.calendar.calendarview.CalendarView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CalendarPickersTest {
    /**
     * JUnit builds a new test instance for each test, so each test starts with a new activity.
     */
    private val activity = startApp()
    private val now = Calendar.getInstance()
    private val year = now.get(Calendar.YEAR)
    /**
     * Calendar months count from 0, so 1 is added to compare with the 1-based months the pickers
     * report.
     */
    private val month = now.get(Calendar.MONTH) + 1
    private val day = now.get(Calendar.DATE)

    /**
     * Clicks the child view with this id; if no view has that id, the call throws and the test
     * fails.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    private fun ymd(c: Calendar) = listOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE))

    /** Monday..Sunday of the week [weeksBack] weeks before this one, as six numbers. */
    private fun week(weeksBack: Int): List<Int> {
        val monday = Calendar.getInstance()
        monday.add(Calendar.DATE, -7 * weeksBack)
        // Steps back by whole weeks first and then walks back to Monday, so weeks start on Monday
        // whatever the locale's first day is.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) monday.add(Calendar.DATE, -1)
        val sunday = monday.clone() as Calendar
        sunday.add(Calendar.DATE, 6)
        // For a Wednesday this walks back two days to Monday, then adds six days to reach Sunday.
        return ymd(monday) + ymd(sunday)
    }

    @Test
    fun dayPickerArrowsTodayAndATappedDayReachItsCallback() {
        val picker = activity.show(RSAnalysisDayView(activity), 700, 1200)
        var chosen: List<Any>? = null
        picker.setDayChangeCallback { y, m, d, isToday -> chosen = listOf(y, m, d, isToday) }

        picker.click(R.id.year_ic_left)
        assertEquals(year - 1, chosen!![0])
        assertEquals("${year - 1}", picker.findViewById<TextView>(R.id.year).text.toString())
        // Moving the year away from today gives false for the today flag.
        assertEquals(false, chosen!![3])

        picker.click(R.id.this_day)
        assertEquals(listOf(year, month, day, true), chosen)
        // When today is chosen, the day string reads Today instead of a formatted date.
        assertEquals("Today", picker.getDayString(SimpleDateFormat("yyyy-MM-dd", Locale.US)))

        picker.click(R.id.month_ic_left)
        val names = activity.resources.getStringArray(R.array.month_string_array)
        // One month back from 1-based month m is index (m + 10) % 12 in the 0-based name array;
        // for January, (1 + 10) % 12 = 11 gives December.
        assertEquals(names[(month + 10) % 12], picker.findViewById<TextView>(R.id.month).text.toString())

        // a tap on the 1st of the month shown
        val calendar = picker.findViewById<CalendarView>(R.id.calendar_view)
        val shown = Calendar.getInstance().apply { add(Calendar.MONTH, -1); set(Calendar.DATE, 1) }
        // Columns start on Monday, so lead counts the empty cells before the 1st: 0 when the 1st
        // is a Monday and 6 when it is a Sunday.
        val lead = (shown.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7
        val x = (lead + 0.5f) * calendar.width / 7
        // Treats the calendar as seven equal rows and aims at the middle of the second row, in the
        // middle of the 1st's column.
        val y = 1.5f * calendar.height / 7
        calendar.touch(MotionEvent.ACTION_DOWN, x, y)
        calendar.touch(MotionEvent.ACTION_UP, x, y)
        // The tapped 1st of last month is not today, so false is appended.
        assertEquals(ymd(shown) + false, chosen)
    }

    @Test
    fun weekPickerSelectsMondayToSundayAndStopsAtThisWeek() {
        val picker = activity.show(RSAnalysisWeekView(activity), 700, 1200)
        var range: List<Int>? = null
        picker.setWeekRangeChangeCallback { a, b, c, d, e, f -> range = listOf(a, b, c, d, e, f) }

        picker.click(R.id.this_week)
        assertEquals(week(0), range)
        picker.scrollToPreWeek()
        // One step back must report the Monday-to-Sunday range of the previous week.
        assertEquals(week(1), range)
        val format = SimpleDateFormat("MM.dd", Locale.US)
        val monday = Calendar.getInstance().apply { set(range!![0], range!![1] - 1, range!![2]) }
        val sunday = Calendar.getInstance().apply { set(range!![3], range!![4] - 1, range!![5]) }
        // The week string is expected to join the two ends of the reported range, in the given
        // format, with a hyphen.
        assertEquals(format.format(monday.time) + "-" + format.format(sunday.time), picker.getWeekString(format))

        picker.scrollToNextWeek()
        assertEquals(week(0), range)
        picker.scrollToNextWeek()
        assertEquals("next week lies ahead of today", week(0), range)
    }

    @Test
    fun monthPickerReportsTheTappedMonthOfTheShownYear() {
        val picker = activity.show(RSAnalysisMonthView(activity), 700, 1200)
        var chosen: Pair<Int, Int>? = null
        picker.setMonthChangeCallback { y, m -> chosen = y to m }

        picker.click(R.id.year_ic_left)
        picker.relayout()
        val grid = picker.findViewById<RecyclerView>(R.id.rv_month)
        assertEquals(12, grid.adapter!!.itemCount)
        // Adapter position 2 is the third month, so March of last year is expected.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(year - 1 to 3, chosen)
        assertEquals("${year - 1}.3", picker.getMonthString())

        picker.click(R.id.this_month)
        assertEquals(year to month, chosen)
    }

    @Test
    fun monthPickerStepsAcrossTheYearsEnds() {
        // Not attached to the activity, since only the stepping methods and the callback are used.
        val picker = RSAnalysisMonthView(activity)
        var chosen: Pair<Int, Int>? = null
        picker.setMonthChangeCallback { y, m -> chosen = y to m }
        // 13 - month steps from the current month reach January of next year; from month 12 that
        // is a single step.
        repeat(13 - month) { picker.scrollToNextMonth() }
        assertEquals("after December comes January", year + 1 to 1, chosen)
        assertEquals("${year + 1}.1", picker.getMonthString())
        picker.scrollToPreMonth()
        assertEquals("before January comes December", year to 12, chosen)
        assertEquals("$year.12", picker.getMonthString())
    }

    @Test
    fun yearPickerReportsTheTappedYearAndThisYear() {
        val picker = activity.show(RSAnalysisYearView(activity), 700, 1200)
        var chosen = 0
        picker.setYearChangeCallback { chosen = it }
        // The header is expected to span twelve years ending with this one, from year - 11 to
        // year.
        assertEquals("${year - 11}-$year", picker.findViewById<TextView>(R.id.year).text.toString())

        picker.findViewById<RecyclerView>(R.id.rv_year).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Position 0 holds the oldest of the years shown.
        assertEquals(year - 11, chosen)
        assertEquals("${year - 11}", picker.yearString)

        picker.click(R.id.this_year)
        assertEquals(year, chosen)
        picker.scrollToNextYear()
        assertEquals("no year after this one", "", picker.yearString)
    }
}
