/*
 * Injects dependencies into an existing VoipCredentialsCache. The base-class fields and the
 * preference-change registration go through AbstractCredentialsCache_MembersInjector, then the
 * subclass's initializeHA1UsedFlag method runs. The static injectInitializeHA1UsedFlag lets
 * VoipCredentialsCache_Factory run that last step on its own.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoipCredentialsCache_MembersInjector implements MembersInjector<VoipCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public VoipCredentialsCache_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  public static MembersInjector<VoipCredentialsCache> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    return new VoipCredentialsCache_MembersInjector(preferencesProvider, dataLockerProvider);
  }

  @Override
  public void injectMembers(VoipCredentialsCache instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(
        instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    // Called last, because it reads the preferences field injected above.
    instance.initializeHA1UsedFlag();
  }

  // Runs only the HA1 flag step; the caller must have injected preferences beforehand.
  public static void injectInitializeHA1UsedFlag(VoipCredentialsCache instance) {
    instance.initializeHA1UsedFlag();
  }
}
