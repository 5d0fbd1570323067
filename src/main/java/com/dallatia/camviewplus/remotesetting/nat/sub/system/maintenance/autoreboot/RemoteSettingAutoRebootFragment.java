package com.dallatia.camviewplus.remotesetting.nat.sub.system.maintenance.autoreboot;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.base.BaseActivity;
import com.dallatia.camviewplus.model.data.DeviceRepostiory;
import com.dallatia.camviewplus.model.data.RSDevice;

import listener.FragmentBackListener;

/**
 * The auto-reboot page of the device named by the argument "DevicePrimaryKey". It takes the host's
 * back presses: Back leaves the page.
 */
public class RemoteSettingAutoRebootFragment extends Fragment implements FragmentBackListener {
    private RSDevice device;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setFragmentBackListener(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        long key = getArguments() == null ? -1 : getArguments().getLong("DevicePrimaryKey", -1);
        device = DeviceRepostiory.INSTANCE.getDeviceByPrimaryKey(key);
        TextView title = new TextView(inflater.getContext());
        title.setId(R.id.auto_reboot_title);
        title.setText(R.string.IDS_SETTINGS_SYS_USER_AUTO_REBOOT);
        return title;
    }

    /** The device whose page this is, or null when the key named none. */
    public RSDevice getDevice() {
        return device;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setFragmentBackListener(null);
        }
    }

    @Override
    public boolean onInterceptBack() {
        onBackForward();
        return true;
    }

    @Override
    public void onBackForward() {
        requireActivity().finish();
    }
}
