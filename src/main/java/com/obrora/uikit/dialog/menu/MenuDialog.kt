/*
 * Builds and shows a modal menu: a list of selectable text rows with an optional title, icon and
 * up to two buttons, inside an Android Dialog. create() must be called first, because it inflates
 * the binding and builds the Dialog and the adapter. Most setters, show(), dismiss() and
 * isShowing() use those lateinit fields and throw if called earlier. Setters record which parts
 * were supplied in the has* flags, and show() turns those flags into view visibility. Tapping a
 * row marks it selected, reports its position to the ItemSelectListener, then dismisses; refresh()
 * reapplies the orientation-dependent background, gravity and row colours while the dialog is
 * showing.
 */
package com.obrora.uikit.dialog.menu

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.module.utils.ThemeUtils
import com.obrora.uikit.R
import com.obrora.uikit.databinding.MenuDialogBinding

/**
 * 菜单dialog
 */
class MenuDialog(
    private val context: Context,
    private val gravity: Int = Gravity.CENTER,
    private val hideNavBarVisibility: Boolean = false
) {

    private lateinit var binding: MenuDialogBinding
    private lateinit var dialog: Dialog
    private lateinit var adapter: MenuAdapter
    /**
     * Set only by the setters and read only by updateVisibility. None is ever reset to false, so a
     * part that was added once stays visible.
     */
    private var hasTitle = false
    private var hasIcon = false
    private var hasItems = false
    private var hasPositiveButton = false
    private var hasNegativeButton = false
    private var verticalButtons = false

    /**
     * Read at click time, so it may be set before or after setItems. If it is null, a row tap
     * still marks the row selected and dismisses the dialog.
     */
    private var itemSelectListener: ItemSelectListener? = null

    /**
     * The divider shows only when both buttons exist and are laid out side by side; with
     * setVertical and two buttons it stays gone.
     */
    private fun updateVisibility() {
        binding.tvTitle.visibility = if (hasTitle) View.VISIBLE else View.GONE
        binding.tvPositive.visibility = if (hasPositiveButton) View.VISIBLE else View.GONE
        binding.tvNegative.visibility = if (hasNegativeButton) View.VISIBLE else View.GONE
        binding.buttonDivider.visibility =
            if (hasPositiveButton && hasNegativeButton && !verticalButtons) View.VISIBLE else View.GONE
        binding.ivIcon.visibility = if (hasIcon) View.VISIBLE else View.GONE
        binding.rvMenu.visibility = if (hasItems) View.VISIBLE else View.GONE
    }

    /**
     * The dialog is dismissed before the listener runs. A null listener just closes the dialog.
     */
    private fun onPositiveClick(listener: View.OnClickListener?, v: View) {
        dialog.dismiss()
        listener?.onClick(v)
    }

    private fun onNegativeClick(listener: View.OnClickListener?, v: View) {
        dialog.dismiss()
        listener?.onClick(v)
    }

    /**
     * Adapts a plain lambda to the DialogInterface.OnDismissListener shape that setOnDismissAction
     * registers.
     */
    private fun invokeDismissAction(action: () -> Unit, dialog: DialogInterface) {
        action.invoke()
    }

    fun show() {
        // Visibility is applied here rather than in each setter, so setters can be called in any
        // order between create and show.
        updateVisibility()
        dialog.show()
    }

    fun create(): MenuDialog {
        // Inflated with a null parent, so the root has no layout params until setContentView
        // below.
        binding = MenuDialogBinding.bind(View.inflate(context, R.layout.menu_dialog, null))

        // The background is chosen from the orientation at creation time; refresh repeats this
        // choice while the dialog is showing.
        binding.layoutContent.background = AppCompatResources.getDrawable(
            context,
            if (ScreenUtils.isPortrait()) R.drawable.menu_dialog_bg else R.drawable.menu_dialog_land_bg
        )

        // Set up dialog
        dialog = Dialog(context, R.style.CustomDialogStyle).apply {
            setContentView(binding.root)
            // If the window is null, gravity, animation and navigation-bar hiding are all skipped.
            window?.let {
                it.setGravity(gravity)
                it.setWindowAnimations(R.style.CustomDialogAnimStyle)
                if(hideNavBarVisibility){
                    BarUtils.setNavBarVisibility(it, false)
                }
            }
        }
        adapter = MenuAdapter()
        // The listener is told the position before the dialog closes.
        adapter.setOnItemClickListener(object : MenuAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                itemSelectListener?.onItemSelected(position)
                dialog.dismiss()
            }
        })
        val rcv = binding.rvMenu
        rcv.layoutManager = LinearLayoutManager(context)
        rcv.adapter = adapter
        if (DeviceUtils.isTablet()) {
            // The root was inflated without a parent, so it has layout params only after
            // setContentView above; this sizing must stay after the dialog is built. For example,
            // if ScreenUtils.getScreenWidth() returns 1080, the width is 540.
            binding.root.layoutParams.width = ScreenUtils.getScreenWidth() / 2
        } else {
            if (ScreenUtils.isPortrait()) {
                // For example, if the screen width is 1080 and dp2px(32f) returns 96, the width is
                // 984.
                binding.root.layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32f)
            } else {
                binding.root.layoutParams.width = ScreenUtils.getScreenWidth() / 2
            }
        }

        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).run {
            when (gravity) {
                Gravity.BOTTOM -> {
                    bottomMargin = ConvertUtils.dp2px(20f)
                }

                Gravity.TOP -> {
                    topMargin = ConvertUtils.dp2px(20f)
                }
            }
        }


        return this@MenuDialog
    }

    /**
     * The check keeps dismiss from acting on a dialog that is not showing.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        // Does nothing while the dialog is hidden. Width and margins from create are not
        // recomputed.
        if (isShowing()) {
            binding.layoutContent.background = AppCompatResources.getDrawable(
                context,
                if (ScreenUtils.isPortrait()) R.drawable.menu_dialog_bg else R.drawable.menu_dialog_land_bg
            )
            val localGravity: Int
            // This ignores the constructor's gravity: portrait always moves the window to BOTTOM
            // and landscape to CENTER.
            if (ScreenUtils.isPortrait()) {
                localGravity = Gravity.BOTTOM
            } else {
                localGravity = Gravity.CENTER
            }
            dialog.window?.setGravity(localGravity)
            // Rebinding every row lets the text colours follow the new orientation.
            adapter.notifyDataSetChanged()
        }
    }

    // -------------------- Setters --------------------
    fun setVertical(): MenuDialog {
        // A vertical button stack also suppresses the divider in updateVisibility.
        binding.layoutButtons.orientation = LinearLayout.VERTICAL
        verticalButtons = true
        return this
    }

    /**
     * Calling this again overwrites the text, colour and click handler of the same single button.
     */
    fun addPositiveButton(
        @StringRes resId: Int,
        @ColorRes textColor: Int = R.color.dialog_btn_color,
        listener: View.OnClickListener?
    ): MenuDialog {
        hasPositiveButton = true
        binding.tvPositive.text = context.resources.getString(resId)
        binding.tvPositive.setTextColor(ContextCompat.getColor(context, textColor))
        binding.tvPositive.setOnClickListener { onPositiveClick(listener, it) }
        return this
    }

    /**
     * Controls whether the back key can close the dialog.
     */
    fun setCancelable(isCancelable: Boolean): MenuDialog {
        dialog.setCancelable(isCancelable)
        return this
    }

    fun setCanceledOnTouchOutside(isCancelable: Boolean): MenuDialog {
        dialog.setCanceledOnTouchOutside(isCancelable)
        return this
    }

    fun addNegativeButton(
        @StringRes resId: Int,
        @ColorRes textColor: Int = R.color.dialog_btn_color,
        listener: View.OnClickListener?
    ): MenuDialog {
        hasNegativeButton = true
        binding.tvNegative.text = context.resources.getString(resId)
        binding.tvNegative.setTextColor(ContextCompat.getColor(context, textColor))
        binding.tvNegative.setOnClickListener { onNegativeClick(listener, it) }
        return this
    }

    /**
     * Dialog keeps one dismiss listener, so a later call replaces the earlier action.
     */
    fun setOnDismissAction(action: () -> Unit): MenuDialog {
        dialog.setOnDismissListener { invokeDismissAction(action, it) }
        return this
    }

    /**
     * hasItems becomes true even for an empty list, so the list view is shown with no rows.
     */
    fun setItems(data: List<MenuItemData>): MenuDialog {
        hasItems = true
        adapter.setItems(data)
        return this
    }

    fun setItemSelectListener(listener: ItemSelectListener): MenuDialog {
        this.itemSelectListener = listener
        return this
    }

    fun setTitleResource(@StringRes resId: Int): MenuDialog {
        // An empty string resource leaves the title hidden, because setTitle ignores empty text.
        setTitle(context.resources.getString(resId))
        return this
    }

    fun setTitle(title: CharSequence): MenuDialog {
        // Empty or null-length text is ignored, and any earlier title is kept.
        if (!TextUtils.isEmpty(title)) {
            hasTitle = true
            binding.tvTitle.text = title
        }
        return this
    }

    fun setIcon(@DrawableRes resId: Int): MenuDialog {
        binding.ivIcon.setImageResource(resId)
        hasIcon = true
        return this
    }

    interface ItemSelectListener {
        fun onItemSelected(position: Int)
    }

    /**
     * The adapter keeps its own list, but it holds the same MenuItemData instances the caller
     * passed in. Selection changes made here are therefore visible through the caller's objects.
     */
    class MenuAdapter : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {
        private val items: MutableList<MenuItemData> = mutableListOf()

        fun interface OnItemClickListener {
            fun onItemClick(v: View, position: Int)
        }

        private var itemClickListener: OnItemClickListener? = null

        /**
         * Single selection: only the clicked index stays selected. For example, with three items
         * and a tap on index 1, the flags become false, true, false; every row is then rebound
         * before the click is forwarded.
         */
        private fun onItemClicked(position: Int, v: View) {
            items.forEachIndexed { index, item ->
                item.setSelected(index == position)
            }
            notifyDataSetChanged()
            itemClickListener?.onItemClick(v, position)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            val context = holder.label.context

            // A selected item always uses the button color, whatever ScreenUtils.isPortrait()
            // returns.
            val color = if (item.isSelected()) {
                context.getColor(R.color.dialog_btn_color)
            } else if (ScreenUtils.isPortrait()) {
                ThemeUtils.getAttrColor(context, R.attr.app_skin_text_color_primary)
            } else {
                context.getColor(R.color.white)
            }
            holder.label.text = item.getText()
            holder.label.apply { setTextColor(color) }
            holder.selectedIcon.visibility = if (item.isSelected()) View.VISIBLE else View.GONE
            // The lambda captures the bound position. This stays correct because every change to
            // the list is followed by a full rebind.
            holder.itemView.setOnClickListener {
                onItemClicked(position, it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.menu_dialog_item, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = items.size

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(list: List<MenuItemData>) {
            // Clearing first makes the call a replacement, not an append.
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(listener: OnItemClickListener) {
            itemClickListener = listener
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var selectedIcon: ImageView = itemView.findViewById(R.id.iv_menu_selected)
            var label: TextView = itemView.findViewById(R.id.tv_menu)
            var divider: View = itemView.findViewById(R.id.line)
        }
    }

    /**
     * Because select is a constructor property, equals and hashCode change when the selection
     * toggles.
     */
    data class MenuItemData(
        private val label: String, private var select: Boolean = false
    ) {
        fun getText(): String {
            return label
        }

        fun isSelected(): Boolean {
            return select
        }

        /**
         * Only the adapter's click handler calls this; changing a flag elsewhere takes effect on
         * screen only after a rebind.
         */
        fun setSelected(isSelected: Boolean) {
            select = isSelected
        }
    }
}
