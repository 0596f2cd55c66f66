/*
 * Fills an already built UnifiedPortalCredentialsCache with its dependencies through the static
 * helpers of AbstractCredentialsCache_MembersInjector, so every injected field and hook lives in
 * the abstract base class. SharedPreferences and the DataLocker are set first, and the
 * preference-change registration runs only after both are in place.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnifiedPortalCredentialsCache_MembersInjector
    implements MembersInjector<UnifiedPortalCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public UnifiedPortalCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<UnifiedPortalCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    return new UnifiedPortalCredentialsCache_MembersInjector(
        preferencesProvider, dataLockerProvider);
  }

  // Each dependency is pulled from its Provider at this point, so whether the cache shares an
  // instance with other objects depends on how that Provider is bound.
  @Override
  public void injectMembers(UnifiedPortalCredentialsCache instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(
        instance, dataLockerProvider.get());
    // Runs last, once preferences and the DataLocker are already set on the instance.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
