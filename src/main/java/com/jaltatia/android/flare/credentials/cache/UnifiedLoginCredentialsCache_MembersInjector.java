/*
 * Dagger members injector for UnifiedLoginCredentialsCache that fills an already constructed
 * instance through the shared AbstractCredentialsCache_MembersInjector helpers.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UnifiedLoginCredentialsCache_MembersInjector
    implements MembersInjector<UnifiedLoginCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public UnifiedLoginCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  /**
   * Static factory that only wraps the two providers; values are drawn from them on every
   * injectMembers call, not here.
   */
  public static MembersInjector<UnifiedLoginCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {

    return new UnifiedLoginCredentialsCache_MembersInjector(
        preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(UnifiedLoginCredentialsCache instance) {

    // The order is fixed: preferences, then data locker, then the registration method, which
    // javax.inject requires to run after field injection.
    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
