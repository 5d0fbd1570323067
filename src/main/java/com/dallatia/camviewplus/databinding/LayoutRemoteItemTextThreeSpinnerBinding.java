/*
 * Extends RemoteItemBinding with three RSSpinners and a Button. The lookups run after the
 * superclass constructor has taken the component and root, and each view has its own id under the
 * same row root.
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
public class LayoutRemoteItemTextThreeSpinnerBinding extends RemoteItemBinding {
    @NonNull
    public final RSSpinner firstSpinner;
    @NonNull
    public final RSSpinner secondSpinner;
    @NonNull
    public final RSSpinner thirdSpinner;
    @NonNull
    public final Button button;

    /**
     * The spinners are assigned first, second, third, then the button. Each is final, so all four
     * keep referring to the widgets found here.
     */
    public LayoutRemoteItemTextThreeSpinnerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        firstSpinner = root.findViewById(R.id.first_spinner);
        secondSpinner = root.findViewById(R.id.second_spinner);
        thirdSpinner = root.findViewById(R.id.third_spinner);
        button = root.findViewById(R.id.button);
    }
}
