/*
 * Exposes an AutoConfigCredentialProvider as a plain CredentialProvider: get fetches the concrete
 * instance from its provider and hands it to
 * CredentialsModule.provideAutoConfigCredentialProvider, whose result is returned.
 */
package com.jaltatia.android.flare.credentials;

import com.jaltatia.android.flare.credentials.provider.AutoConfigCredentialProvider;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CredentialsModule_ProvideAutoConfigCredentialProviderFactory implements Factory<CredentialProvider> {
  private final Provider<AutoConfigCredentialProvider> credentialProvider;

  public CredentialsModule_ProvideAutoConfigCredentialProviderFactory(Provider<AutoConfigCredentialProvider> credentialProvider) {
    this.credentialProvider = credentialProvider;
  }

  @Override
  public CredentialProvider get() {
    return provideAutoConfigCredentialProvider(credentialProvider.get());
  }

  public static CredentialsModule_ProvideAutoConfigCredentialProviderFactory create(Provider<AutoConfigCredentialProvider> credentialProvider) {
    return new CredentialsModule_ProvideAutoConfigCredentialProviderFactory(credentialProvider);
  }

  /**
   * A null result from the module method ends in a NullPointerException rather than reaching the
   * caller; the static form lets code that already holds the instance bypass the provider.
   */
  public static CredentialProvider provideAutoConfigCredentialProvider(AutoConfigCredentialProvider credentialProvider) {
    return Preconditions.checkNotNullFromProvides(
        CredentialsModule.provideAutoConfigCredentialProvider(credentialProvider));
  }
}
