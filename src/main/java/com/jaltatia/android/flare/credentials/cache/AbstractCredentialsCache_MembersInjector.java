/*
 * Fills the preferences and dataLocker fields of an AbstractCredentialsCache and then calls its
 * injected registration method, taking each value from a Provider held since construction.
 * injectMembers asks each provider for a value on every call and passes it to a static helper that
 * assigns the protected field directly. The static helpers can also be called on their own to set
 * or run a single member.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractCredentialsCache_MembersInjector
    implements MembersInjector<AbstractCredentialsCache> {
  /**
   * Queried on each injectMembers call rather than at construction, so every injection asks it for
   * a value again.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public AbstractCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<AbstractCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new AbstractCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(AbstractCredentialsCache instance) {
    // Fields are injected before the injected method runs, since registration dereferences
    // preferences.
    injectPreferences(instance, preferencesProvider.get());
    injectDataLocker(instance, dataLockerProvider.get());
    // Registers this cache for preference changes; running injection twice registers it again.
    injectRegisterForPreferencesChangeEvents(instance);
  }

  public static void injectPreferences(
      AbstractCredentialsCache instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDataLocker(
      AbstractCredentialsCache instance, DataLocker dataLocker) {
    instance.dataLocker = dataLocker;
  }

  /**
   * Calls the method directly, so preferences must already be set or the registration call throws
   * a NullPointerException.
   */
  public static void injectRegisterForPreferencesChangeEvents(AbstractCredentialsCache instance) {
    instance.registerForPreferencesChangeEvents();
  }
}
