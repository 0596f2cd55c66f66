/*
 * Builds HttpUtility objects for Dagger's dependency injection. The factory holds providers for an
 * OkHttpClientBuilderProvider and an HttpProxyCredentialsManager, and each get() call reads both
 * providers and passes the values to the HttpUtility constructor through newInstance.
 */
package com.jaltatia.android.flare.util.http;

import com.jaltatia.android.flare.credentials.HttpProxyCredentialsManager;
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpUtility_Factory implements Factory<HttpUtility> {
  private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

  private final Provider<HttpProxyCredentialsManager> credentialsManagerProvider;

  public HttpUtility_Factory(Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<HttpProxyCredentialsManager> credentialsManagerProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  @Override
  public HttpUtility get() {
    // Constructs a new HttpUtility on every call, using whatever the providers return at that
    // moment rather than at factory creation.
    return newInstance(okHttpClientBuilderProvider.get(), credentialsManagerProvider.get());
  }

  public static HttpUtility_Factory create(
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<HttpProxyCredentialsManager> credentialsManagerProvider) {
    return new HttpUtility_Factory(okHttpClientBuilderProvider, credentialsManagerProvider);
  }

  /**
   * Static entry point that bypasses the providers, for callers that already hold both
   * dependencies.
   */
  public static HttpUtility newInstance(OkHttpClientBuilderProvider okHttpClientBuilderProvider,
      HttpProxyCredentialsManager credentialsManager) {
    return new HttpUtility(okHttpClientBuilderProvider, credentialsManager);
  }
}
