/*
 * Extends RemoteItemBinding with a username text and an action text, and overrides executeBindings
 * to show a user's name. The override lets the superclass run its own bindings first. It acts only
 * when mItem is a UserListItem, and then reads the current value of that item's getUserName()
 * holder.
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
import com.dallatia.camviewplus.remotesetting.nat.sub.system.user.UserListItem;

/** The binding of its row layout (see RemoteItemBinding), with the views the adapter reaches. */
public class LayoutRemoteItemUserBinding extends RemoteItemBinding {
    @NonNull
    public final TextView usernameView;
    @NonNull
    public final TextView actionView;

    public LayoutRemoteItemUserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        usernameView = root.findViewById(R.id.username_view);
        actionView = root.findViewById(R.id.action_view);
    }

    /** A user row shows the user's name. */
    @Override
    protected void executeBindings() {
        // The superclass bindings run first, so anything they write comes before the name set
        // below.
        super.executeBindings();
        // instanceof is false for null, so an unset item or another item type leaves usernameView
        // as it was. This method never writes actionView.
        if (mItem instanceof UserListItem) {
            // If the holder's value is null, TextView.setText shows an empty text.
            usernameView.setText(((UserListItem) mItem).getUserName().getValue());
        }
    }
}
