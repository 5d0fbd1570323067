/*
 * Shows YearItems by label, with the selected and current marks read straight from each item's
 * flags.
 */
package com.obrora.uikit.calendar.calendarview

import androidx.annotation.LayoutRes

/** The year grid's adapter over [YearItem]s. */
class YearAdapter(@LayoutRes layoutId: Int, data: MutableList<YearItem>) : CircleItemAdapter<YearItem>(layoutId, data) {
    override fun label(item: YearItem) = item.label

    override fun isSelected(item: YearItem) = item.isSelect

    override fun isCurrent(item: YearItem) = item.isCurrent
}
