package com.dallatia.network.dallatia.bean.ai;

/** The device's line crossing detection (LCD) settings, per channel. */
public class LcdResponseBean<T> extends DetectionTypeResponseBean<T> {
}
