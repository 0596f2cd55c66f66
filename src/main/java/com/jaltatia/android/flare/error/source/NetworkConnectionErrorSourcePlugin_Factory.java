/*
 * Dagger factory for the network plugin. It builds the plugin with the no-argument constructor,
 * sets context and errorRaiser, and then calls registerForNetworkChanges with the receiver. Both
 * fields must be set before that call, because the initial refresh reads context and calls
 * errorRaiser.
 */
package com.jaltatia.android.flare.error.source;

import android.content.Context;

import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkConnectionErrorSourcePlugin_Factory implements Factory<NetworkConnectionErrorSourcePlugin> {
  private final Provider<Context> contextProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  public NetworkConnectionErrorSourcePlugin_Factory(Provider<Context> contextProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {  
    this.contextProvider = contextProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
  }

  /**
   * Keep this order. The registration call immediately runs a connectivity check that needs both
   * fields.
   */
  @Override public NetworkConnectionErrorSourcePlugin get() {  
    NetworkConnectionErrorSourcePlugin instance = newInstance();
    NetworkConnectionErrorSourcePlugin_MembersInjector.injectContext(instance, contextProvider.get());
    NetworkConnectionErrorSourcePlugin_MembersInjector.injectErrorRaiser(instance, errorRaiserProvider.get());
    NetworkConnectionErrorSourcePlugin_MembersInjector.injectRegisterForNetworkChanges(instance, networkStatusReceiverProvider.get());
    return instance;
  }

  /**
   * Stores the providers only; nothing is fetched until get is called.
   */
  public static NetworkConnectionErrorSourcePlugin_Factory create(Provider<Context> contextProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {  
    return new NetworkConnectionErrorSourcePlugin_Factory(contextProvider, errorRaiserProvider, networkStatusReceiverProvider);
  }

  /**
   * Returns an unregistered instance with null fields.
   */
  public static NetworkConnectionErrorSourcePlugin newInstance() {  
    return new NetworkConnectionErrorSourcePlugin();
  }
}
