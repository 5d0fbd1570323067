package com.dallatia.camviewplus;

/**
 * The app's data-binding variable ids, as the data-binding compiler would generate them. The code
 * uses some as numbers (item 31, viewModel 30, nfSettingVM 17), so these keep those values.
 */
public class BR {
    public static final int _all = 0;
    public static final int nfSettingVM = 17;
    public static final int viewModel = 30;
    public static final int item = 31;
}
