/*
 * Dagger members injector that fills an existing network plugin. It sets context and errorRaiser,
 * then invokes the method-injected registerForNetworkChanges. The static helpers are shared with
 * the factory so that both construction paths inject in the same order. The protected members are
 * reachable because this class sits in the plugin's package.
 */
package com.jaltatia.android.flare.error.source;

import android.content.Context;

import com.jaltatia.android.flare.error.mgr.ErrorRaiser;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkConnectionErrorSourcePlugin_MembersInjector implements MembersInjector<NetworkConnectionErrorSourcePlugin> {
  private final Provider<Context> contextProvider;

  private final Provider<ErrorRaiser> errorRaiserProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  public NetworkConnectionErrorSourcePlugin_MembersInjector(Provider<Context> contextProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {  
    this.contextProvider = contextProvider;
    this.errorRaiserProvider = errorRaiserProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
  }

  public static MembersInjector<NetworkConnectionErrorSourcePlugin> create(Provider<Context> contextProvider, Provider<ErrorRaiser> errorRaiserProvider, Provider<NetworkStatusReceiver> networkStatusReceiverProvider) {  
      return new NetworkConnectionErrorSourcePlugin_MembersInjector(contextProvider, errorRaiserProvider, networkStatusReceiverProvider);
  }

  /**
   * Fields first, method last: registration immediately refreshes the error row using context and
   * errorRaiser.
   */
  @Override public void injectMembers(NetworkConnectionErrorSourcePlugin instance) {  
    injectContext(instance, contextProvider.get());
    injectErrorRaiser(instance, errorRaiserProvider.get());
    injectRegisterForNetworkChanges(instance, networkStatusReceiverProvider.get());
  }

  /**
   * Assigns the field directly; the qualifier marks it as the application context.
   */
  @ApplicationContext public static void injectContext(NetworkConnectionErrorSourcePlugin instance, Context context) {  
    instance.context = context;
  }

  /**
   * Assigns the field directly and performs no check on the value.
   */
  public static void injectErrorRaiser(NetworkConnectionErrorSourcePlugin instance, ErrorRaiser errorRaiser) {  
    instance.errorRaiser = errorRaiser;
  }

  /**
   * Each call registers the plugin with the receiver again and re-checks connectivity.
   */
  public static void injectRegisterForNetworkChanges(NetworkConnectionErrorSourcePlugin instance, NetworkStatusReceiver networkStatusReceiver) {  
    instance.registerForNetworkChanges(networkStatusReceiver);
  }
}
