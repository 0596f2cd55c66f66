/*
 * Fills in the injected members of a password credentials cache from two providers. The
 * preferences and the data locker are set through the base cache's static injectors, and only then
 * is the method that registers the cache for preference-change events invoked.
 */
package com.jaltatia.android.flare.credentials;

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
    // Runs last because the registration method calls registerOnSharedPreferenceChangeListener on
    // the preferences field, which must already be injected.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
