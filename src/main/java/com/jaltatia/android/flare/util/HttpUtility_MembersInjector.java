/*
 * Fills the okHttpClientBuilderProvider and credentialsManager fields of an HttpUtility that
 * already exists, so Dagger can inject an object built elsewhere. injectMembers reads both
 * Providers and passes the values to the two static setters, which HttpUtility_Factory also calls
 * directly after construction.
 */
package com.jaltatia.android.flare.util;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HttpUtility_MembersInjector implements MembersInjector<HttpUtility> {
  private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public HttpUtility_MembersInjector(
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  public static MembersInjector<HttpUtility> create(
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new HttpUtility_MembersInjector(okHttpClientBuilderProvider, credentialsManagerProvider);
  }

  @Override
  public void injectMembers(HttpUtility instance) {
    // The builder provider is set before the credentials manager, and each Provider's get() is
    // called once per injectMembers call.
    injectOkHttpClientBuilderProvider(instance, okHttpClientBuilderProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
  }

  public static void injectOkHttpClientBuilderProvider(
      HttpUtility instance,
      OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
    // Writes the field directly, so HttpUtility must keep these fields accessible from this
    // package for the assignment to compile.
    instance.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  public static void injectCredentialsManager(
      HttpUtility instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }
}
