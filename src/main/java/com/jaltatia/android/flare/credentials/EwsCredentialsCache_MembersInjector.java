/*
 * Finishes an already built EwsCredentialsCache by setting its preferences and data locker from
 * the providers, then running the preference-change registration. It uses the same static
 * base-class helpers as EwsCredentialsCache_Factory.get().
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EwsCredentialsCache_MembersInjector implements MembersInjector<EwsCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public EwsCredentialsCache_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * Each create() call yields a separate injector holding the given providers.
   */
  public static MembersInjector<EwsCredentialsCache> create(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new EwsCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(EwsCredentialsCache instance) {
    // The three calls keep the factory's order; registration comes last, after both fields are
    // present.
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
