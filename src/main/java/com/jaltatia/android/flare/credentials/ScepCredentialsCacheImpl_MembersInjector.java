/*
 * Fills in the dependencies of a ScepCredentialsCacheImpl that already exists, using the same
 * steps and order as ScepCredentialsCacheImpl_Factory.get() but without constructing the object.
 * The base-class values come from AbstractCredentialsCache_MembersInjector. This class adds only
 * the UnifiedLoginCredentialsCache field, and the factory also calls its static setter for that
 * field.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.util.DataLocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScepCredentialsCacheImpl_MembersInjector
    implements MembersInjector<ScepCredentialsCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<DataLocker> dataLockerProvider;

  private final Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider;

  public ScepCredentialsCacheImpl_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider) {
    this.preferencesProvider = preferencesProvider;
    this.dataLockerProvider = dataLockerProvider;
    this.unifiedLoginCredentialsCacheProvider = unifiedLoginCredentialsCacheProvider;
  }

  public static MembersInjector<ScepCredentialsCacheImpl> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataLocker> dataLockerProvider,
      Provider<UnifiedLoginCredentialsCache> unifiedLoginCredentialsCacheProvider) {
    return new ScepCredentialsCacheImpl_MembersInjector(
        preferencesProvider, dataLockerProvider, unifiedLoginCredentialsCacheProvider);
  }

  @Override
  public void injectMembers(ScepCredentialsCacheImpl instance) {
    AbstractCredentialsCache_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractCredentialsCache_MembersInjector.injectDataLocker(instance, dataLockerProvider.get());
    AbstractCredentialsCache_MembersInjector.injectRegisterForPreferencesChangeEvents(instance);
    injectUnifiedLoginCredentialsCache(instance, unifiedLoginCredentialsCacheProvider.get());
  }

  /**
   * Writes the field directly, which needs unifiedLoginCredentialsCache to be visible within this
   * package rather than private.
   */
  public static void injectUnifiedLoginCredentialsCache(
      ScepCredentialsCacheImpl instance, UnifiedLoginCredentialsCache unifiedLoginCredentialsCache) {
    instance.unifiedLoginCredentialsCache = unifiedLoginCredentialsCache;
  }
}
