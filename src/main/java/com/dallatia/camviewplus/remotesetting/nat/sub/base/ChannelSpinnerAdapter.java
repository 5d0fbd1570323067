/*
 * Turns a list of entries into spinner rows. getView and getDropDownView both go through bind,
 * which reuses the recycled view or inflates the given layout, then writes the entry's name into
 * its text view. curSelect is set by the caller and is read only when building drop-down rows.
 */
package com.dallatia.camviewplus.remotesetting.nat.sub.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a settings spinner: the closed spinner shows one layout, the open list another
 * in which the current choice is marked as selected. Each layout's TextView (its root, or the view
 * with id android:text1) shows the entry.
 */
public class ChannelSpinnerAdapter extends BaseAdapter {
    private final List<ChannelSpinnerItem> items;
    private final int layoutId;
    private final int dropDownLayoutId;
    private int curSelect;

    public ChannelSpinnerAdapter(List<ChannelSpinnerItem> items, int layoutId, int dropDownLayoutId) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<>() : items;
        this.layoutId = layoutId;
        this.dropDownLayoutId = dropDownLayoutId;
    }

    public int getCurSelect() {
        return curSelect;
    }

    public void setCurSelect(int curSelect) {
        this.curSelect = curSelect;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ChannelSpinnerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id because entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, layoutId);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = bind(position, convertView, parent, dropDownLayoutId);
        // The selected flag is set on every bind, true or false, so a recycled row that was marked
        // before is cleared again.
        view.setSelected(position == curSelect);
        return view;
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is used as it is; a new one is inflated without attaching it, since the
        // spinner adds it itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
        // A layout with neither a TextView root nor a text1 child is returned with no text set.
        if (text != null) {
            text.setText(items.get(position).getName());
        }
        return view;
    }
}
