package com.dallatia.camviewplus;

/** The data-binding variable ids of the app's layouts (the ids the bindings compare against). */
public class BR {
    public static final int _all = 0;
    public static final int nfSettingVM = 17;
    public static final int viewModel = 30;
    public static final int item = 31;
}
