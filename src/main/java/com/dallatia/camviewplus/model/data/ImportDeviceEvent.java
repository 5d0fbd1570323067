/*
 * Reports one import step. success starts false and httpStatus starts at Success, so a failed step
 * posted without setHttpStatus still reports Success as its status.
 */
package com.dallatia.camviewplus.model.data;

/** The result of one device import step (1 client ready, 2 device data), posted on EventBus. */
public class ImportDeviceEvent {
    private final int step;
    /**
     * Stays false unless setSuccess(true) is called.
     */
    private boolean success;
    private RSDefine.HttpStatus httpStatus = RSDefine.HttpStatus.Success;

    public ImportDeviceEvent(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public RSDefine.HttpStatus getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(RSDefine.HttpStatus httpStatus) {
        this.httpStatus = httpStatus;
    }
}
