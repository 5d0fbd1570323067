package com.dallatia.camviewplus.functions;

import com.dallatia.camviewplus.model.data.RSDevice;

/** Result of an operation on a device (operation 1 = add, 0 = remove for push). */
public interface OperationCallback {
    void operationSucceed(RSDevice device, int operation);

    void operationFailed(RSDevice device, int operation);
}
