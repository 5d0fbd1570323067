/*
 * Shows MonthItems by name, with the selected and current marks read straight from each item's
 * flags.
 */
package com.obrora.uikit.calendar.calendarview

import androidx.annotation.LayoutRes

/** The month grid's adapter over [MonthItem]s. */
class MonthAdapter(@LayoutRes layoutId: Int, data: MutableList<MonthItem>) : CircleItemAdapter<MonthItem>(layoutId, data) {
    override fun label(item: MonthItem) = item.name

    override fun isSelected(item: MonthItem) = item.isSelected

    override fun isCurrent(item: MonthItem) = item.isCurrent
}
