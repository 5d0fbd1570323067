package com.dallatia.camviewplus;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.camviewplus.databinding.FlingDeviceViewBinding;
import com.dallatia.camviewplus.databinding.LiveDeviceItemBindingImpl;
import com.dallatia.camviewplus.databinding.LivePtzToolBindingImpl;
import com.dallatia.camviewplus.databinding.LivePtzToolBindingLdrtlImpl;
import com.dallatia.camviewplus.databinding.LivevideoviewerBindingImpl;
import com.dallatia.camviewplus.databinding.ToolbarLayoutWirelessChannelSwitchBinding;
import com.dallatia.camviewplus.databinding.UsbbackupUpdateLayoutBindingImpl;

/**
 * The app's layouts with data binding: the root view's "layout/<name>_0" tag picks the binding
 * class of the layout variant that was inflated.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.livevideoviewer && "layout/livevideoviewer_0".equals(tag)) {
            return new LivevideoviewerBindingImpl(component, view);
        }
        if (layoutId == R.layout.live_device_item && "layout/live_device_item_0".equals(tag)) {
            return new LiveDeviceItemBindingImpl(component, view);
        }
        if (layoutId == R.layout.live_ptz_tool && "layout/live_ptz_tool_0".equals(tag)) {
            return new LivePtzToolBindingImpl(component, view);
        }
        if (layoutId == R.layout.live_ptz_tool && "layout-ldrtl/live_ptz_tool_0".equals(tag)) {
            return new LivePtzToolBindingLdrtlImpl(component, view);
        }
        if (layoutId == R.layout.usbbackup_update_layout && "layout/usbbackup_update_layout_0".equals(tag)) {
            return new UsbbackupUpdateLayoutBindingImpl(component, view);
        }
        if (layoutId == R.layout.toolbar_layout_wireless_channel_switch && "layout/toolbar_layout_wireless_channel_switch_0".equals(tag)) {
            return new ToolbarLayoutWirelessChannelSwitchBinding(component, view);
        }
        if (layoutId == R.layout.fling_device_view && "layout/fling_device_view_0".equals(tag)) {
            return new FlingDeviceViewBinding(component, view);
        }
        if (tag.toString().startsWith("layout")) {
            throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/livevideoviewer_0":
                return R.layout.livevideoviewer;
            case "layout/live_device_item_0":
                return R.layout.live_device_item;
            case "layout/live_ptz_tool_0":
            case "layout-ldrtl/live_ptz_tool_0":
                return R.layout.live_ptz_tool;
            case "layout/usbbackup_update_layout_0":
                return R.layout.usbbackup_update_layout;
            case "layout/toolbar_layout_wireless_channel_switch_0":
                return R.layout.toolbar_layout_wireless_channel_switch;
            case "layout/fling_device_view_0":
                return R.layout.fling_device_view;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        switch (id) {
            case BR._all:
                return "_all";
            case BR.nfSettingVM:
                return "nfSettingVM";
            case BR.viewModel:
                return "viewModel";
            case BR.item:
                return "item";
            default:
                return null;
        }
    }
}
