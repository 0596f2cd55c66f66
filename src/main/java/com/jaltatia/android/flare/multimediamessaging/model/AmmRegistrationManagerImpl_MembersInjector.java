/*
 * Fills the injectable fields of an AmmRegistrationManagerImpl that already exists. injectMembers
 * runs the same six steps, in the same order, as AmmRegistrationManagerImpl_Factory.get. The
 * static injectAmmServer is the single place the ammServer field is written, and that factory
 * calls it too.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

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
  /**
   * Same six Providers as the factory; each injectMembers call fetches one value from each.
   */
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<AMMServerImpl> ammServerProvider;

  public AmmRegistrationManagerImpl_MembersInjector(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<AMMServerImpl> ammServerProvider) {
    this.configurationProxyProvider = configurationProxyProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.ammServerProvider = ammServerProvider;
  }

  public static MembersInjector<AmmRegistrationManagerImpl> create(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<AMMServerImpl> ammServerProvider) {
    return new AmmRegistrationManagerImpl_MembersInjector(configurationProxyProvider, multimediaMessagingManagerProvider, preferencesProvider, networkReceiverProvider, messagingServiceProvider, ammServerProvider);
  }

  @Override
  public void injectMembers(AmmRegistrationManagerImpl instance) {
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    // Wrapped with DoubleCheck.lazy, so the manager is created on first use and then reused for
    // later reads.
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectMultimediaMessagingManager(instance, DoubleCheck.lazy(multimediaMessagingManagerProvider));
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    // The MessagingService is passed to an injector method rather than assigned to a field here.
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectRegisterMessagingServiceListener(instance, messagingServiceProvider.get());
    injectAmmServer(instance, ammServerProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class is in the same package as
   * AmmRegistrationManagerImpl.
   */
  public static void injectAmmServer(AmmRegistrationManagerImpl instance, AMMServerImpl ammServer) {
    instance.ammServer = ammServer;
  }
}
