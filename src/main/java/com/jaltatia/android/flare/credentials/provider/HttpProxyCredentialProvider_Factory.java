/*
 * Builds HttpProxyCredentialProvider in two steps. It constructs the object from preferences and
 * the credentials manager, then sets the HttpProxyCredentialsHandler field through
 * HttpProxyCredentialProvider_MembersInjector. The handler is therefore not yet set while the
 * constructor runs.
 */
package com.jaltatia.android.flare.credentials.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpProxyCredentialProvider_Factory implements Factory<HttpProxyCredentialProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  private final Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider;

  public HttpProxyCredentialProvider_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<CredentialsManager> credentialsManagerProvider,
      Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.credentialsHandlerProvider = credentialsHandlerProvider;
  }

  @Override
  public HttpProxyCredentialProvider get() {
    HttpProxyCredentialProvider instance = newInstance(preferencesProvider.get(), credentialsManagerProvider.get());
    // Runs only after newInstance returns. An object built elsewhere needs injectMembers from the
    // members injector to receive its handler.
    HttpProxyCredentialProvider_MembersInjector.injectCredentialsHandler(instance, credentialsHandlerProvider.get());
    return instance;
  }

  /**
   * Stores the providers without resolving any of them.
   */
  public static HttpProxyCredentialProvider_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider) {
    return new HttpProxyCredentialProvider_Factory(preferencesProvider, credentialsManagerProvider, credentialsHandlerProvider);
  }

  /**
   * Returns an instance whose credentialsHandler field has not been injected.
   */
  public static HttpProxyCredentialProvider newInstance(SharedPreferences preferences, CredentialsManager credentialsManager) {
    return new HttpProxyCredentialProvider(preferences, credentialsManager);
  }
}
