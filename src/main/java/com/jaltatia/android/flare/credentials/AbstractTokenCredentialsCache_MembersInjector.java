/*
 * Supplies a token credentials cache with its injected members. The preferences and the data
 * locker come from their providers through the base cache's static injectors, then the
 * registration for preference-change events is triggered.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractTokenCredentialsCache_MembersInjector
    implements MembersInjector<AbstractTokenCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public AbstractTokenCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<AbstractTokenCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new AbstractTokenCredentialsCache_MembersInjector(
        preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(AbstractTokenCredentialsCache instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Must follow the preferences injection, since registering calls
    // registerOnSharedPreferenceChangeListener on that field.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
