/*
 * Completes injection of an existing AutoConfigCredentialsCacheImpl. injectMembers pulls
 * preferences and data locker from its providers, writes them through the base-class injector,
 * then triggers the preference-change registration. Calling it twice on one object repeats all
 * three steps, including the registration.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoConfigCredentialsCacheImpl_MembersInjector
    implements MembersInjector<AutoConfigCredentialsCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public AutoConfigCredentialsCacheImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<AutoConfigCredentialsCacheImpl> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new AutoConfigCredentialsCacheImpl_MembersInjector(
        preferencesProvider, dataLockerProvider);
  }

  /**
   * Provider get() is called on every injection, so each call may supply a different object if the
   * binding is unscoped.
   */
  @Override
  public void injectMembers(AutoConfigCredentialsCacheImpl instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Must stay after the two field injections.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
