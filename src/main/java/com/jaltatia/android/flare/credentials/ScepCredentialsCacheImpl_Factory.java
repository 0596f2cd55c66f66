/*
 * Builds ScepCredentialsCacheImpl objects for Dagger. get() calls the no-argument constructor,
 * then sets the shared preferences and DataLocker through AbstractCredentialsCache_MembersInjector
 * and runs that injector's registration step. It finishes by setting the
 * UnifiedLoginCredentialsCache. Each dependency is fetched from its Provider at call time, and
 * every get() returns a new object because the factory keeps none.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScepCredentialsCacheImpl_Factory implements Factory<ScepCredentialsCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  private final Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider;

  public ScepCredentialsCacheImpl_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
    this.unifiedLoginCredentialsCacheProvider = unifiedLoginCredentialsCacheProvider;
  }

  @Override
  public ScepCredentialsCacheImpl get() {
    ScepCredentialsCacheImpl instance = new ScepCredentialsCacheImpl();
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    // Runs only after preferences and dataLocker are assigned, which matches Dagger's order of
    // injecting fields before methods.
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
   * Returns a bare instance with none of the members set in get() assigned, so they must be
   * injected before use.
   */
  public static ScepCredentialsCacheImpl newScepCredentialsCacheImpl() {
    return new ScepCredentialsCacheImpl();
  }
}
