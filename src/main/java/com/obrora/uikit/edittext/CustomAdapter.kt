package com.obrora.uikit.edittext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.obrora.uikit.R

/**
 * The dropdown list of CustomEditLayout: one row per string, each with a remove icon (unless
 * setUseRemove(false)). Removing a row tells the remove listener its position and the changed
 * listener the list that is left.
 */
class CustomAdapter(private val context: Context, list: List<String>?) : BaseAdapter() {

    private val items: MutableList<String> = ArrayList(list ?: emptyList())
    private var useRemove = true
    private var changedListener: ((List<String>) -> Unit)? = null
    private var removeListener: ((Int) -> Unit)? = null

    fun setChangedListener(listener: (List<String>) -> Unit) {
        changedListener = listener
    }

    fun setUseRemove(use: Boolean) {
        useRemove = use
    }

    fun setRemoveListener(listener: (Int) -> Unit) {
        removeListener = listener
    }

    fun setList(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): String = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.uikit_dropdown_item, parent, false)
        view.findViewById<TextView>(R.id.tv_dropdown_text).text = items[position]
        val remove = view.findViewById<ImageView>(R.id.iv_dropdown_remove)
        remove.visibility = if (useRemove) View.VISIBLE else View.GONE
        remove.setOnClickListener { remove(position) }
        return view
    }

    private fun remove(position: Int) {
        if (position !in items.indices) return
        items.removeAt(position)
        notifyDataSetChanged()
        removeListener?.invoke(position)
        changedListener?.invoke(ArrayList(items))
    }
}
