/*
 * ViewModel that sends UI requests to its activity as ViewEvents through the public viewEvent
 * SingleLiveEvent. Each helper wraps a type string, plus optional data and sub data, that
 * DialogBaseActivity.showView matches exactly. It is also a DefaultLifecycleObserver, and each
 * lifecycle callback only defers to the interface default, so subclasses can override them.
 */
package com.dallatia.camviewplus.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.StringRes;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.StringUtils;
import com.dallatia.camviewplus.DallaTiaApplication;

public class LifecycleViewModel extends ViewModel implements DefaultLifecycleObserver {

  public final SingleLiveEvent<ViewEvent> viewEvent = new SingleLiveEvent<>();

  /**
   * Handler on the main looper, used by setViewEvent to post values sent from other threads.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public void dismissProgressDialog() {
    setViewEvent(new ViewEvent<>("dismiss progressDialog"));
  }

  public void dismissProgressDialog(@StringRes int msgRes) {
    // The string resource is resolved here, so the event carries text rather than the resource id.
    setViewEvent(new ViewEvent<>("dismiss progressDialog with msg", StringUtils.getString(msgRes)));
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onPause(owner);
  }

  @Override
  public void onResume(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onStart(owner);
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onStop(owner);
  }

  public final void setViewEvent(ViewEvent<?> event) {
    // Set on the main thread, so callers need not be on the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      viewEvent.setValue(event);
    } else {
      mainHandler.post(() -> viewEvent.setValue(event));
    }
  }

  public void showProgressDialog() {
    setViewEvent(new ViewEvent<>("show progressDialog"));
  }

  protected void showToast(@StringRes int strRes) {
    // Resolves the resource through the application instance, so no activity context is needed.
    showToast(DallaTiaApplication.getInstance().getString(strRes));
  }

  protected void showToast(String content) {
    setViewEvent(new ViewEvent<>("show toast", content));
  }

  public void startActivity(Intent intent) {
    setViewEvent(new ViewEvent<>("start activity", intent));
  }

  public void startActivity(Class<?> cls) {
    // Builds the Intent with the application instance as context, so only the target class is
    // needed.
    setViewEvent(new ViewEvent<>("start activity", new Intent(DallaTiaApplication.getInstance(), cls)));
  }

  protected void startActivityForResult(Intent intent, int requestCode) {
    // The request code travels as the event's sub data, which the activity unboxes back to an int.
    setViewEvent(new ViewEvent<>("start activity for result", intent, requestCode));
  }
}
