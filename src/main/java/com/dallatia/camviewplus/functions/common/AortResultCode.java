package com.dallatia.camviewplus.functions.common;

/** Result codes of the device's AI requests. */
public enum AortResultCode {
    AORT_SUCCESS(0);

    private final int value;

    AortResultCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
