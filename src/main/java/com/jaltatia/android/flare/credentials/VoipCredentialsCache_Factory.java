/*
 * Creates VoipCredentialsCache objects. get() constructs one, assigns preferences and DataLocker,
 * runs the base registration step and then initializeHA1UsedFlag. Every call builds a new object.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoipCredentialsCache_Factory implements Factory<VoipCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public VoipCredentialsCache_Factory(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public VoipCredentialsCache get() {
    VoipCredentialsCache instance = new VoipCredentialsCache();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    // Must follow injectPreferences, because initializeHA1UsedFlag reads the preferences to see
    // whether the encrypted HA1 key exists. Called earlier, it would read preferences before they
    // are assigned.
    VoipCredentialsCache_MembersInjector.injectInitializeHA1UsedFlag(instance);
    return instance;
  }

  public static VoipCredentialsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new VoipCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Returns an uninjected object, so ha1Used stays false and preferences stays unassigned until
   * injection.
   */
  public static VoipCredentialsCache newVoipCredentialsCache() {
    return new VoipCredentialsCache();
  }
}
