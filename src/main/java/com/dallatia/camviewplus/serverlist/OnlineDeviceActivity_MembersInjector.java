package com.dallatia.camviewplus.serverlist;

/** Sets the injected members of OnlineDeviceActivity (what Dagger's generated injector does). */
public final class OnlineDeviceActivity_MembersInjector {
    private OnlineDeviceActivity_MembersInjector() {
    }

    public static void injectViewModel(OnlineDeviceActivity instance, OnlineSearchModel viewModel) {
        instance.viewModel = viewModel;
    }
}
