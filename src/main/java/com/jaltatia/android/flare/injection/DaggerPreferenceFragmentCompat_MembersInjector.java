/*
 * Injects the childFragmentInjector field of a DaggerPreferenceFragmentCompat. injectMembers pulls
 * a DispatchingAndroidInjector from the held provider. It then passes that injector to the static
 * injectChildFragmentInjector, which assigns the field directly. The static form can also be
 * called with an injector obtained some other way.
 */
package com.jaltatia.android.flare.injection;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DaggerPreferenceFragmentCompat_MembersInjector implements MembersInjector<DaggerPreferenceFragmentCompat> {
  private final Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider;

  public DaggerPreferenceFragmentCompat_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<DaggerPreferenceFragmentCompat> create(
      Provider<DispatchingAndroidInjector<Object>> childFragmentInjectorProvider) {
    return new DaggerPreferenceFragmentCompat_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerPreferenceFragmentCompat instance) {
    // The provider is queried on every injectMembers call, so each fragment gets whatever instance
    // the provider returns at that time.
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.injection.DaggerPreferenceFragmentCompat.childFragmentInjector")
  public static void injectChildFragmentInjector(DaggerPreferenceFragmentCompat instance,
      DispatchingAndroidInjector<Object> childFragmentInjector) {
    // This direct assignment only compiles while the field stays visible to this package. The
    // injector is stored without any null check.
    instance.childFragmentInjector = childFragmentInjector;
  }
}
