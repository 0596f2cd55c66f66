/*
 * Creates BearerSupportingCredentialProvider entirely through its constructor. The service type,
 * preferences, credentials manager and OAuth2 server registry are all constructor arguments, so no
 * members injection follows construction and the object is complete once newInstance returns. Each
 * get() resolves the four providers in that argument order. create and newInstance let callers
 * build the factory or the object without going through get().
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerRegistry;
import com.jaltatia.android.flare.login.ServiceType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BearerSupportingCredentialProvider_Factory implements Factory<BearerSupportingCredentialProvider> {
  /**
   * The service type arrives through a Provider, so the binding, not this factory, decides which
   * ServiceType the built provider is tied to.
   */
  private final Provider<ServiceType> serviceTypeProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<OAuth2ServerRegistry> serverRegistryProvider;

  public BearerSupportingCredentialProvider_Factory(Provider<ServiceType> serviceTypeProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<OAuth2ServerRegistry> serverRegistryProvider) {
    this.serviceTypeProvider = serviceTypeProvider;
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.serverRegistryProvider = serverRegistryProvider;
  }

  @Override
  public BearerSupportingCredentialProvider get() {
    // Java evaluates arguments left to right, so the providers are queried in the order service
    // type, preferences, credentials manager, registry on every call.
    return newInstance(serviceTypeProvider.get(), preferencesProvider.get(), credentialsManagerProvider.get(), serverRegistryProvider.get());
  }

  public static BearerSupportingCredentialProvider_Factory create(Provider<ServiceType> serviceTypeProvider, Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<OAuth2ServerRegistry> serverRegistryProvider) {
    return new BearerSupportingCredentialProvider_Factory(serviceTypeProvider, preferencesProvider, credentialsManagerProvider, serverRegistryProvider);
  }

  /**
   * The parameter order here must match the constructor's. Callers holding all four values can use
   * it to skip the providers entirely.
   */
  public static BearerSupportingCredentialProvider newInstance(ServiceType serviceType, SharedPreferences preferences, CredentialsManager credentialsManager, OAuth2ServerRegistry serverRegistry) {
    return new BearerSupportingCredentialProvider(serviceType, preferences, credentialsManager, serverRegistry);
  }
}
