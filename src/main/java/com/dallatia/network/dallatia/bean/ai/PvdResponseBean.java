package com.dallatia.network.dallatia.bean.ai;

/** The device's human and vehicle detection (PVD) settings, per channel. */
public class PvdResponseBean<T> extends DetectionTypeResponseBean<T> {
}
