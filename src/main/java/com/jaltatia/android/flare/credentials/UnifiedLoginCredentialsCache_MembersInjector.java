/*
 * Injects an existing UnifiedLoginCredentialsCache with preferences and DataLocker, then triggers
 * the base-class registration step, in the same order the factory uses. It has no setter of its
 * own because the class declares no injected members beyond its constructor.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnifiedLoginCredentialsCache_MembersInjector
    implements MembersInjector<UnifiedLoginCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public UnifiedLoginCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<UnifiedLoginCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new UnifiedLoginCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(UnifiedLoginCredentialsCache instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
