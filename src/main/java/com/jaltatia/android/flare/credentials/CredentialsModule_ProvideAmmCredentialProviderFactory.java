/*
 * Supplies a CredentialProvider by fetching SharedPreferences, a CredentialsManager and an
 * OAuth2ServerRegistry from their providers and passing them to
 * CredentialsModule.provideAmmCredentialProvider. Each call to get resolves the three providers in
 * that order, then delegates to the static method. Callers that already hold the three instances
 * can call that static method directly and skip the providers.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CredentialsModule_ProvideAmmCredentialProviderFactory implements Factory<CredentialProvider> {
  /**
   * The providers stay unresolved here; nothing is fetched until get runs, so constructing this
   * factory creates none of the dependencies.
   */
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<CredentialsManager> credentialsManagerProvider;
  private final Provider<OAuth2ServerRegistry> serverRegistryProvider;

  public CredentialsModule_ProvideAmmCredentialProviderFactory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2ServerRegistry> serverRegistryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.serverRegistryProvider = serverRegistryProvider;
  }

  @Override
  public CredentialProvider get() {
    return provideAmmCredentialProvider(
        preferencesProvider.get(),
        credentialsManagerProvider.get(),
        serverRegistryProvider.get());
  }

  public static CredentialsModule_ProvideAmmCredentialProviderFactory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2ServerRegistry> serverRegistryProvider) {
    return new CredentialsModule_ProvideAmmCredentialProviderFactory(
        preferencesProvider, credentialsManagerProvider, serverRegistryProvider);
  }

  /**
   * A null return from the module method fails here with a NullPointerException, so any
   * CredentialProvider returned by this method or by get is non-null.
   */
  public static CredentialProvider provideAmmCredentialProvider(
      SharedPreferences preferences,
      CredentialsManager credentialsManager,
      OAuth2ServerRegistry serverRegistry) {
    return Preconditions.checkNotNullFromProvides(
        CredentialsModule.provideAmmCredentialProvider(
            preferences, credentialsManager, serverRegistry));
  }
}
