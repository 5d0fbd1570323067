// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served here): an item of a
// multi-type adapter tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
