/*
 * Builds a complete HttpUtility for Dagger: get() creates the object with its no-argument
 * constructor, then fills its two fields through HttpUtility_MembersInjector, asking each Provider
 * for its dependency at that moment.
 */
package com.jaltatia.android.flare.util;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpUtility_Factory implements Factory<HttpUtility> {
  private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public HttpUtility_Factory(
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  @Override
  public HttpUtility get() {
    // The fields are set only after construction, so HttpUtility's constructor runs before either
    // dependency is available, while the returned instance has both.
    HttpUtility instance = new HttpUtility();
    HttpUtility_MembersInjector.injectOkHttpClientBuilderProvider(
        instance, okHttpClientBuilderProvider.get());
    HttpUtility_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    return instance;
  }

  public static HttpUtility_Factory create(
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new HttpUtility_Factory(okHttpClientBuilderProvider, credentialsManagerProvider);
  }

  /**
   * Skips injection, so the caller gets an HttpUtility whose two injected fields have not been
   * set.
   */
  public static HttpUtility newHttpUtility() {
    return new HttpUtility();
  }
}
