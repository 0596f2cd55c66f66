/*
 * Injects the two inherited fields, shared preferences and credentials manager, into an
 * UpsCredentialProvider that already exists. UpsCredentialProvider declares no injectable fields
 * of its own, so injectMembers only delegates to AbstractCredentialProvider_MembersInjector, in
 * the same order UpsCredentialProvider_Factory uses.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpsCredentialProvider_MembersInjector implements MembersInjector<UpsCredentialProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public UpsCredentialProvider_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  /**
   * Only stores the two Providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<UpsCredentialProvider> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new UpsCredentialProvider_MembersInjector(preferencesProvider, credentialsManagerProvider);
  }

  @Override
  public void injectMembers(UpsCredentialProvider instance) {
    // Each call pulls new values from both Providers and overwrites whatever the instance held
    // before.
    com.jaltatia.android.flare.credentials.provider.AbstractCredentialProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    com.jaltatia.android.flare.credentials.provider.AbstractCredentialProvider_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
  }
}
