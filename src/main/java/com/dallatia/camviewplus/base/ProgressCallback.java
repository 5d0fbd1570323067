package com.dallatia.camviewplus.base;

/**
 * Lets other classes ask a screen to show or close its progress dialog from any thread.
 */
public interface ProgressCallback {
  void callDismissProgressDialog();

  void callShowProgressDialog();
}
