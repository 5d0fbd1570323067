/*
 * Extends RemoteItemBinding with one Button, found by R.id.button under the row root after the
 * superclass constructor has run with the same component and root.
 */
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

/** The binding of its row layout (see RemoteItemBinding), with the views the adapter reaches. */
public class LayoutRemoteItemButtonTextBinding extends RemoteItemBinding {
    @NonNull
    public final Button button;

    /**
     * The button field is final and is set once, after super has returned.
     */
    public LayoutRemoteItemButtonTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        button = root.findViewById(R.id.button);
    }
}
