package com.dallatia.camviewplus.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.dallatia.camviewplus.customwidget.badgeview.Badge;
import com.dallatia.camviewplus.customwidget.badgeview.QBadgeView;
import com.dallatia.camviewplus.customwidget.tutorialview.TutorialView;
import com.dallatia.camviewplus.model.data.AlarmInfoRepostiory;
import com.dallatia.camviewplus.usermanager.base.BaseUserManagerActivity;
import com.dallatia.camviewplus.utils.ClickUtils;
import com.dallatia.camviewplus.utils.SharedPrefsUtils;
import com.dallatia.camviewplus.utils.configapp.AppConfig;

import org.greenrobot.eventbus.EventBus;

import listener.FragmentBackListener;

/**
 * Base for screens: inflates getLayoutResId, applies the keep-screen-on preference, lets a
 * fragment listener take back presses and drops rapid repeat launches.
 */
public abstract class BaseActivity extends BaseUserManagerActivity {

  private static final String TAG = "BaseActivity";
  private FragmentBackListener mFragmentBackListener;
  private TutorialView mTutorialView = null;
  private int mUnreadCount;
  private Badge badge;

  private void keepScreenOn() {
    if (getWindow() == null) return;
    // A saved "configLockScreen" value wins; the app config is only the default when nothing is
    // saved. The false branch clears the flag so the window does not keep an earlier setting.
    if (SharedPrefsUtils.getBoolean(this, "configLockScreen",
        AppConfig.instance.isLockScreen())) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  private void observeUnreadCount() {
    // Observation ends with this activity's lifecycle. The count is cached so a badge created
    // later starts at the latest value.
    AlarmInfoRepostiory.INSTANCE.unreadCount.observe(this, integer -> {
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
   * Whether the content view fits system windows; subclasses can override.
   */
  protected boolean autoContentFitSystemWindow() {
    return true;
  }

  /**
   * layout resource id
   */
  public abstract int getLayoutResId();

  public TutorialView getTutorialView() {
    return mTutorialView;
  }

  /**
   * Does nothing when notifications are off in config. Any earlier badge reference is dropped
   * first, so each call binds a new badge to the given view; a null context or view leaves no
   * badge at all. The count is published again from the stored alarms.
   */
  protected void initBadge(Context context, View bindTargetView) {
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
      badge.setBadgeNumber(mUnreadCount);
    }
    AlarmInfoRepostiory.INSTANCE.publishUnread();
    observeUnreadCount();
  }

  @Override
  public void onBackPressed() {
    // A listener returning true consumes the press; with no listener, normal back handling runs.
    if (mFragmentBackListener == null || !mFragmentBackListener.onInterceptBack()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutResId());
    // Applies to the first child of the content frame, the root of getLayoutResId, so it gets
    // padding for the system bars; skipped if there is no child.
    if (autoContentFitSystemWindow()) {
      ViewGroup content = findViewById(android.R.id.content);
      View child = content.getChildAt(0);
      if (child != null) {
        child.setFitsSystemWindows(true);
      }
    }
    keepScreenOn();
  }

  protected void registerEvent() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  public void removeTutorialView() {
    if (mTutorialView != null) {
      mTutorialView.hide();
      mTutorialView = null;
    }
  }

  public void setFragmentBackListener(FragmentBackListener listener) {
    mFragmentBackListener = listener;
  }

  public void setTutorialView(TutorialView tutorialView) {
    mTutorialView = tutorialView;
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
    // Any launch within 300 ms of the previous click is silently ignored, so a double tap opens
    // one screen.
    if (ClickUtils.isOnDoubleClick(300)) {
      return;
    }
    super.startActivityForResult(intent, requestCode, options);
  }

  protected void unRegisterEvent() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
