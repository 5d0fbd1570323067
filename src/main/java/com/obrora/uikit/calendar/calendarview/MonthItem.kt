package com.obrora.uikit.calendar.calendarview

/** One month of the month grid: its name, its number (1..12) and its marks. */
class MonthItem(val name: String, val month: Int, var isCurrent: Boolean, var isSelected: Boolean)
