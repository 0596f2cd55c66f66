/*
 * Dagger factory for UnifiedPortalCredentialsCache. get() calls the no-argument constructor,
 * injects preferences and the data locker, and then runs the preference-change registration
 * through AbstractCredentialsCache_MembersInjector.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedPortalCredentialsCache_Factory
    implements Factory<UnifiedPortalCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public UnifiedPortalCredentialsCache_Factory(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public UnifiedPortalCredentialsCache get() {
    // No instance is kept, so each get() returns a new cache built from fresh provider values.
    UnifiedPortalCredentialsCache instance = newInstance();
    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(
        instance, dataLockerProvider.get());
    // Runs after both fields are set, in line with the javax.inject order of fields before
    // methods.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static UnifiedPortalCredentialsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new UnifiedPortalCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Plain constructor call whose result has no injected members yet.
   */
  public static UnifiedPortalCredentialsCache newInstance() {
    return new UnifiedPortalCredentialsCache();
  }
}
