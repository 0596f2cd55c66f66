/*
 * Dagger members injector for EwsCredentialsCache. It holds one provider for the shared
 * preferences and one for the data locker. injectMembers fills an existing instance by delegating
 * to the static helpers on AbstractCredentialsCache_MembersInjector, which the other password
 * caches in this package also use.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EwsCredentialsCache_MembersInjector implements MembersInjector<EwsCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public EwsCredentialsCache_MembersInjector(Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<EwsCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider) {

    return new EwsCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(EwsCredentialsCache instance) {

    // Preferences and data locker are set before the registration call, which matches the
    // javax.inject rule that fields are injected before methods.
    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
  }
}
