/*
 * Adapts CredentialsModule.provideAcsCredentialProvider to Dagger's Factory contract. get() pulls
 * the default preferences, the CredentialsManager and the OAuth2ServerRegistry from their
 * providers and passes them to the module method. The factory caches nothing, so each get() call
 * builds a new BearerSupportingCredentialProvider for ServiceType.ACS_SERVICE.
 */
package com.jaltatia.android.flare.credentials;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CredentialsModule_ProvideAcsCredentialProviderFactory implements Factory<CredentialProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<OAuth2ServerRegistry> serverRegistryProvider;

  /**
   * Only stores the three providers; no provider is queried until get() runs.
   */
  public CredentialsModule_ProvideAcsCredentialProviderFactory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2ServerRegistry> serverRegistryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.serverRegistryProvider = serverRegistryProvider;
  }

  @Override
  public CredentialProvider get() {
    // Providers are queried in parameter order, so if one of them throws, the later ones are not
    // reached.
    return provideAcsCredentialProvider(preferencesProvider.get(), credentialsManagerProvider.get(), serverRegistryProvider.get());
  }

  public static CredentialsModule_ProvideAcsCredentialProviderFactory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2ServerRegistry> serverRegistryProvider) {
    return new CredentialsModule_ProvideAcsCredentialProviderFactory(preferencesProvider, credentialsManagerProvider, serverRegistryProvider);
  }

  public static CredentialProvider provideAcsCredentialProvider(SharedPreferences preferences,
      CredentialsManager credentialsManager, OAuth2ServerRegistry oAuth2ServerRegistry) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches anything that depends on the "ACS" binding.
    return Preconditions.checkNotNullFromProvides(CredentialsModule.provideAcsCredentialProvider(preferences, credentialsManager, oAuth2ServerRegistry));
  }
}
