/*
 * A month-picker panel with a 4-column grid of twelve MonthItem entries, a year label with arrows,
 * a this-month button and an overlay that hides the panel. year is the year on show, while
 * selectYear and selectMonth remember the last chosen month. changeAdapterData resets the items'
 * selected and current flags for the year on show. setSelectMonth moves the selection to a grid
 * index, records it and reports it through the month-change callback. scrollToNextMonth and
 * scrollToPreMonth step mSelectPosition and change the year when they pass either end of the grid.
 */
package com.obrora.uikit.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.obrora.uikit.R
import com.obrora.uikit.calendar.calendarview.MonthAdapter
import com.obrora.uikit.calendar.calendarview.MonthItem
import com.obrora.uikit.calendar.calendarview.OnItemClickListener

import java.text.SimpleDateFormat
import java.util.Calendar

class RSAnalysisMonthView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs){
    private val mRootView: View

    private val mRecyclerView: RecyclerView
    private val mYear: TextView
    private val mYearLeftImg: ImageView
    private val mYearRightImg: ImageView
    private val mThisMonth: TextView
    private val mOverlayView: View

    /**
     * Twelve items, with index i holding month i + 1. When the year changes, the same objects get
     * new flags instead of being rebuilt.
     */
    private val mDataList = mutableListOf<MonthItem>()
    /**
     * Grid index, 0 to 11, of the last selected month; scrollToNextMonth and scrollToPreMonth step
     * from it.
     */
    private var mSelectPosition = 0

    private val thisYear = Calendar.getInstance().get(Calendar.YEAR)
    private val thisMonth = Calendar.getInstance().get(Calendar.MONTH) + 1

    private var year = thisYear
    /**
     * selectYear and selectMonth hold the chosen month. They can differ from year while the user
     * browses other years with the arrows.
     */
    private var selectYear = year
    private var selectMonth = thisMonth

    private lateinit var mAdapter: MonthAdapter

    private var mMonthChangeCallback : ((y: Int, m: Int)->Unit) ?= null

    init {
        mRootView = LayoutInflater.from(context).inflate(R.layout.rs_calendar_month_view, this, true)

        mRecyclerView = mRootView.findViewById(R.id.rv_month)
        mYear = mRootView.findViewById(R.id.year)
        mYearLeftImg = mRootView.findViewById(R.id.year_ic_left)
        mYearRightImg = mRootView.findViewById(R.id.year_ic_right)
        mThisMonth = mRootView.findViewById(R.id.this_month)
        mOverlayView = mRootView.findViewById(R.id.overlay_view)

        for (i in 0..11) {
            val month = i + 1
            var isCurrent = false
            var isSelected = false
            // On the first build the current month is marked both current and selected.
            if(thisMonth == month){
                isCurrent = true
                isSelected = true
                mSelectPosition = i
            }

            val monthString = StringUtils.getStringArray(R.array.month_string_array)[i]
            mDataList.add(MonthItem(monthString, month, isCurrent, isSelected))
        }
        mAdapter = MonthAdapter(R.layout.item_circle, mDataList)

        mYear.text = "$year"
        mThisMonth.text = StringUtils.getString(R.string.uikit_this_month)

        // The year arrows change only the year on show. The selection stays with selectYear, so no
        // item is highlighted unless the year on show equals it.
        mYearLeftImg.setOnClickListener {
            year--
            changeAdapterData()
            mYear.text = "$year"
        }
        mYearRightImg.setOnClickListener {
            year++
            changeAdapterData()
            mYear.text = "$year"
        }

        // Goes back to the current year and selects the current month, which also fires the
        // month-change callback; thisMonth - 1 turns the 1-based month into a grid index.
        mThisMonth.setOnClickListener {
            mYear.text = "$thisYear"
            year = thisYear
            changeAdapterData()
            setSelectMonth(thisMonth - 1)
        }

        mRecyclerView.layoutManager = GridLayoutManager(context, 4)
        mAdapter.setOnItemClickListener(object: OnItemClickListener{
            override fun onItemClick(itemView: View, index: Int) {
                setSelectMonth(index)
            }
        })
        mRecyclerView.adapter = mAdapter

        mOverlayView.setOnClickListener {
            mRootView.visibility = View.GONE
        }
    }

    /**
     * Sets both flags from scratch for the year on show: selected only when year equals selectYear
     * and the month matches, current only when year equals thisYear and the month matches.
     */
    private fun changeAdapterData() {
        for(data in mAdapter.data){
            data.isSelected = false
            data.isCurrent = false
            if(year == selectYear){
                if(data.month == selectMonth){
                    data.isSelected = true
                    data.month
                }
            }
            if(year == thisYear){
                if(data.month == thisMonth){
                    data.isCurrent = true
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Marks only the item at index as selected, stores the year on show and that item's month as
     * the new selection, and invokes the callback once. An index outside 0..11 clears every item
     * and fires nothing.
     */
    private fun setSelectMonth(index: Int) {
        mAdapter.data.forEachIndexed { i, it ->
            if (index == i) {
                mSelectPosition = i

                selectYear = year
                selectMonth = it.month

                it.isSelected = true
                mMonthChangeCallback?.invoke(year, it.month)
            } else {
                it.isSelected = false
            }
        }
        mAdapter.notifyDataSetChanged()
    }



    /**
     * Returns the year on show and the selected month as "year.month", so year Y with month 3
     * gives "Y.3". A selected item exists only when the year on show equals selectYear; otherwise
     * the result is an empty string.
     */
    fun getMonthString(): String {
        var ret = ""
        for(data in mAdapter.data){
            if (data.isSelected) {
                ret = "$year.${data.month}"
            }
        }
        return ret
    }

    fun getSearchDateString(dateFormat: SimpleDateFormat): String {
        // Falls back to the stored selected month when no item is selected.
        var tempMonth = selectMonth
        for(data in mAdapter.data){
            if (data.isSelected) {
                tempMonth = data.month
            }
        }
        // Day 15 exists in every month, so set never rolls over. The year comes from selectYear,
        // not from the year on show.
        val mCurCalendar = Calendar.getInstance().apply { set(selectYear, tempMonth - 1, 15) }
        return dateFormat.format(mCurCalendar.time)
    }

    fun scrollToNextMonth() {
        // Steps from the last selected index even while another year is on show. For example, with
        // month 5 of Y selected and year Y + 2 on show, this selects month 6 of Y + 2 and reports
        // (Y + 2, 6).
        mSelectPosition++
        // After December comes January of the next year.
        if (mSelectPosition > 11) {
            mSelectPosition = 0
            year++
            mYear.text = "$year"
            changeAdapterData()
        }
        setSelectMonth(mSelectPosition)
    }

    fun scrollToPreMonth() {
        mSelectPosition--
        // Before January comes December of the previous year.
        if (mSelectPosition < 0) {
            mSelectPosition = 11
            year--
            mYear.text = "$year"
            changeAdapterData()
        }
        setSelectMonth(mSelectPosition)
    }

    fun setMonthChangeCallback(callback: (y: Int, m: Int) -> Unit) {
        mMonthChangeCallback = callback
    }

}
