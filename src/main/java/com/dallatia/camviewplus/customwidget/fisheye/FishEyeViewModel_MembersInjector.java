/*
 * Assigns the mFishEyeUtil field of an existing FishEyeViewModel. The value comes either from a
 * held Provider through injectMembers or as an argument to the static injectMFishEyeUtil, which
 * the factory calls right after construction.
 */
package com.dallatia.camviewplus.customwidget.fisheye;

import com.dallatia.camviewplus.utils.FishEyeUtil;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FishEyeViewModel_MembersInjector implements MembersInjector<FishEyeViewModel> {
  private final Provider<FishEyeUtil> mFishEyeUtilProvider;

  public FishEyeViewModel_MembersInjector(Provider<FishEyeUtil> mFishEyeUtilProvider) {
    this.mFishEyeUtilProvider = mFishEyeUtilProvider;
  }

  public static MembersInjector<FishEyeViewModel> create(Provider<FishEyeUtil> mFishEyeUtilProvider) {
    return new FishEyeViewModel_MembersInjector(mFishEyeUtilProvider);
  }

  @Override
  public void injectMembers(FishEyeViewModel instance) {
    // Asks the provider on each call, so repeated injection assigns whatever the provider returns
    // at that moment.
    injectMFishEyeUtil(instance, mFishEyeUtilProvider.get());
  }

  public static void injectMFishEyeUtil(FishEyeViewModel instance, FishEyeUtil mFishEyeUtil) {
    // Direct field write; this works because the field is package-private and this class shares
    // its package.
    instance.mFishEyeUtil = mFishEyeUtil;
  }
}
