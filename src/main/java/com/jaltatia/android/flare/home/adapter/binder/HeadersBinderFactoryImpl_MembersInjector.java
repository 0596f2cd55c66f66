/*
 * Fills the fragmentViewController field of an existing HeadersBinderFactoryImpl from a stored
 * provider. injectMembers asks the provider every time it runs. HeadersBinderFactoryImpl_Factory
 * shares the same static setter, so both paths set the field the same way.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeadersBinderFactoryImpl_MembersInjector implements MembersInjector<HeadersBinderFactoryImpl> {
  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  public HeadersBinderFactoryImpl_MembersInjector(
      Provider<FragmentViewController> fragmentViewControllerProvider) {
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
  }

  public static MembersInjector<HeadersBinderFactoryImpl> create(
      Provider<FragmentViewController> fragmentViewControllerProvider) {
    return new HeadersBinderFactoryImpl_MembersInjector(fragmentViewControllerProvider);
  }

  @Override
  public void injectMembers(HeadersBinderFactoryImpl instance) {
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
  }

  public static void injectFragmentViewController(HeadersBinderFactoryImpl instance,
      FragmentViewController fragmentViewController) {
    // Plain assignment with no null check. The field cannot be private, because this class writes
    // it.
    instance.fragmentViewController = fragmentViewController;
  }
}
