/*
 * Creates EwsCredentialsCache objects for Dagger. The constructor binds the EWS type and its
 * username and encrypted-password preference keys. get() then injects preferences and data locker
 * and runs the preference-change registration, in that order.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsCredentialsCache_Factory implements Factory<EwsCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public EwsCredentialsCache_Factory(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * Each call asks both providers anew and returns a new object, so scoping of the result is left
   * to the caller.
   */
  @Override
  public EwsCredentialsCache get() {
    EwsCredentialsCache instance = new EwsCredentialsCache();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Follows both field injections, so the object is fully wired before registration.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static EwsCredentialsCache_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new EwsCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  public static EwsCredentialsCache newEwsCredentialsCache() {
    return new EwsCredentialsCache();
  }
}
