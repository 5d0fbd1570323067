package com.dallatia.camviewplus.live;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.databinding.LiveDeviceItemBinding;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.NfSettingViewModel;

import java.util.List;

/** The live page's device list: one live_device_item row bound to each device. */
public class LiveDeviceAdapter extends RecyclerView.Adapter<LiveDeviceAdapter.Holder> {
    private final List<RSDevice> devices;

    public LiveDeviceAdapter(List<RSDevice> devices) {
        this.devices = devices;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LiveDeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RSDevice device = devices.get(position);
        holder.binding.setViewModel(new LiveDeviceViewModel(device));
        holder.binding.setNfSettingVM(new NfSettingViewModel(device));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LiveDeviceItemBinding binding;

        Holder(LiveDeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
