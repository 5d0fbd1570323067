/*
 * Builds FishEyeViewModel instances for Dagger. get and provideInstance construct a new model and
 * then set mFishEyeUtil through FishEyeViewModel_MembersInjector, so the constructor runs before
 * the field is set. newFishEyeViewModel returns a model with no injection.
 */
package com.dallatia.camviewplus.customwidget.fisheye;

import com.dallatia.camviewplus.utils.FishEyeUtil;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FishEyeViewModel_Factory implements Factory<FishEyeViewModel> {
  private final Provider<FishEyeUtil> mFishEyeUtilProvider;

  public FishEyeViewModel_Factory(Provider<FishEyeUtil> mFishEyeUtilProvider) {
    this.mFishEyeUtilProvider = mFishEyeUtilProvider;
  }

  @Override
  public FishEyeViewModel get() {
    // Each call makes a new instance and asks the provider again.
    return provideInstance(mFishEyeUtilProvider);
  }

  public static FishEyeViewModel_Factory create(Provider<FishEyeUtil> mFishEyeUtilProvider) {
    return new FishEyeViewModel_Factory(mFishEyeUtilProvider);
  }

  public static FishEyeViewModel newFishEyeViewModel() {
    return new FishEyeViewModel();
  }

  public static FishEyeViewModel provideInstance(Provider<FishEyeUtil> mFishEyeUtilProvider) {
    FishEyeViewModel instance = new FishEyeViewModel();
    FishEyeViewModel_MembersInjector.injectMFishEyeUtil(instance, mFishEyeUtilProvider.get());
    return instance;
  }
}
