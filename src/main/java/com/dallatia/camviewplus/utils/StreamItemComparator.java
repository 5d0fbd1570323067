/*
 * Orders stream items in ascending order of the numeric value of getItem().
 */
package com.dallatia.camviewplus.utils;

import com.dallatia.camviewplus.model.StreamItemModel;

import java.util.Comparator;

public class StreamItemComparator implements Comparator<StreamItemModel> {

    @Override
    public int compare(StreamItemModel o1, StreamItemModel o2) {
        return Integer.valueOf(o1.getItem()) - Integer.valueOf(o2.getItem());
    }

    /**
     * The Comparator contract allows returning false; it only means this comparator never reports
     * itself equal to another object.
     */
    @Override
    public boolean equals(Object obj) {
        return false;
    }
}
