/*
 * Fills the three injected fields of an existing CredentialsChangeTracker: the credentials
 * manager, the SCEP credentials cache and the default shared preferences. injectMembers asks each
 * provider once and hands the value to a static setter, which writes the protected field directly.
 * That works because both classes share a package. The factory calls the same static setters after
 * construction, so both paths assign the fields in the same way.
 */
package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.cache.ScepCredentialsCache;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CredentialsChangeTracker_MembersInjector implements MembersInjector<CredentialsChangeTracker> {
  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<ScepCredentialsCache> scepCredentialsCacheProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CredentialsChangeTracker_MembersInjector(
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ScepCredentialsCache> scepCredentialsCacheProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.scepCredentialsCacheProvider = scepCredentialsCacheProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CredentialsChangeTracker> create(
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<ScepCredentialsCache> scepCredentialsCacheProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CredentialsChangeTracker_MembersInjector(credentialsManagerProvider, scepCredentialsCacheProvider, preferencesProvider);
  }

  /**
   * Sets the manager, then the cache, then the preferences. If a provider throws, the fields after
   * it stay unset.
   */
  @Override
  public void injectMembers(CredentialsChangeTracker instance) {
    injectCredentialsManager(instance, credentialsManagerProvider.get());
    injectScepCredentialsCache(instance, scepCredentialsCacheProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectCredentialsManager(CredentialsChangeTracker instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }

  public static void injectScepCredentialsCache(CredentialsChangeTracker instance,
      ScepCredentialsCache scepCredentialsCache) {
    instance.scepCredentialsCache = scepCredentialsCache;
  }

  /**
   * The qualifier matches the one on the tracker's field, marking this value as the default shared
   * preferences. The tracker writes its SIP autoconfigured flag there.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(CredentialsChangeTracker instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
