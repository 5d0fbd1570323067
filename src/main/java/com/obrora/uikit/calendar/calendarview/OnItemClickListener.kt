package com.obrora.uikit.calendar.calendarview

import android.view.View

/** A tap on the item at [position] of a MonthAdapter or YearAdapter. */
interface OnItemClickListener {
    fun onItemClick(itemView: View, position: Int)
}
