package com.dallatia.camviewplus.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.customwidget.schedulesview.RSSpinner;
import com.dallatia.camviewplus.remotesetting.nat.sub.system.ipcmaintenance.IpcUpgradeItem;

/** The binding of its row layout (see RemoteItemBinding), with the views the adapter reaches. */
public class LayoutRemoteItemIpcUpgradeBinding extends RemoteItemBinding {
    @NonNull
    public final Button upgradeButton;
    @NonNull
    public final View versionContent;

    public LayoutRemoteItemIpcUpgradeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        upgradeButton = root.findViewById(R.id.upgrade_button);
        versionContent = root.findViewById(R.id.cl_version_content);
    }

    /**
     * An IP camera row shows its channel, address and version, and its upgrade state as the value.
     */
    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (mItem instanceof IpcUpgradeItem && itemLabel != null) {
            IpcUpgradeItem item = (IpcUpgradeItem) mItem;
            itemLabel.setText(item.getChannel().getValue() + "  " + item.getIpAddress().getValue() + "  " + item.getSoftwareVersion().getValue());
            if (itemValue != null) {
                itemValue.setText(item.getUpgradeStatus().getValue());
            }
        }
    }
}
