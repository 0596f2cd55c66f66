/*
 * Dagger members injector for MessagingCredentialsCache. injectMembers fills an existing instance
 * using the shared AbstractCredentialsCache_MembersInjector helpers and takes one fresh value from
 * each provider per call.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingCredentialsCache_MembersInjector
    implements MembersInjector<MessagingCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public MessagingCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * Factory method that just wraps the two providers in a new injector.
   */
  public static MembersInjector<MessagingCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {

    return new MessagingCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(MessagingCredentialsCache instance) {

    // Order matters: preferences and data locker are set first, and only then is the registration
    // method called, because javax.inject requires fields to be injected before methods.
    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
