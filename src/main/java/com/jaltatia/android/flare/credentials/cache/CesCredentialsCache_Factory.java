/*
 * Builds CesCredentialsCache instances for Dagger. get() constructs the cache through
 * newInstance() with its no-argument constructor. It then sets the preferences and DataLocker
 * fields from their providers and calls the registration method last, all through
 * AbstractCredentialsCache_MembersInjector, so registration runs after both fields are set.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CesCredentialsCache_Factory
    implements Factory<CesCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public CesCredentialsCache_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public CesCredentialsCache get() {
    // Each call asks both providers afresh; whether the same SharedPreferences and DataLocker come
    // back depends on their bindings.
    CesCredentialsCache instance = newInstance();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  /**
   * Only stores the providers; nothing is built until get().
   */
  public static CesCredentialsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    return new CesCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  public static CesCredentialsCache newInstance() {
    return new CesCredentialsCache();
  }
}
