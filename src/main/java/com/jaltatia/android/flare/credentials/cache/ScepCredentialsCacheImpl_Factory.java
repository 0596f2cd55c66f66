/*
 * Dagger factory for ScepCredentialsCacheImpl. It constructs the cache with no arguments and fills
 * the inherited members through AbstractCredentialsCache_MembersInjector. It then sets its own
 * unified login cache field through ScepCredentialsCacheImpl_MembersInjector.
 */
package com.jaltatia.android.flare.credentials.cache;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScepCredentialsCacheImpl_Factory implements Factory<ScepCredentialsCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  /**
   * Provider for the unified login cache that getPasswordInternal consults when the scep_use_sso
   * preference is on.
   */
  private final Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider;

  public ScepCredentialsCacheImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
    this.unifiedLoginCredentialsCacheProvider = unifiedLoginCredentialsCacheProvider;
  }

  @Override
  public ScepCredentialsCacheImpl get() {
    ScepCredentialsCacheImpl instance = newInstance();
    AbstractCredentialsCache_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(
        instance, dataLockerProvider.get());
    // Registration is invoked after preferences and data locker are set. The unified login field
    // is assigned afterwards, so it is still null while registration runs.
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    ScepCredentialsCacheImpl_MembersInjector.injectUnifiedLoginCredentialsCache(
        instance, unifiedLoginCredentialsCacheProvider.get());
    return instance;
  }

  public static ScepCredentialsCacheImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider) {
    return new ScepCredentialsCacheImpl_Factory(
        preferencesProvider, dataLockerProvider, unifiedLoginCredentialsCacheProvider);
  }

  /**
   * Returns an instance with no injected members, which includes a null unified login cache.
   */
  public static ScepCredentialsCacheImpl newInstance() {
    return new ScepCredentialsCacheImpl();
  }
}
