/*
 * Binds a list of items as circular labels. Subclasses supply the label text and the selected and
 * current tests, and this class turns them into a background and a text colour and reports taps by
 * adapter position. Items are read from data at bind time, so after a mark changes the adapter has
 * to be notified before the circle moves.
 */
package com.obrora.uikit.calendar.calendarview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obrora.uikit.R

/**
 * Grid adapter over [data], each item drawn in [layoutId] (a TextView tv_circle): the selected
 * one on a filled circle, the current one in the accent colour.
 */
abstract class CircleItemAdapter<T>(@LayoutRes private val layoutId: Int, val data: MutableList<T>) :
    RecyclerView.Adapter<CircleItemAdapter.Holder>() {

    private var onItemClickListener: OnItemClickListener? = null

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.tv_circle)
    }

    abstract fun label(item: T): String

    abstract fun isSelected(item: T): Boolean

    abstract fun isCurrent(item: T): Boolean

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val context = holder.itemView.context
        holder.label.text = label(item)
        // Passing 0 clears the circle, which a recycled holder may still carry from a selected
        // item.
        holder.label.setBackgroundResource(if (isSelected(item)) R.drawable.uikit_circle_selected else 0)
        // Selected wins over current, so an item that is both shows white text on the circle.
        val color = when {
            isSelected(item) -> R.color.white
            isCurrent(item) -> R.color.dialog_btn_color
            else -> R.color.uikit_text_primary
        }
        holder.label.setTextColor(ContextCompat.getColor(context, color))
        holder.itemView.setOnClickListener {
            // Read at click time rather than captured at bind, because later inserts or removals
            // shift positions; NO_POSITION while the item is being removed drops the tap.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(it, index)
        }
    }
}
