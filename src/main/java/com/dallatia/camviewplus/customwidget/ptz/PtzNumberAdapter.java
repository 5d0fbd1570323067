/*
 * Shows a fixed number of plain cells labelled 1 to count, and each tap reports that cell's number
 * to the listener given at construction. Cells are centred TextViews built in code, and the count
 * never changes after construction.
 */
package com.dallatia.camviewplus.customwidget.ptz;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A row of numbered items (presets or cruise lines); a tap hands its number on. */
public class PtzNumberAdapter extends RecyclerView.Adapter<PtzNumberAdapter.Holder> {

    public interface OnNumberClick {
        void onNumber(int number);
    }

    private final int count;
    private final OnNumberClick listener;

    public PtzNumberAdapter(int count, OnNumberClick listener) {
        this.count = count;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // These sizes are raw pixels, not dp, so they appear smaller on denser screens.
        view.setMinWidth(96);
        view.setPadding(24, 24, 24, 24);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Positions count from 0 and numbers from 1, so position 0 shows "1" and reports 1.
        int number = position + 1;
        holder.text.setText(String.valueOf(number));
        // The listener is set again on every bind, so a recycled cell reports its new number
        // instead of the one it showed before.
        holder.text.setOnClickListener(v -> listener.onNumber(number));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
