/*
 * Supplies EwsRequestFactory instances to the dependency-injection graph. get builds one with the
 * empty constructor, then assigns its four fields from their providers through the static setters
 * in EwsRequestFactory_MembersInjector. Each get call returns a new instance and asks every
 * provider again.
 */
package com.jaltatia.android.flare.ews.util;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EwsRequestFactory_Factory implements Factory<EwsRequestFactory> {
  /**
   * One provider per injected field of EwsRequestFactory, held so they can be queried on each get.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<CredentialsManager> credentialsManagerProvider;

  public EwsRequestFactory_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  @Override
  public EwsRequestFactory get() {
    EwsRequestFactory instance = newInstance();
    // Field order here matches EwsRequestFactory_MembersInjector.injectMembers.
    EwsRequestFactory_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    EwsRequestFactory_MembersInjector.injectOkHttpClientBuilderProvider(instance, okHttpClientBuilderProvider.get());
    EwsRequestFactory_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    EwsRequestFactory_MembersInjector.injectCredentialsManager(instance, credentialsManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point the injection graph calls to obtain this factory from the four providers.
   */
  public static EwsRequestFactory_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<OkHttpClientBuilderProvider> okHttpClientBuilderProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<CredentialsManager> credentialsManagerProvider) {
    return new EwsRequestFactory_Factory(preferencesProvider, okHttpClientBuilderProvider, networkStatusReceiverProvider, credentialsManagerProvider);
  }

  /**
   * Returns an instance with all fields still null; callers must inject members before using its
   * factory methods.
   */
  public static EwsRequestFactory newInstance() {
    return new EwsRequestFactory();
  }
}
