/*
 * Produces MessagingCredentialsCache objects for Dagger. The constructor fixes the AMM type and
 * the messaging username and encrypted-password preference keys. get() then injects preferences
 * and data locker via the base-class injector and lastly runs the preference-change registration.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingCredentialsCache_Factory implements Factory<MessagingCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<DataLocker> dataLockerProvider;

  public MessagingCredentialsCache_Factory(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * A new instance is built on every call; nothing here reuses an earlier one.
   */
  @Override
  public MessagingCredentialsCache get() {
    MessagingCredentialsCache instance = new MessagingCredentialsCache();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Kept after both field injections so the object is fully wired first.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    return instance;
  }

  public static MessagingCredentialsCache_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    return new MessagingCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  /**
   * Bare construction with no members injected.
   */
  public static MessagingCredentialsCache newMessagingCredentialsCache() {
    return new MessagingCredentialsCache();
  }
}
