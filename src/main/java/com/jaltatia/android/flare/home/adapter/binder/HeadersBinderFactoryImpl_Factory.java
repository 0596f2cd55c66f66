/*
 * Supplies HeadersBinderFactoryImpl instances for Dagger. get() builds one with the no-arg
 * constructor, then sets its FragmentViewController field through
 * HeadersBinderFactoryImpl_MembersInjector. The provider is asked on every call, so each call
 * yields a new object.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadersBinderFactoryImpl_Factory implements Factory<HeadersBinderFactoryImpl> {
  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  public HeadersBinderFactoryImpl_Factory(
      Provider<FragmentViewController> fragmentViewControllerProvider) {
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
  }

  @Override
  public HeadersBinderFactoryImpl get() {
    // newInstance alone leaves fragmentViewController null. A HeadersBinder created from such an
    // instance would receive a null controller.
    HeadersBinderFactoryImpl instance = newInstance();
    HeadersBinderFactoryImpl_MembersInjector.injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    return instance;
  }

  public static HeadersBinderFactoryImpl_Factory create(
      Provider<FragmentViewController> fragmentViewControllerProvider) {
    // Only stores the provider; the controller is not fetched until get().
    return new HeadersBinderFactoryImpl_Factory(fragmentViewControllerProvider);
  }

  public static HeadersBinderFactoryImpl newInstance() {
    return new HeadersBinderFactoryImpl();
  }
}
