package com.obrora.uikit.calendar.calendarview

/** One year of the year grid: its label, the year and its marks. */
class YearItem(val label: String, val year: Int, var isCurrent: Boolean, var isSelect: Boolean)
