/*
 * Stand-in for ML Kit's Barcode (not served): a decoded code and its text.
 */
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int FORMAT_QR_CODE = 256;

    private final String displayValue;

    public Barcode(String displayValue) {
        this.displayValue = displayValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }
}
