/*
 * Fills in a password credentials cache by calling the static setters of
 * AbstractCredentialsCache_MembersInjector, so this subclass receives the members its parent class
 * declares. On each injection a SharedPreferences and a DataLocker are fetched from their
 * providers and assigned, and then a registration step runs on the instance.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractPasswordCredentialsCache_MembersInjector
    implements MembersInjector<AbstractPasswordCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public AbstractPasswordCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<AbstractPasswordCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new AbstractPasswordCredentialsCache_MembersInjector(
        preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(AbstractPasswordCredentialsCache instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Runs last and takes no injected value, so it sees the instance with the preferences and the
    // data locker already assigned.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
