package com.dallatia.network.dallatia.bean.ai;

/** The device's perimeter intrusion detection (PID) settings, per channel. */
public class PidResponseBean<T> extends DetectionTypeResponseBean<T> {
}
