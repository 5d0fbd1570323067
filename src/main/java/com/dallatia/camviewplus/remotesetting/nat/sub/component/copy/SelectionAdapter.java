/*
 * A RecyclerView adapter that shows each SelectionItem as a CheckedTextView with a checkbox mark
 * and flips its selected flag on a tap. The adapter keeps the caller's list itself rather than a
 * copy, so the caller reads the ticks back from its own SelectionItem objects afterwards.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.component.copy;

import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of choices to tick, each a string resource and whether it is ticked; a tap toggles it.
 */
public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Holder> {
    /**
     * The caller's list and items; toggles write into these same objects.
     */
    private final List<SelectionItem> items;

    public SelectionAdapter(List<SelectionItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckedTextView view = new CheckedTextView(parent.getContext());
        StateListDrawable checkMark = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the checked entry must come
        // before the empty set, which matches every state.
        checkMark.addState(new int[]{android.R.attr.state_checked},
                ContextCompat.getDrawable(parent.getContext(), android.R.drawable.checkbox_on_background));
        checkMark.addState(new int[0],
                ContextCompat.getDrawable(parent.getContext(), android.R.drawable.checkbox_off_background));
        view.setCheckMarkDrawable(checkMark);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SelectionItem item = items.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(item.getLabelResId());
        view.setChecked(item.isSelected());
        // The click flips the model first and then asks for a rebind, which redraws the mark from
        // isSelected.
        view.setOnClickListener(v -> {
            item.setSelected(!item.isSelected());
            // The position is read when the click happens, because the position bound earlier can
            // be stale after the list changes.
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    /** One choice: its label and whether it is ticked. */
    public static class SelectionItem {
        /**
         * A string resource id, passed to setText(int) when bound.
         */
        private final int labelResId;
        private boolean selected;

        public SelectionItem(int labelResId, boolean selected) {
            this.labelResId = labelResId;
            this.selected = selected;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
