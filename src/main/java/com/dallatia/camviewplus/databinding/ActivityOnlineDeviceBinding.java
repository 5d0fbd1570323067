/*
 * Looks up the online-device screen's title bar, waiting view, list and bottom buttons in the
 * constructor, and stores one OnlineSearchModel variable. The other ViewDataBinding hooks are
 * empty. The model is held for callers of getOnlinemodel, and nothing here writes it into the
 * views.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.serverlist.OnlineSearchModel;

/** Data binding of layout/activity_online_device.xml; its variable is the search model. */
public class ActivityOnlineDeviceBinding extends ViewDataBinding {
    @NonNull public final LayoutTitleBarBinding titleBar;
    @NonNull public final View waitingView;
    @NonNull public final RecyclerView onlineRecyclerView;
    @NonNull public final LinearLayout bottomButtonLayout;
    @NonNull public final Button scanButton;
    @NonNull public final Button addButton;
    private OnlineSearchModel onlinemodel;

    ActivityOnlineDeviceBinding(DataBindingComponent component, View root) {
        // There are zero local fields, so no observable is registered, which matches onFieldChange
        // always returning false.
        super(component, root, 0);
        // The title bar is wrapped in its own binding, found by online_title_bar.
        titleBar = LayoutTitleBarBinding.bind(root.findViewById(R.id.online_title_bar));
        waitingView = root.findViewById(R.id.waiting_view);
        onlineRecyclerView = root.findViewById(R.id.online_recycler_view);
        bottomButtonLayout = root.findViewById(R.id.bottom_button_layout);
        scanButton = root.findViewById(R.id.scan_button);
        addButton = root.findViewById(R.id.add_button);
    }

    public void setOnlinemodel(OnlineSearchModel onlinemodel) {
        this.onlinemodel = onlinemodel;
    }

    public OnlineSearchModel getOnlinemodel() {
        return onlinemodel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Matches on the value's type and ignores variableId, so any id paired with an
        // OnlineSearchModel replaces the model.
        if (value instanceof OnlineSearchModel) {
            setOnlinemodel((OnlineSearchModel) value);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // executeBindings writes nothing to the views, so no work is ever reported as pending.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
