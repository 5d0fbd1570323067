/*
 * Shows a four-column grid of twelve years ending at the current year, a header with the covered
 * range and a "this year" link. Item taps, the link and the next and previous methods set the year
 * field and pass it to setSelectYear, which flags the matching YearItem, refreshes the adapter and
 * reports the year to the registered callback. getSearchDateString and yearString read that
 * selection back for callers.
 */
package com.obrora.uikit.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.obrora.uikit.R
import com.obrora.uikit.calendar.calendarview.OnItemClickListener
import com.obrora.uikit.calendar.calendarview.YearAdapter
import com.obrora.uikit.calendar.calendarview.YearItem

import java.text.SimpleDateFormat
import java.util.Calendar

class RSAnalysisYearView : FrameLayout {
    private lateinit var mRootView: View
    private val mDataList: MutableList<YearItem> = mutableListOf()
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: YearAdapter
    private lateinit var mYear: TextView
    private lateinit var mThisYear: TextView
    private lateinit var mOverlayView: View
    private var thisYear = Calendar.getInstance()[Calendar.YEAR]
    private var year = thisYear
    private var mYearChangeCallback: ((Int) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.rs_calendar_year_view, this, true)
        mRecyclerView = mRootView.findViewById(R.id.rv_year)
        mYear = mRootView.findViewById(R.id.year)
        mThisYear = mRootView.findViewById(R.id.this_year)
        mOverlayView = mRootView.findViewById(R.id.overlay_view)
        // i runs from 11 down to 0, so the items go from eleven years back up to the current year,
        // and only the current year's item gets true flags.
        for (i in 11 downTo -1 + 1) {
            mDataList.add(YearItem((year - i).toString(), year - i, i == 0, i == 0))
        }

        mAdapter = YearAdapter(R.layout.item_circle, mDataList)
        // The first and last labels form the header; with current year Y it reads Y-11 and Y
        // joined by a hyphen.
        mYear.text = mDataList[0].label + "-" + mDataList[mDataList.size - 1].label
        mThisYear.text = StringUtils.getString(R.string.uikit_this_year)

        mThisYear.setOnClickListener {
            year = Calendar.getInstance()[Calendar.YEAR]
            setSelectYear(year)
        }
        // Four columns lay the twelve years out in three rows.
        mRecyclerView.layoutManager = GridLayoutManager(context, 4)
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                year = mAdapter.data[position].year
                setSelectYear(year)
            }
        })
        mRecyclerView.adapter = mAdapter
        mOverlayView.setOnClickListener {
            // inflate with attachToRoot returns this view, so tapping the overlay hides the whole
            // widget.
            mRootView.visibility = View.GONE
        }
    }

    /**
     * Selection is exclusive: every item is cleared except one whose year equals selYear. If
     * selYear is outside the twelve listed years, as after stepping past either end, no item is
     * selected and the callback is not called.
     */
    private fun setSelectYear(selYear: Int) {
        for (item in mAdapter.data) {
            if (item.year == selYear) {
                item.isSelect = true
                mYearChangeCallback?.invoke(selYear)
            } else {
                item.isSelect = false
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Item taps, the this-year link and the next and previous methods all set the year field.
     */
    fun getSearchDateString(dateFormat: SimpleDateFormat): String {
        // middle of the selected year
        val year = year
        val week1 = Calendar.getInstance()
        // Calendar months are 0-based, so 5 with day 15 gives June 15 of the selected year.
        week1[year, 5] = 15
        return dateFormat.format(week1.time)

    }

    /**
     * Returns the selected item's year as text, or an empty string when no item is selected.
     */
    val yearString: String
        get() {
            var yearString = ""
            for (item in mAdapter.data) {
                if (item.isSelect) {
                    yearString = item.year.toString()
                }
            }
            return yearString
        }

    fun scrollToNextYear() {
        // year has no bound tied to the list, so repeated steps can carry it outside the shown
        // range.
        year += 1
        setSelectYear(year)
    }

    fun scrollToPreYear() {
        year -= 1
        setSelectYear(year)
    }

    fun setYearChangeCallback(callback: (Int) -> Unit) {
        mYearChangeCallback = callback
    }
}
