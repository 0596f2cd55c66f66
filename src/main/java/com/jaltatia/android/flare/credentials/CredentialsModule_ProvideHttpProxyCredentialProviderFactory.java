/*
 * Presents an HttpProxyCredentialProvider as a CredentialProvider: get resolves the concrete
 * instance from its provider and returns what CredentialsModule.provideHttpProxyCredentialProvider
 * makes of it.
 */
package com.jaltatia.android.flare.credentials;

import com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProvider;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CredentialsModule_ProvideHttpProxyCredentialProviderFactory implements Factory<CredentialProvider> {
  private final Provider<HttpProxyCredentialProvider> credentialProvider;

  public CredentialsModule_ProvideHttpProxyCredentialProviderFactory(Provider<HttpProxyCredentialProvider> credentialProvider) {
    this.credentialProvider = credentialProvider;
  }

  @Override
  public CredentialProvider get() {
    return provideHttpProxyCredentialProvider(credentialProvider.get());
  }

  public static CredentialsModule_ProvideHttpProxyCredentialProviderFactory create(Provider<HttpProxyCredentialProvider> credentialProvider) {
    return new CredentialsModule_ProvideHttpProxyCredentialProviderFactory(credentialProvider);
  }

  /**
   * The module method's result is checked for null, and a null throws NullPointerException instead
   * of being returned; callers holding the instance can use this without a provider.
   */
  public static CredentialProvider provideHttpProxyCredentialProvider(HttpProxyCredentialProvider credentialProvider) {
    return Preconditions.checkNotNullFromProvides(
        CredentialsModule.provideHttpProxyCredentialProvider(credentialProvider));
  }
}
