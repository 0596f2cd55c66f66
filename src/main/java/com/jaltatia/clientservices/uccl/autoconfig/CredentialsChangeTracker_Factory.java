/*
 * Builds a CredentialsChangeTracker for Dagger. get() first creates the object through its empty
 * constructor, then sets its three injected fields from the providers using the members injector's
 * static setters. Each call to get() makes a new tracker and asks every provider for a value
 * again, so whether the manager, cache or preferences are shared depends on how those providers
 * are bound.
 */
package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialsChangeTracker_Factory implements Factory<CredentialsChangeTracker> {
  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<ScepCredentialsCache> scepCredentialsCacheProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CredentialsChangeTracker_Factory(
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ScepCredentialsCache> scepCredentialsCacheProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.scepCredentialsCacheProvider = scepCredentialsCacheProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Construction has to come before field setting. Until the three inject calls run, the manager,
   * cache and preferences fields are null, so the tracker is ready only once this method returns.
   */
  @Override
  public CredentialsChangeTracker get() {
    CredentialsChangeTracker instance = newInstance();
    CredentialsChangeTracker_MembersInjector
        .injectCredentialsManager(instance, credentialsManagerProvider.get());
    CredentialsChangeTracker_MembersInjector
        .injectScepCredentialsCache(instance, scepCredentialsCacheProvider.get());
    CredentialsChangeTracker_MembersInjector
        .injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static CredentialsChangeTracker_Factory create(
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ScepCredentialsCache> scepCredentialsCacheProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CredentialsChangeTracker_Factory(credentialsManagerProvider, scepCredentialsCacheProvider, preferencesProvider);
  }

  /**
   * Only constructs the tracker. Its injected fields stay null until the caller sets them.
   */
  public static CredentialsChangeTracker newInstance() {
    return new CredentialsChangeTracker();
  }
}
