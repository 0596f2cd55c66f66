/*
 * Writes the single credentialsHandler field of an HttpProxyCredentialProvider. The factory calls
 * the static injectCredentialsHandler with a handler it already resolved. injectMembers fetches
 * one from its own provider first, which serves instances created outside the factory.
 */
package com.jaltatia.android.flare.credentials.provider;

import com.jaltatia.android.flare.credentials.HttpProxyCredentialsHandler;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HttpProxyCredentialProvider_MembersInjector implements MembersInjector<HttpProxyCredentialProvider> {
  private final Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider;

  public HttpProxyCredentialProvider_MembersInjector(
      Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider) {
    this.credentialsHandlerProvider = credentialsHandlerProvider;
  }

  public static MembersInjector<HttpProxyCredentialProvider> create(
      Provider<HttpProxyCredentialsHandler> credentialsHandlerProvider) {
    return new HttpProxyCredentialProvider_MembersInjector(credentialsHandlerProvider);
  }

  @Override
  public void injectMembers(HttpProxyCredentialProvider instance) {
    // The provider is queried on each call, so repeated injection may swap in a different handler
    // if the binding is unscoped.
    injectCredentialsHandler(instance, credentialsHandlerProvider.get());
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProvider.credentialsHandler")
  public static void injectCredentialsHandler(HttpProxyCredentialProvider instance,
      HttpProxyCredentialsHandler credentialsHandler) {
    // Direct field write with no null check; the field must be visible to this package.
    instance.credentialsHandler = credentialsHandler;
  }
}
