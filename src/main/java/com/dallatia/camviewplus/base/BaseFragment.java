/*
 * Base fragment that logs lifecycle steps, hands out ViewModels from lazily created providers and
 * can show an unread-count badge. onViewCreated observes the repository's unreadCount with the
 * view lifecycle owner and caches each value, and onDestroyView removes those observers.
 * Subclasses call initBadge once a target view exists. onPause drops the badge reference, so the
 * next initBadge builds a new one.
 */
package com.dallatia.camviewplus.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dallatia.camviewplus.customwidget.badgeview.Badge;
import com.dallatia.camviewplus.customwidget.badgeview.QBadgeView;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.utils.LogUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

public abstract class BaseFragment extends Fragment {
  private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
  /**
   * Last count seen from the repository, kept so a badge created later starts with the current
   * number instead of zero.
   */
  private int mUnreadCount;
  private Badge badge;

  /**
   * Both providers are created on first use and reused afterwards, one scoped to this fragment and
   * one to the host activity.
   */
  private ViewModelProvider mFragmentProvider;
  private ViewModelProvider mActivityProvider;


  private void observeUnreadCount() {
    // Uses the view lifecycle owner, so this must run after the view exists; onDestroyView removes
    // the observers for that same owner.
    AlarmInfoRepostiory.INSTANCE.unreadCount.observe(getViewLifecycleOwner(), integer -> {
      mUnreadCount = integer;
      if (badge != null) {
        badge.setBadgeNumber(mUnreadCount);
      }
    });
  }

  private void resetBadge(){
    if(badge != null){
      badge = null;
    }
  }

  /**
   * The factory only matters on the first activity-scoped call: once mActivityProvider exists,
   * this overload and the one below reuse it and ignore any new factory.
   */
  protected <T extends ViewModel> T getActivityViewModel(ViewModelProvider.Factory factory, @NonNull Class<T> tClass) {
    if (mActivityProvider == null) {
      mActivityProvider = new ViewModelProvider(requireActivity(), factory);
    }
    return mActivityProvider.get(tClass);
  }

  protected <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> tClass) {
    if (mActivityProvider == null) {
      mActivityProvider = new ViewModelProvider(requireActivity());
    }
    return mActivityProvider.get(tClass);
  }

  protected <T extends ViewModel> T getFragmentViewModel(@NonNull Class<T> tClass) {
    if (mFragmentProvider == null) {
      mFragmentProvider = new ViewModelProvider(this);
    }
    return mFragmentProvider.get(tClass);
  }

  public String getLogTag() {
    return null;
  }

  protected void initBadge(Context context, View bindTargetView) {
    // With notifications turned off in AppConfig no badge is built, and observed counts are only
    // cached.
    if(!AppConfig.instance.showNotification()) return;
    resetBadge();
    if(badge == null && context != null && bindTargetView != null){
      badge = new QBadgeView(context)
              .bindTarget(bindTargetView)
              .setBadgeTextColor(0xFFFFFFFF)
              .setBadgeGravity(Gravity.END | Gravity.TOP)
              .setBadgeBackgroundColor(0xFFFF0000)
              .setExactMode(true);
    }

    if (badge != null) {
      // Shows the cached count at once, e.g. 3 unread, without waiting for the next repository
      // update.
      badge.setBadgeNumber(mUnreadCount);
    }

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtils.i(getLogTag(),"===>> onCreate");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtils.i(getLogTag(),"===>> onDestroy");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    AlarmInfoRepostiory.INSTANCE.unreadCount.removeObservers(getViewLifecycleOwner());
  }

  @Override
  public void onPause() {
    super.onPause();
    resetBadge();
    LogUtils.i(getLogTag(),"===>> onPause");
  }

  @Override
  public void onResume() {
    LogUtils.i(getLogTag(),"===>> onResume");
    super.onResume();
    // Portrait is requested on every resume unless a subclass overrides requestPortrait to return
    // false.
    if (requestPortrait()) {
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    LogUtils.i(getLogTag(),"===>> onStop");
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    observeUnreadCount();
  }

  protected boolean requestPortrait() {
    return true;
  }
}
