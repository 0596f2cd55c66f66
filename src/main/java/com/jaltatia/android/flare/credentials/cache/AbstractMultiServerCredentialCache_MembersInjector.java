/*
 * Sets the preferences and dataLocker fields of an AbstractMultiServerCredentialCache from two
 * Providers held since construction. injectMembers asks each provider for a value on every call
 * and hands it to a static helper that assigns the protected field. The order of the two steps
 * does not matter, since neither helper reads the other field. Both fields must be set before
 * getCredentials or saveCredentials runs, as those read preferences.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractMultiServerCredentialCache_MembersInjector
    implements MembersInjector<AbstractMultiServerCredentialCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public AbstractMultiServerCredentialCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<AbstractMultiServerCredentialCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new AbstractMultiServerCredentialCache_MembersInjector(
        preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(AbstractMultiServerCredentialCache instance) {
    // Unlike the other caches, this one does not register for preference changes.
    injectPreferences(instance, preferencesProvider.get());
    injectDataLocker(instance, dataLockerProvider.get());
  }

  /**
   * Assigns the field as given, so a null is stored and only fails later, when the cache reads
   * preferences.
   */
  public static void injectPreferences(
      AbstractMultiServerCredentialCache instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDataLocker(
      AbstractMultiServerCredentialCache instance, DataLocker dataLocker) {
    instance.dataLocker = dataLocker;
  }
}
