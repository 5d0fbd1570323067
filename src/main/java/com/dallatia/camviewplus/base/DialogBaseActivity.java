/*
 * Base activity that shows a non-cancelable progress dialog and turns ViewEvents into UI actions.
 * A ViewModel's SingleLiveEvent is observed through addViewObserve, and showView dispatches on the
 * event's type string. The type strings must match the ones LifecycleViewModel sends.
 * showProgressDialog also schedules a timeout on a main-looper handler. dismissProgressDialog,
 * onStop and onDestroy clear the pending timeout.
 */
package com.dallatia.camviewplus.base;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.camviewplus.customwidget.ProgressDialog;
import com.dallatia.camviewplus.utils.AbstractWeakReferenceHandler;
import com.dallatia.camviewplus.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class DialogBaseActivity extends BaseActivity
    implements ProgressCallback {
  /**
   * Runs delayed timeout work on the main looper, tied to this activity through the weak-reference
   * handler base class.
   */
  private WeakMainThreadHandler mMainThreadHandler = new WeakMainThreadHandler(this);
  private ProgressDialog mProgressDialog;

  private void initProgressDialog() {
    mProgressDialog = new ProgressDialog(this);
    mProgressDialog.setCancelable(false);
    mProgressDialog.setCanceledOnTouchOutside(false);
  }

  void addViewObserve(SingleLiveEvent<ViewEvent> singleLiveEvent) {
    // Registers only when the event has no active observer, so calling this again for the same
    // event does not add a second observer.
    if(!singleLiveEvent.hasActiveObservers()){
      singleLiveEvent.observe(this, new Observer<ViewEvent>() {
        @Override
        public void onChanged(@Nullable ViewEvent viewEvent) {
          showView(viewEvent);
        }
      });
    }
  }

  @Override
  public void callDismissProgressDialog() {
    // Passes the call through an RxJava chain observed on the Android main thread, so it can be
    // called from any thread and the dialog is only touched on the main thread.
    Observable.just(1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(integer -> dismissProgressDialog());
  }

  @Override
  public void callShowProgressDialog() {
    Observable.just(1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(integer -> showProgressDialog());
  }

  protected void dialogShowTimeOut() {
  }

  public void dismissProgressDialog() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
      // Clears every pending message and callback, including the timeout from showProgressDialog,
      // so dialogShowTimeOut does not fire after a normal dismiss.
      if (mMainThreadHandler != null) {
        mMainThreadHandler.removeCallbacksAndMessages(null);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LogUtils.d("DialogBaseActivity", "onDestory");
    if (mMainThreadHandler != null) {
      mMainThreadHandler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Stopping hides any open dialog and cancels its timeout with it.
    dismissProgressDialog();
  }

  protected long setDialogShowDelay() {
    // Timeout in milliseconds before a still-showing dialog is closed by force, 30 seconds by
    // default, and subclasses may override it.
    return 30000;
  }

  public void showProgressDialog() {
    if (mProgressDialog == null) {
      initProgressDialog();
    }
    // Skips a second show while one is visible and any show once the activity is finishing, so
    // only one timeout is pending per visible dialog.
    if (!mProgressDialog.isShowing() && !isFinishing()) {
      mProgressDialog.show();
      mMainThreadHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // If the dialog is still up after the delay, it is closed and dialogShowTimeOut lets
          // subclasses react.
          if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            dialogShowTimeOut();
          }
        }
      }, setDialogShowDelay());
    }
  }

  /**
   * Returns true for each known type, even when the attached data has the wrong class and nothing
   * happens. It returns false for null or an unknown type, so an override can call this first and
   * handle only the rest.
   */
  protected boolean showView(final ViewEvent viewEvent) {
    if (viewEvent == null) {
      return false;
    }
    switch (viewEvent.getType()) {
      case "show progressDialog":
        showProgressDialog();
        return true;
      case "dismiss progressDialog":
        dismissProgressDialog();
        return true;
      case "dismiss progressDialog with msg":
        if(viewEvent.getData() instanceof String){
        }
        return true;
      case "start activity":
        if (viewEvent.getData() instanceof Intent) {
          startActivity((Intent) viewEvent.getData());
        }
        return true;
      case "start activity for result":
        if (viewEvent.getData() instanceof Intent) {
          // Sub data is unboxed as the request code, so it must be a non-null Integer, which
          // startActivityForResult in LifecycleViewModel supplies.
          startActivityForResult((Intent) viewEvent.getData(), (Integer) viewEvent.getSubData());
        }
        return true;
      case "show toast":
        if (viewEvent.getData() instanceof String) {
          ToastUtils.showShort((String) viewEvent.getData());
        }
        return true;
    }
    return false;
  }

  private static class WeakMainThreadHandler extends AbstractWeakReferenceHandler<DialogBaseActivity> {

    WeakMainThreadHandler(DialogBaseActivity dialogBaseActivity) {
      super(dialogBaseActivity, Looper.getMainLooper());
    }

    @Override
    protected void handleMessage(DialogBaseActivity dialogBaseActivity, Message msg) {
      // A message that arrives after the activity is destroyed is dropped without running its
      // Runnable.
      if(dialogBaseActivity.isDestroyed()) return;
      if (msg.obj instanceof Runnable) {
        ((Runnable) msg.obj).run();
      }
    }
  }

}
