/*
 * Offers a SipCredentialProvider as a CredentialProvider: get resolves it from its provider and
 * returns what CredentialsModule.provideSipCredentialProvider returns for it.
 */
package com.jaltatia.android.flare.credentials;

import com.jaltatia.android.flare.credentials.provider.SipCredentialProvider;
import com.jaltatia.clientservices.credentials.CredentialProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CredentialsModule_ProvideSipCredentialProviderFactory implements Factory<CredentialProvider> {
  private final Provider<SipCredentialProvider> credentialProvider;

  public CredentialsModule_ProvideSipCredentialProviderFactory(Provider<SipCredentialProvider> credentialProvider) {
    this.credentialProvider = credentialProvider;
  }

  @Override
  public CredentialProvider get() {
    return provideSipCredentialProvider(credentialProvider.get());
  }

  public static CredentialsModule_ProvideSipCredentialProviderFactory create(Provider<SipCredentialProvider> credentialProvider) {
    return new CredentialsModule_ProvideSipCredentialProviderFactory(credentialProvider);
  }

  /**
   * A null from the module method is turned into a NullPointerException at this point; code with
   * an instance in hand can call this directly.
   */
  public static CredentialProvider provideSipCredentialProvider(SipCredentialProvider credentialProvider) {
    return Preconditions.checkNotNullFromProvides(
        CredentialsModule.provideSipCredentialProvider(credentialProvider));
  }
}
