/*
 * Stand-in for ML Kit's InputImage (not served): the bytes of an image file.
 */
package com.google.mlkit.vision.common;

public class InputImage {
    private final byte[] bytes;

    public InputImage(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
