// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served here): an adapter
// whose items tell their view type (MultiItemEntity); each type is given its layout.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : DEFAULT_VIEW_TYPE;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        return layouts == null ? TYPE_NOT_FOUND : layouts.get(viewType, TYPE_NOT_FOUND);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    /**
     * The library removes each child row through remove() and also takes the removed item out of
     * its parent's sub-items; this stub drops expanded children with one notifyDataSetChanged and
     * leaves parent sub-item lists unchanged.
     */
    @Override
    public void remove(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return;
        }
        T entity = mData.get(position);
        if (entity instanceof IExpandable) {
            List sub = ((IExpandable) entity).getSubItems();
            if (((IExpandable) entity).isExpanded() && sub != null) {
                for (int i = sub.size() - 1; i >= 0; i--) {
                    int pos = mData.indexOf(sub.get(i));
                    if (pos >= 0) {
                        mData.remove(pos);
                    }
                }
                notifyDataSetChanged();
                position = mData.indexOf(entity);
            }
        }
        super.remove(position);
    }
}
