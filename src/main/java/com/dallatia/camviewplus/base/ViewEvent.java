package com.dallatia.camviewplus.base;

/**
 * A request from a ViewModel to its screen: a type naming the action, with optional data and
 * sub-data (for example an Intent and its request code).
 */
public class ViewEvent<T> {
  private final String type;
  private final T data;
  private final Object subData;

  public ViewEvent(String type) {
    this(type, null, null);
  }

  public ViewEvent(String type, T data) {
    this(type, data, null);
  }

  public ViewEvent(String type, T data, Object subData) {
    this.type = type;
    this.data = data;
    this.subData = subData;
  }

  public String getType() {
    return type;
  }

  public T getData() {
    return data;
  }

  public Object getSubData() {
    return subData;
  }
}
