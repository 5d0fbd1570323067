/*
 * Extends RemoteItemBinding with two TextViews, found by R.id.first_view and R.id.second_view. The
 * lookups run under the row root after the superclass constructor has taken the component and
 * root.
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
public class LayoutRemoteItemDateTimeTextBinding extends RemoteItemBinding {
    @NonNull
    public final TextView firstView;
    @NonNull
    public final TextView secondView;

    /**
     * The two ids are separate resources, so firstView and secondView are separate widgets, and
     * each is fixed once set here.
     */
    public LayoutRemoteItemDateTimeTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        firstView = root.findViewById(R.id.first_view);
        secondView = root.findViewById(R.id.second_view);
    }
}
