/*
 * Fills HttpUtility's two injected fields, the OkHttp client builder provider and the credentials
 * manager, by asking each stored provider for a value when injectMembers runs. The static inject
 * methods write the fields directly, so they can also be called on their own with any value. The
 * annotation on each one names the exact field it fills.
 */
package com.jaltatia.android.flare.util.http;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HttpUtility_MembersInjector implements MembersInjector<HttpUtility> {
  /**
   * Holds a javax Provider that yields an OkHttpClientBuilderProvider, not the builder provider
   * itself.
   */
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
    // Sets the builder provider before the credentials manager, asking each provider once per
    // call.
    injectOkHttpClientBuilderProvider(instance, okHttpClientBuilderProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.util.http.HttpUtility.okHttpClientBuilderProvider")
  public static void injectOkHttpClientBuilderProvider(
      HttpUtility instance, OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
    // Assigns the field directly, replacing any earlier value.
    instance.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @InjectedFieldSignature("com.jaltatia.android.flare.util.http.HttpUtility.credentialsManager")
  public static void injectCredentialsManager(
      HttpUtility instance, CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }
}
