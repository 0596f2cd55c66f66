/*
 * Creates UnifiedLoginCredentialsCache objects. get() constructs one, assigns preferences and
 * DataLocker from their providers, then runs the registration step from
 * AbstractCredentialsCache_MembersInjector. Every call yields a new object, since the factory
 * stores none.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnifiedLoginCredentialsCache_Factory implements Factory<UnifiedLoginCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public UnifiedLoginCredentialsCache_Factory(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public UnifiedLoginCredentialsCache get() {
    UnifiedLoginCredentialsCache instance = new UnifiedLoginCredentialsCache();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Comes after both assignments, matching Dagger's rule that fields are injected before
    // methods.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static UnifiedLoginCredentialsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new UnifiedLoginCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Skips all injection, so the returned object has neither preferences nor DataLocker set.
   */
  public static UnifiedLoginCredentialsCache newUnifiedLoginCredentialsCache() {
    return new UnifiedLoginCredentialsCache();
  }
}
