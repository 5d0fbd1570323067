/*
 * Holds its own copy of the item list and shows each item in a row inflated from one layout.
 * onCreateViewHolder builds a row and walks it once to hook click handlers. onBindViewHolder fills
 * the row through data binding. replaceData swaps the whole list and redraws every row. The child
 * click listener is read at tap time, so it can be set before or after rows exist.
 */
package com.dallatia.camviewplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.BR;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout: each row's binding (if the layout has one) gets its item
 * under the variable id (the rows' usual {@link BR#item} when negative), and a tap on a clickable
 * view with an id in a row reaches the child click listener with the row's position.
 */
public class BaseRecyclerQuickAdapter<T> extends RecyclerView.Adapter<BaseRecyclerQuickAdapter.Holder> {

    /**
     * Receives the adapter, the tapped view and the row's current adapter position.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerQuickAdapter<?> adapter, View view, int position);
    }

    private final Context context;
    private final int layoutId;
    private final int variableId;
    /**
     * Filled by copying, so later changes to the caller's list do not reach the rows; getData
     * hands out this list itself.
     */
    private final List<T> data = new ArrayList<>();
    private OnItemChildClickListener childClickListener;

    public BaseRecyclerQuickAdapter(Context context, int layoutId, int variableId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.variableId = variableId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.childClickListener = listener;
    }

    public void replaceData(List<T> items) {
        // The copy comes first because items may be this adapter's own list from getData, and
        // clearing first would empty both; items must not be null.
        List<T> copy = new ArrayList<>(items);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A layout without data binding gives a null binding, and the row is then inflated
        // plainly.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        View view = binding != null ? binding.getRoot() : LayoutInflater.from(context).inflate(layoutId, parent, false);
        Holder holder = new Holder(view);
        listenToChildren(view, holder);
        return holder;
    }

    private void listenToChildren(View view, Holder holder) {
        if (view.getId() != View.NO_ID && view.isClickable()) {
            view.setOnClickListener(v -> {
                // Read at tap time so the position follows moves and removals; a row already
                // removed gives NO_POSITION and the tap is dropped.
                int position = holder.getBindingAdapterPosition();
                if (childClickListener != null && position != RecyclerView.NO_POSITION) {
                    childClickListener.onItemChildClick(this, v, position);
                }
            });
        }
        // Walks the row's whole view tree once; only views that are clickable and have an id at
        // this moment get a handler.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listenToChildren(((ViewGroup) view).getChildAt(i), holder);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding != null) {
            // A negative variableId falls back to BR.item; pending bindings run at once so the row
            // holds this item before it is laid out.
            binding.setVariable(variableId >= 0 ? variableId : BR.item, data.get(position));
            binding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
