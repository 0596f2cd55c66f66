/*
 * Builds a VoipCredentialsCache with its no-argument constructor, then runs the same steps as
 * VoipCredentialsCache_MembersInjector: preferences, the DataLocker, the preference-change
 * registration and finally the HA1 flag initialisation. The order matters, because
 * initializeHA1UsedFlag reads preferences, which must already be injected.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoipCredentialsCache_Factory implements Factory<VoipCredentialsCache> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  public VoipCredentialsCache_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
  }

  @Override
  public VoipCredentialsCache get() {
    VoipCredentialsCache instance = newInstance();
    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(
        instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    // Must stay after injectPreferences, because the flag is computed from the stored preferences.
    VoipCredentialsCache_MembersInjector.injectInitializeHA1UsedFlag(instance);
    return instance;
  }

  public static VoipCredentialsCache_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider) {
    return new VoipCredentialsCache_Factory(preferencesProvider, dataLockerProvider);
  }

  // Returns a bare instance with no fields set; it has to go through the injection steps in get()
  // before use.
  public static VoipCredentialsCache newInstance() {
    return new VoipCredentialsCache();
  }
}
