package com.dallatia.network.dallatia.bean.ai;

/** The device's stationary object detection (SOD) settings, per channel. */
public class SodResponseBean extends SwitchResponseBean {
}
