package com.dallatia.network.dallatia.bean.ai;

/** The device's cross count settings, per channel. */
public class CrossCountResponseBean extends SwitchResponseBean {
}
