// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served here): an item that
// holds sub-items which the adapter inserts below it on expand and removes on collapse.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
