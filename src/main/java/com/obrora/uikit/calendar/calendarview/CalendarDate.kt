/*
 * A calendar day stored as a plain year, month and day, ordered by year, then month, then day, and
 * converted to and from java.util.Calendar, whose months count from 0.
 */
package com.obrora.uikit.calendar.calendarview

import java.util.Calendar

/**
 * A day of the calendar; month runs 1..12.
 */
data class CalendarDate(val year: Int, val month: Int, val day: Int) : Comparable<CalendarDate> {

    override fun compareTo(other: CalendarDate): Int =
        compareValuesBy(this, other, { it.year }, { it.month }, { it.day })

    internal fun toCalendar(): Calendar = Calendar.getInstance().apply {
        // clear() drops the current time fields, so the Calendar holds only this date.
        clear()
        set(year, month - 1, day)
    }

    internal companion object {
        fun of(calendar: Calendar) = CalendarDate(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)
        )
    }
}
