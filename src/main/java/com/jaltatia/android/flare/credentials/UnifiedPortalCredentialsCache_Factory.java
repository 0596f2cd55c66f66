/*
 * Creates UnifiedPortalCredentialsCache objects. get() constructs one, assigns preferences and
 * DataLocker from their providers, then runs the registration step from
 * AbstractCredentialsCache_MembersInjector. Each call returns a separate object, since nothing is
 * cached here.
 */
package com.jaltatia.android.flare.credentials;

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
    UnifiedPortalCredentialsCache instance = new UnifiedPortalCredentialsCache();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Placed after both field assignments, because Dagger injects fields before calling injected
    // methods.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static UnifiedPortalCredentialsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new UnifiedPortalCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Returns an object with no injection done, so preferences and DataLocker are still unassigned.
   */
  public static UnifiedPortalCredentialsCache newUnifiedPortalCredentialsCache() {
    return new UnifiedPortalCredentialsCache();
  }
}
