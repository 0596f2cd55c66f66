/*
 * Exposes a ZangCredentialProvider as a CredentialProvider: get fetches the concrete instance from
 * its provider and returns what CredentialsModule.provideZangCredentialProvider makes of it.
 */
package com.jaltatia.android.flare.credentials;

import com.jaltatia.android.flare.credentials.provider.ZangCredentialProvider;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CredentialsModule_ProvideZangCredentialProviderFactory implements Factory<CredentialProvider> {
  private final Provider<ZangCredentialProvider> credentialProvider;

  public CredentialsModule_ProvideZangCredentialProviderFactory(Provider<ZangCredentialProvider> credentialProvider) {
    this.credentialProvider = credentialProvider;
  }

  @Override
  public CredentialProvider get() {
    return provideZangCredentialProvider(credentialProvider.get());
  }

  public static CredentialsModule_ProvideZangCredentialProviderFactory create(Provider<ZangCredentialProvider> credentialProvider) {
    return new CredentialsModule_ProvideZangCredentialProviderFactory(credentialProvider);
  }

  /**
   * A null from the module method raises a NullPointerException here; callers already holding the
   * instance may use this without a provider.
   */
  public static CredentialProvider provideZangCredentialProvider(ZangCredentialProvider credentialProvider) {
    return Preconditions.checkNotNullFromProvides(
        CredentialsModule.provideZangCredentialProvider(credentialProvider));
  }
}
