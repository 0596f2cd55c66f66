/*
 * Injects an existing VoipCredentialsCache in the same order the factory follows: first
 * preferences and DataLocker, then the base registration step, then initializeHA1UsedFlag.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoipCredentialsCache_MembersInjector implements MembersInjector<VoipCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public VoipCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<VoipCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new VoipCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(VoipCredentialsCache instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    // Re-running this recomputes ha1Used from preferences. A true value set by setHA1 while the
    // HA1 lives only in memory therefore becomes false, because no HA1 key is stored.
    injectInitializeHA1UsedFlag(instance);
  }

  /**
   * Static so that both the factory and injectMembers can call it. It needs initializeHA1UsedFlag
   * to be visible in this package, which protected allows.
   */
  public static void injectInitializeHA1UsedFlag(VoipCredentialsCache instance) {
    instance.initializeHA1UsedFlag();
  }
}
