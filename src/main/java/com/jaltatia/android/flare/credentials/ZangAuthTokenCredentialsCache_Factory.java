/*
 * Creates ZangAuthTokenCredentialsCache objects. get() constructs one, assigns preferences and
 * DataLocker from their providers, then runs the registration step from
 * AbstractCredentialsCache_MembersInjector. Each call returns a separate object, because the
 * factory keeps no instance.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZangAuthTokenCredentialsCache_Factory
    implements Factory<ZangAuthTokenCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public ZangAuthTokenCredentialsCache_Factory(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public ZangAuthTokenCredentialsCache get() {
    ZangAuthTokenCredentialsCache instance = new ZangAuthTokenCredentialsCache();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Runs after both fields are set, following Dagger's order of injecting fields before methods.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static ZangAuthTokenCredentialsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new ZangAuthTokenCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Gives back an object with no injection performed, so preferences and DataLocker are not yet
   * set.
   */
  public static ZangAuthTokenCredentialsCache newZangAuthTokenCredentialsCache() {
    return new ZangAuthTokenCredentialsCache();
  }
}
