/*
 * Holds the state of a data operation: which kind (IDLE, REFRESH, MORE, SAVE), whether it has
 * finished, whether it succeeded, and optional data or message. The static factories fix the flag
 * pairs. Doing is unfinished and not succeeded, Fail is finished and not succeeded, and Succeed is
 * finished and succeeded. Setters let callers change any field afterwards.
 */
package com.dallatia.camviewplus.base;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.utils.ErrorCodeUtils;

public class OperationResult<T> {

  private T data;
  private boolean finished;
  private String message;
  private Operation operation;
  private boolean succeeded;

  public OperationResult(Operation operation, boolean finished, boolean succeeded) {
    // The message starts empty, not null, so results built without a message still return a usable
    // string.
    this.message = "";
    this.finished = finished;
    this.operation = operation;
    this.succeeded = succeeded;
  }

  public static <T> OperationResult<T> newIdleDoing() {
    return new OperationResult<>(Operation.IDLE, false, false);
  }

  public static <T> OperationResult<T> newIdleFail(String message) {
    // Failure results carry the given message and leave data null.
    OperationResult<T> operationResult = new OperationResult<>(Operation.IDLE, true, false);
    operationResult.setMessage(message);
    return operationResult;
  }

  public static <T> OperationResult<T> newIdleSucceed(T data) {
    // Success results carry data and keep the empty message.
    OperationResult<T> operationResult = new OperationResult<>(Operation.IDLE, true, true);
    operationResult.setData(data);
    return operationResult;
  }

  public static <T> OperationResult<T> newMoreDoing() {
    return new OperationResult<>(Operation.MORE, false, false);
  }

  public static <T> OperationResult<T> newMoreFail(String message) {
    OperationResult<T> operationResult = new OperationResult<>(Operation.MORE, true, false);
    operationResult.setMessage(message);
    return operationResult;
  }

  public static <T> OperationResult<T> newMoreSucceed(T data) {
    OperationResult<T> operationResult = new OperationResult<>(Operation.MORE, true, true);
    operationResult.setData(data);
    return operationResult;
  }

  public static <T> OperationResult<T> newSaveDoing() {
    return new OperationResult<>(Operation.SAVE, false, false);
  }

  public static <T> OperationResult<T> newSaveFail() {
    OperationResult<T> operationResult = new OperationResult<>(Operation.SAVE, true, false);
    // Without an error code, the message is the generic save-failed string resource.
    operationResult.setMessage(StringUtils.getString(R.string.IDS_SAVE_FAILED));
    return operationResult;
  }

  public static <T> OperationResult<T> newSaveFail(String errorCode) {
    OperationResult<T> operationResult = new OperationResult<>(Operation.SAVE, true, false);
    // Maps the error code to readable text through ErrorCodeUtils, not the raw code.
    operationResult.setMessage(ErrorCodeUtils.getErrorCodeString(errorCode));
    return operationResult;
  }

  public static <T> OperationResult<T> newSaveSucceed() {
    // A save success carries no data, so getData returns null.
    return new OperationResult<>(Operation.SAVE, true, true);
  }

  public T getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public Operation getOperation() {
    return operation;
  }

  public boolean isFinished() {
    return finished;
  }

  public boolean isSucceeded() {
    return succeeded;
  }

  public void setData(T data) {
    this.data = data;
  }

  public void setFinished(boolean finished) {
    this.finished = finished;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setOperation(Operation operation) {
    this.operation = operation;
  }

  public void setSucceeded(boolean succeeded) {
    this.succeeded = succeeded;
  }

  public enum Operation {
    IDLE,
    REFRESH,
    MORE,
    SAVE
  }
}
