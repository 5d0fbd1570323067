package com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.remotesetting.nat.sub.base.multiadapter.model.CheckItem;

import java.util.List;

/**
 * The entries of a check list: a check box with the entry's label, following the entry's value
 * while an owner is given; a tap on the box is reported as an item child click.
 */
public class PolicyItemAdapter extends BaseQuickAdapter<CheckItem, BaseViewHolder> {
    private final LifecycleOwner owner;

    public PolicyItemAdapter(List<CheckItem> data, LifecycleOwner owner) {
        super(R.layout.layout_remote_item_check, data);
        this.owner = owner;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CheckItem item) {
        CheckBox box = helper.getView(R.id.check_box);
        box.setText(item.getLabelText());
        box.setChecked(Boolean.TRUE.equals(item.getLabelValue().getValue()));
        helper.addOnClickListener(R.id.check_box);
        if (owner != null) {
            Object previous = box.getTag(R.id.check_box);
            if (previous instanceof BoxObserver) {
                ((BoxObserver) previous).detach();
            }
            BoxObserver observer = new BoxObserver(item, box);
            box.setTag(R.id.check_box, observer);
            item.getLabelValue().observe(owner, observer);
        }
    }

    /** Keeps one box in step with the entry bound to it, until the box is bound to another. */
    private static final class BoxObserver implements Observer<Boolean> {
        private final CheckItem item;
        private final CheckBox box;

        BoxObserver(CheckItem item, CheckBox box) {
            this.item = item;
            this.box = box;
        }

        void detach() {
            item.getLabelValue().removeObserver(this);
        }

        @Override
        public void onChanged(Boolean checked) {
            box.setChecked(Boolean.TRUE.equals(checked));
        }
    }
}
