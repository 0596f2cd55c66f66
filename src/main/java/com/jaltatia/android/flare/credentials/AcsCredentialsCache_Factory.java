/*
 * Builds fully injected AcsCredentialsCache objects for Dagger. get() creates the object with its
 * no-argument constructor, then sets the shared preferences and data locker through the base-class
 * injector, and last runs the preference-change registration step.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcsCredentialsCache_Factory implements Factory<AcsCredentialsCache> {
  /**
   * Each provider is queried once per get() call, so whether instances are shared depends on how
   * those bindings are scoped.
   */
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public AcsCredentialsCache_Factory(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public AcsCredentialsCache get() {
    AcsCredentialsCache instance = new AcsCredentialsCache();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Runs last, only after both fields are set.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static AcsCredentialsCache_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new AcsCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Returns a bare instance with no members injected.
   */
  public static AcsCredentialsCache newAcsCredentialsCache() {
    return new AcsCredentialsCache();
  }
}
