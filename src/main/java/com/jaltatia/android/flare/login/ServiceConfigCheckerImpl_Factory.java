/*
 * Dagger factory that builds a ServiceConfigCheckerImpl from three providers: shared preferences,
 * the credentials manager and the OAuth2 server registry. The static create method wraps the
 * providers in a factory. Each call to get() takes one value from every provider and hands them to
 * newInstance, which calls the constructor directly.
 */
package com.jaltatia.android.flare.login;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceConfigCheckerImpl_Factory implements Factory<ServiceConfigCheckerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<OAuth2ServerRegistry> oauth2ServiceRegistryProvider;

  public ServiceConfigCheckerImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2ServerRegistry> oauth2ServiceRegistryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.oauth2ServiceRegistryProvider = oauth2ServiceRegistryProvider;
  }

  @Override
  public ServiceConfigCheckerImpl get() {
    // Providers are asked in constructor-parameter order on each get() call. Nothing is cached
    // here, so whether the same checker comes back depends only on how the providers are scoped.
    return newInstance(preferencesProvider.get(), credentialsManagerProvider.get(), oauth2ServiceRegistryProvider.get());
  }

  public static ServiceConfigCheckerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2ServerRegistry> oauth2ServiceRegistryProvider) {
    return new ServiceConfigCheckerImpl_Factory(preferencesProvider, credentialsManagerProvider, oauth2ServiceRegistryProvider);
  }

  /**
   * Skips the providers entirely, so callers that already hold concrete dependencies can build the
   * checker directly.
   */
  public static ServiceConfigCheckerImpl newInstance(SharedPreferences preferences,
      CredentialsManager credentialsManager, OAuth2ServerRegistry oauth2ServiceRegistry) {
    return new ServiceConfigCheckerImpl(preferences, credentialsManager, oauth2ServiceRegistry);
  }
}
