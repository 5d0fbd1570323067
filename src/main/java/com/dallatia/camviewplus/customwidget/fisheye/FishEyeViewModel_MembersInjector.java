package com.dallatia.camviewplus.customwidget.fisheye;

import com.dallatia.camviewplus.utils.FishEyeUtil;

import d4.c_2;

import u3.g_2;

/**
 * Fills mFishEyeUtil on an instance that already exists.
 */
public final class FishEyeViewModel_MembersInjector implements g_2<FishEyeViewModel> {
  private final c_2<FishEyeUtil> mFishEyeUtilProvider;

  public FishEyeViewModel_MembersInjector(c_2<FishEyeUtil> mFishEyeUtilProvider) {
    this.mFishEyeUtilProvider = mFishEyeUtilProvider;
  }

  public static g_2<FishEyeViewModel> create(c_2<FishEyeUtil> mFishEyeUtilProvider) {
    return new FishEyeViewModel_MembersInjector(mFishEyeUtilProvider);
  }

  @Override
  public void injectMembers(FishEyeViewModel instance) {
    injectMFishEyeUtil(instance, mFishEyeUtilProvider.get());
  }

  /**
   * Writes the field directly, so it must stay non-private and in this package. Injecting again
   * replaces the previous value.
   */
  public static void injectMFishEyeUtil(FishEyeViewModel instance, FishEyeUtil mFishEyeUtil) {
    instance.mFishEyeUtil = mFishEyeUtil;
  }
}
