package com.dallatia.camviewplus.customwidget.faceintelligence.faceintelligenceview;

import apimodel.ApiResponse;
import apimodel.CorrectionResult;

/** The outcome of a smart-detection request, by its type (ApiFaceIntelligenceManager.TYPE_*). */
public interface OnRequestCallback {
    void onSuccess(String type);

    void onFailed(String type);

    /** A failed save, with the device's answer. */
    void onFailed(String type, ApiResponse<CorrectionResult> response);
}
