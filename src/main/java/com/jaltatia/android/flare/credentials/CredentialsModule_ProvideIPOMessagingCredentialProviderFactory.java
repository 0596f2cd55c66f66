/*
 * Turns an IPOMessagingCredentialProvider into a CredentialProvider: get fetches the concrete
 * instance from its provider, passes it to CredentialsModule.provideIPOMessagingCredentialProvider
 * and returns the result unchanged.
 */
package com.jaltatia.android.flare.credentials;

import com.jaltatia.android.flare.credentials.provider.IPOMessagingCredentialProvider;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CredentialsModule_ProvideIPOMessagingCredentialProviderFactory implements Factory<CredentialProvider> {
  private final Provider<IPOMessagingCredentialProvider> credentialProvider;

  public CredentialsModule_ProvideIPOMessagingCredentialProviderFactory(
      Provider<IPOMessagingCredentialProvider> credentialProvider) {
    this.credentialProvider = credentialProvider;
  }

  @Override
  public CredentialProvider get() {
    return provideIPOMessagingCredentialProvider(credentialProvider.get());
  }

  public static CredentialsModule_ProvideIPOMessagingCredentialProviderFactory create(
      Provider<IPOMessagingCredentialProvider> credentialProvider) {
    return new CredentialsModule_ProvideIPOMessagingCredentialProviderFactory(credentialProvider);
  }

  /**
   * The result of the module method must not be null; a null is reported as a NullPointerException
   * here, so neither this method nor get ever hands one back.
   */
  public static CredentialProvider provideIPOMessagingCredentialProvider(
      IPOMessagingCredentialProvider credentialProvider) {
    return Preconditions.checkNotNullFromProvides(
        CredentialsModule.provideIPOMessagingCredentialProvider(credentialProvider));
  }
}
