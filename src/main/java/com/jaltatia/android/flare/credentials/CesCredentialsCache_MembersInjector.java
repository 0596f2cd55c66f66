/*
 * Injects an existing CesCredentialsCache in place: preferences first, then data locker, then the
 * preference-change registration, all routed through the base-class injector. The CES cache thus
 * gets the same wiring as the ACS, auto-config, EWS and messaging caches.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CesCredentialsCache_MembersInjector implements MembersInjector<CesCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public CesCredentialsCache_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * Holds no state apart from the two providers, so one injector can serve many instances.
   */
  public static MembersInjector<CesCredentialsCache> create(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new CesCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(CesCredentialsCache instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Last step, run once both fields are set.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
