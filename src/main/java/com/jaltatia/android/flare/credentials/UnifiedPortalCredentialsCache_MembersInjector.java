/*
 * Injects an existing UnifiedPortalCredentialsCache with preferences and DataLocker, then triggers
 * the base-class registration step, following the factory's order. The class declares no injected
 * members of its own, so nothing else is set.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnifiedPortalCredentialsCache_MembersInjector
    implements MembersInjector<UnifiedPortalCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public UnifiedPortalCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<UnifiedPortalCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new UnifiedPortalCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(UnifiedPortalCredentialsCache instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
