/*
 * Supplies CesCredentialsCache objects for Dagger. The constructor fixes the CES type and its
 * username and encrypted-password preference keys. get() then injects preferences and data locker
 * through the base-class injector and finally runs the preference-change registration.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CesCredentialsCache_Factory implements Factory<CesCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public CesCredentialsCache_Factory(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * Builds a fresh instance per call rather than caching one.
   */
  @Override
  public CesCredentialsCache get() {
    CesCredentialsCache instance = new CesCredentialsCache();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Ordered after both field injections so the registration step finds them set.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static CesCredentialsCache_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new CesCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * No injection happens here; members stay unset unless injected afterwards, for example by
   * CesCredentialsCache_MembersInjector.
   */
  public static CesCredentialsCache newCesCredentialsCache() {
    return new CesCredentialsCache();
  }
}
