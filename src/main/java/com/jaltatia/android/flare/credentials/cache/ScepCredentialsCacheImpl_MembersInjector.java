/*
 * Dagger members injector for ScepCredentialsCacheImpl that fills an existing instance in two
 * stages. First come the inherited preferences, data locker and preference-change registration
 * through AbstractCredentialsCache_MembersInjector; then comes its own unified login cache field.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScepCredentialsCacheImpl_MembersInjector
    implements MembersInjector<ScepCredentialsCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  private final Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider;

  public ScepCredentialsCacheImpl_MembersInjector(Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
    this.unifiedLoginCredentialsCacheProvider = unifiedLoginCredentialsCacheProvider;
  }

  /**
   * Wraps the three providers; each injectMembers call takes one fresh value from each of them.
   */
  public static MembersInjector<ScepCredentialsCacheImpl> create(
      Provider<SharedPreferences> preferencesProvider, Provider<DataLocker> dataLockerProvider,
      Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider) {

    return new ScepCredentialsCacheImpl_MembersInjector(
        preferencesProvider, dataLockerProvider, unifiedLoginCredentialsCacheProvider);
  }

  @Override
  public void injectMembers(ScepCredentialsCacheImpl instance) {

    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(
        instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    // The class's own field comes after the inherited members and the registration call, so
    // registration runs before unifiedLoginCredentialsCache is set.
    injectUnifiedLoginCredentialsCache(instance, unifiedLoginCredentialsCacheProvider.get());
  }

  /**
   * Assigns the protected field directly, which compiles because this class is in the same package
   * as the cache; ScepCredentialsCacheImpl_Factory also calls it.
   */
  public static void injectUnifiedLoginCredentialsCache(
      ScepCredentialsCacheImpl instance,
      UnifiedLoginCredentialsCache unifiedLoginCredentialsCache) {
    instance.unifiedLoginCredentialsCache = unifiedLoginCredentialsCache;
  }
}
