package com.dallatia.camviewplus.model.data;

/** Where a device stands in the forced firmware upgrade check. */
public enum ForceUpgradeState {
    IPC_CHECKED,
    IPC_NOT_CHECKED,
    CHECKED,
    NOT_CHECKED,
    FINISH
}
