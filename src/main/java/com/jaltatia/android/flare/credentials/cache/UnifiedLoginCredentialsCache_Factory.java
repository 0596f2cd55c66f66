/*
 * Dagger factory for UnifiedLoginCredentialsCache that constructs the cache with no arguments. It
 * then injects preferences and the data locker and runs the preference-change registration through
 * AbstractCredentialsCache_MembersInjector before returning the cache.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedLoginCredentialsCache_Factory
    implements Factory<UnifiedLoginCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public UnifiedLoginCredentialsCache_Factory(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public UnifiedLoginCredentialsCache get() {
    // Each get() builds a new instance and draws fresh values from both providers; nothing is
    // cached here.
    UnifiedLoginCredentialsCache instance = newInstance();
    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(
        instance, dataLockerProvider.get());
    // Called last, so the registration sees preferences and data locker already in place.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static UnifiedLoginCredentialsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new UnifiedLoginCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Bare construction; injected members stay unset.
   */
  public static UnifiedLoginCredentialsCache newInstance() {
    return new UnifiedLoginCredentialsCache();
  }
}
