/*
 * Shows the live page's devices as one flat list, rows, where each device is followed by its
 * channels while it is expanded. getViewModel keeps one LiveDeviceViewModel per device, and a
 * change to its mExpanded rebuilds rows through setDevices. Each device row is also bound to an
 * NfSettingViewModel that lasts until clear. For example, with A expanded with 2 channels and B
 * collapsed, rows is [A, a1, a2, B] and getItemCount is 4.
 */
package com.dallatia.camviewplus.live;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.camviewplus.databinding.LiveDeviceItemBinding;
import com.dallatia.camviewplus.model.data.RSChannel;
import com.dallatia.camviewplus.model.data.RSDevice;
import com.dallatia.camviewplus.notification.NfSettingViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The live page's device list: one live_device_item row bound to each device and, under an
 * expanded device, one row for each of its channels; a tap on a channel row hands it to the page.
 */
public class LiveDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DEVICE = 0;
    private static final int TYPE_CHANNEL = 1;

    private List<RSDevice> devices;
    private final Consumer<RSChannel> channelListener;
    /** The devices and the channels of the expanded ones, in the order shown. */
    private final List<Object> rows = new ArrayList<>();
    private final Map<RSDevice, LiveDeviceViewModel> viewModels = new HashMap<>();
    private final Map<RSDevice, NfSettingViewModel> nfSettings = new HashMap<>();

    public LiveDeviceAdapter(List<RSDevice> devices, Consumer<RSChannel> channelListener) {
        this.channelListener = channelListener;
        setDevices(devices);
    }

    /** Shows the given devices (the repository's list, renewed when it is reloaded). */
    public void setDevices(List<RSDevice> devices) {
        this.devices = devices;
        // Models of devices no longer listed are dropped, while those still listed keep their
        // expansion state and push settings across a reload.
        viewModels.keySet().retainAll(devices);
        nfSettings.keySet().retainAll(devices);
        rows.clear();
        for (RSDevice device : devices) {
            rows.add(device);
            // A device seen for the first time gets a new model here, which starts collapsed, so
            // its channels are not added.
            if (getViewModel(device).mExpanded.get()) {
                rows.addAll(device.getChannelList());
            }
        }
        // The whole row list is rebuilt, so the full data set is reported as changed rather than
        // single positions.
        notifyDataSetChanged();
    }

    /** The page ended: the rows' push settings stop following their devices. */
    public void clear() {
        // Each push setting model is cleared before the map empties; a device bound again
        // afterwards gets a new model from computeIfAbsent.
        nfSettings.values().forEach(NfSettingViewModel::clear);
        nfSettings.clear();
    }

    /** The row view model of the device, kept while the device is listed. */
    public LiveDeviceViewModel getViewModel(RSDevice device) {
        LiveDeviceViewModel viewModel = viewModels.get(device);
        if (viewModel == null) {
            viewModel = new LiveDeviceViewModel(device);
            // Every change of this flag, whether from the arrow or from onDeviceClick, rebuilds
            // rows from the current devices field, so expanding shows the channels right away.
            viewModel.mExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    setDevices(devices);
                }
            });
            viewModels.put(device, viewModel);
        }
        return viewModel;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's object alone decides its type, so a row type is always paired with the
        // matching cast in onBindViewHolder.
        return rows.get(position) instanceof RSDevice ? TYPE_DEVICE : TYPE_CHANNEL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CHANNEL) {
            // Channel rows use the platform's one-line list item, whose text1 view shows the name.
            return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }
        return new Holder(LiveDeviceItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            RSDevice device = (RSDevice) rows.get(position);
            LiveDeviceViewModel viewModel = getViewModel(device);
            LiveDeviceItemBinding binding = ((Holder) holder).binding;
            binding.setViewModel(viewModel);
            // One push setting model per device is created on its first bind and reused on each
            // later bind.
            binding.setNfSettingVM(nfSettings.computeIfAbsent(device, NfSettingViewModel::new));
            binding.rlDevArrow.setOnClickListener(v -> viewModel.mExpanded.set(!viewModel.mExpanded.get()));
            // The bindings are applied now, so a recycled row does not show the previous device's
            // values.
            binding.executePendingBindings();
            return;
        }
        RSChannel channel = (RSChannel) rows.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(channel.devchnNameObservable.get());
        holder.itemView.setOnClickListener(v -> channelListener.accept(channel));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LiveDeviceItemBinding binding;

        Holder(LiveDeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
