package com.dallatia.camviewplus.remotesetting.nat.sub.system.user;

import com.dallatia.camviewplus.base.LifecycleViewModel;

/**
 * The base of the user pages' view models: a lifecycle observer of its screen that asks the screen
 * for a progress dialog while a request runs.
 */
public class BaseUserViewModel extends LifecycleViewModel {

    public void showLoading() {
        showProgressDialog();
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }
}
