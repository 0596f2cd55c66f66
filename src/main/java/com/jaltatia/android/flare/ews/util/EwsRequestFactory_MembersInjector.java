/*
 * Assigns the four injectable fields of an existing EwsRequestFactory from their providers.
 * injectMembers queries each provider once per call and sets preferences, client-builder provider,
 * network receiver and credentials manager in that order. The static setters assign fields
 * directly, which is possible because the fields are protected or public and share this package.
 * EwsRequestFactory_Factory reuses those setters after constructing an instance.
 */
package com.jaltatia.android.flare.ews.util;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EwsRequestFactory_MembersInjector implements MembersInjector<EwsRequestFactory> {
  /**
   * Providers are kept and queried on every injectMembers call, so each injection can receive
   * different objects if the providers return new ones.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public EwsRequestFactory_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  /**
   * Static entry point that bundles the four providers into an injector.
   */
  public static MembersInjector<EwsRequestFactory> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new EwsRequestFactory_MembersInjector(preferencesProvider, okHttpClientBuilderProvider, networkStatusReceiverProvider, credentialsManagerProvider);
  }

  @Override
  public void injectMembers(EwsRequestFactory instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectOkHttpClientBuilderProvider(instance, okHttpClientBuilderProvider.get());
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectCredentialsManager(instance, credentialsManagerProvider.get());
  }

  /**
   * Carries the same DefaultSharedPreferences annotation as the field it sets, marking which
   * preferences binding belongs here.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(EwsRequestFactory instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectOkHttpClientBuilderProvider(EwsRequestFactory instance,
      OkHttpClientBuilderProvider okHttpClientBuilderProvider) {
    instance.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  public static void injectNetworkStatusReceiver(EwsRequestFactory instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  /**
   * Sets the public field that EwsRequestFactory passes to every request and uses to get the EWS
   * credential verifier.
   */
  public static void injectCredentialsManager(EwsRequestFactory instance,
      CredentialsManager credentialsManager) {
    instance.credentialsManager = credentialsManager;
  }
}
