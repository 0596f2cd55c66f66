/*
 * Creates ServiceCredentialProvider purely through its constructor, from a service type,
 * preferences and credentials manager. Nothing is injected afterwards, so get() and newInstance
 * produce equally complete objects.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.login.ServiceType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceCredentialProvider_Factory implements Factory<ServiceCredentialProvider> {
  /**
   * The ServiceType comes from the binding, so one factory class serves whichever service type the
   * graph supplies.
   */
  private final Provider<ServiceType> serviceTypeProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public ServiceCredentialProvider_Factory(Provider<ServiceType> serviceTypeProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.serviceTypeProvider = serviceTypeProvider;
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  @Override
  public ServiceCredentialProvider get() {
    // Providers are queried in argument order on every call; no instance is cached here.
    return newInstance(serviceTypeProvider.get(), preferencesProvider.get(), credentialsManagerProvider.get());
  }

  public static ServiceCredentialProvider_Factory create(Provider<ServiceType> serviceTypeProvider, Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider) {
    return new ServiceCredentialProvider_Factory(serviceTypeProvider, preferencesProvider, credentialsManagerProvider);
  }

  /**
   * Parameter order must match ServiceCredentialProvider's constructor.
   */
  public static ServiceCredentialProvider newInstance(ServiceType serviceType, SharedPreferences preferences, CredentialsManager credentialsManager) {
    return new ServiceCredentialProvider(serviceType, preferences, credentialsManager);
  }
}
