/*
 * Dagger MembersInjector that fills the injected fields of an AmmRegistrationManagerImpl that
 * already exists. injectMembers resolves each provider, writes the base-class fields through the
 * base classes' injectors, then sets ammServer. The static injectAmmServer is also what the
 * factory uses for that last field. Calling injectMembers again replaces every field with freshly
 * resolved values.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.AMMServerImpl;
import com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AmmRegistrationManagerImpl_MembersInjector implements MembersInjector<AmmRegistrationManagerImpl> {
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  /**
   * Kept as a provider so injectMembers can wrap it in a Lazy instead of resolving it up front.
   */
  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<MessagingService> registerMessagingServiceListenerProvider;

  private final Provider<AMMServerImpl> ammServerProvider;

  public AmmRegistrationManagerImpl_MembersInjector(Provider<ConfigurationProxy> configurationProxyProvider, Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider, Provider<SharedPreferences> preferencesProvider, Provider<NetworkStatusReceiver> networkReceiverProvider, Provider<MessagingService> registerMessagingServiceListenerProvider, Provider<AMMServerImpl> ammServerProvider) {
    this.configurationProxyProvider = configurationProxyProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.registerMessagingServiceListenerProvider = registerMessagingServiceListenerProvider;
    this.ammServerProvider = ammServerProvider;
  }

  /**
   * Returns the injector as its interface type; the arguments follow the constructor's order.
   */
  public static MembersInjector<AmmRegistrationManagerImpl> create(Provider<ConfigurationProxy> configurationProxyProvider, Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider, Provider<SharedPreferences> preferencesProvider, Provider<NetworkStatusReceiver> networkReceiverProvider, Provider<MessagingService> registerMessagingServiceListenerProvider, Provider<AMMServerImpl> ammServerProvider) {
    return new AmmRegistrationManagerImpl_MembersInjector(configurationProxyProvider, multimediaMessagingManagerProvider, preferencesProvider, networkReceiverProvider, registerMessagingServiceListenerProvider, ammServerProvider);
  }

  @Override
  public void injectMembers(AmmRegistrationManagerImpl instance) {
    // The order matches the factory's get(): the outer base class first, then the messaging base
    // class, then this class.
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    // Each call wraps the provider in a new Lazy, so a repeat injection discards any value the
    // previous Lazy had cached.
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectMultimediaMessagingManager(instance, DoubleCheck.lazy(multimediaMessagingManagerProvider));
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectRegisterMessagingServiceListener(instance, registerMessagingServiceListenerProvider.get());
    // Providers are resolved at call time, so the instance receives whatever they return at that
    // moment.
    injectAmmServer(instance, ammServerProvider.get());
  }

  public static void injectAmmServer(AmmRegistrationManagerImpl instance, AMMServerImpl ammServer) {
    // Direct assignment works because the field is protected and this class is in the same
    // package; nothing checks for null, so passing null leaves the field null.
    instance.ammServer = ammServer;
  }
}
