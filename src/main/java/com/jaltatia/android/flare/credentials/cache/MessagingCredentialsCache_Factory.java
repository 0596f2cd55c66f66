/*
 * Dagger factory for MessagingCredentialsCache. It constructs the cache with no arguments, then
 * injects preferences and the data locker, and finally calls the preference-change registration,
 * all through AbstractCredentialsCache_MembersInjector.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingCredentialsCache_Factory implements Factory<MessagingCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public MessagingCredentialsCache_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public MessagingCredentialsCache get() {
    // Each get() returns a new instance built from fresh provider values.
    MessagingCredentialsCache instance = newInstance();
    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(
        instance, dataLockerProvider.get());
    // Registration runs last, after both fields are set, following the javax.inject order of
    // fields before methods.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static MessagingCredentialsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new MessagingCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Bare constructor call; the returned instance has none of its injected members set.
   */
  public static MessagingCredentialsCache newInstance() {
    return new MessagingCredentialsCache();
  }
}
