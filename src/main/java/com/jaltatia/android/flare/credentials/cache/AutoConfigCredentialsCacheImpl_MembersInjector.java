/*
 * Fills the injected members of an AutoConfigCredentialsCacheImpl that already exists.
 * injectMembers sets preferences and DataLocker from the providers, then calls the registration
 * method, in the same order as the factory's get(). It never constructs an instance, so the
 * autoconfig preference keys are already set when it runs.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoConfigCredentialsCacheImpl_MembersInjector
    implements MembersInjector<AutoConfigCredentialsCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public AutoConfigCredentialsCacheImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<AutoConfigCredentialsCacheImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    return new AutoConfigCredentialsCacheImpl_MembersInjector(preferencesProvider, dataLockerProvider);}

  @Override
  public void injectMembers(AutoConfigCredentialsCacheImpl instance) {
    // Each call reads both providers anew, so injecting the same instance twice runs the
    // registration method twice and replaces both fields.
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
