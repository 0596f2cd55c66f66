/*
 * Wires an existing MessagingCredentialsCache through three ordered calls on the base-class
 * injector: set preferences, set data locker, then run the preference-change registration. It does
 * the same member work as MessagingCredentialsCache_Factory.get() without constructing anything.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingCredentialsCache_MembersInjector implements MembersInjector<MessagingCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public MessagingCredentialsCache_MembersInjector(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * Builds a new injector around the two providers; it keeps no other state.
   */
  public static MembersInjector<MessagingCredentialsCache> create(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new MessagingCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(MessagingCredentialsCache instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Stays last so registration runs once both fields are in place.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
