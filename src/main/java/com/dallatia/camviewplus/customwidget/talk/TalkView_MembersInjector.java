/*
 * Dagger members injector that fills TalkView's viewModel field. injectMembers asks the provider
 * for an instance on every call and passes it to the static injectViewModel, which assigns the
 * field directly. That field therefore has to stay reachable from this package.
 */
package com.dallatia.camviewplus.customwidget.talk;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class TalkView_MembersInjector implements MembersInjector<TalkView> {
    private final Provider<TalkViewModel> viewModelProvider;

    public TalkView_MembersInjector(Provider<TalkViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<TalkView> create(Provider<TalkViewModel> viewModel) {
        return new TalkView_MembersInjector(viewModel);
    }

    @Override
    public void injectMembers(TalkView instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(TalkView instance, TalkViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
