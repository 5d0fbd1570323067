/*
 * Stand-in for jenly camera-scan's AnalyzeResult (library not served): the result of analysing
 * one camera frame.
 */
package com.king.camera.scan;

public class AnalyzeResult<T> {
    private final T result;

    public AnalyzeResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
