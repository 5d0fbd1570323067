/*
 * Finds the layout's recycler_view through PageBinding's find and gives it a vertical
 * LinearLayoutManager. bindLiveData is empty, so nothing is observed.
 */
package com.dallatia.camviewplus.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.R;

/** The binding of layout fragment_imagecontrol: the list of rows, laid out top to bottom. */
public class FragmentImagecontrolBinding extends PageBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentImagecontrolBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        recyclerView = find(root, R.id.recycler_view);
        // Because the layout manager is set here, an adapter attached later lays rows out top to
        // bottom with no further setup.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    @Override
    protected void bindLiveData(@NonNull LifecycleOwner owner) {
    }
}
