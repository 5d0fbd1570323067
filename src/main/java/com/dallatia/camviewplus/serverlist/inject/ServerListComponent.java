package com.dallatia.camviewplus.serverlist.inject;

import com.dallatia.camviewplus.serverlist.OnlineDeviceActivity;
import com.dallatia.camviewplus.serverlist.OnlineDeviceActivity_MembersInjector;
import com.dallatia.camviewplus.serverlist.OnlineSearchModel;

/**
 * The device list's injection component, written as Dagger would generate it: each injection
 * gets a new OnlineSearchModel.
 */
public final class ServerListComponent {
    private ServerListComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public void injectOnlinSearchActivity(OnlineDeviceActivity activity) {
        OnlineDeviceActivity_MembersInjector.injectViewModel(activity, new OnlineSearchModel());
    }

    public static final class Builder {
        public ServerListComponent build() {
            return new ServerListComponent();
        }
    }
}
