/*
 * Builds AmmRegistrationManagerImpl for Dagger. get calls the no-argument constructor, then fills
 * fields from six Providers. Fields declared in the two abstract registration-manager superclasses
 * go through their members injectors, and ammServer goes through this package's injector. get
 * keeps no instance of its own, so each call builds and injects a new object.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.AMMServerImpl;
import com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmmRegistrationManagerImpl_Factory implements Factory<AmmRegistrationManagerImpl> {
  /**
   * One Provider per injected dependency, held so that each get call asks for fresh values.
   */
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<AMMServerImpl> ammServerProvider;

  public AmmRegistrationManagerImpl_Factory(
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

  @Override
  public AmmRegistrationManagerImpl get() {
    // Construction comes first; every injection below writes into this already-built object.
    AmmRegistrationManagerImpl instance = newInstance();
    // The superclass fields are filled before the subclass's own ammServer.
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    // DoubleCheck.lazy delays creating the MultimediaMessagingManager until the Lazy is first
    // read, and then returns that same instance on later reads.
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectMultimediaMessagingManager(instance, DoubleCheck.lazy(multimediaMessagingManagerProvider));
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectNetworkReceiver(instance, networkReceiverProvider.get());
    // The MessagingService is handed to an injector method named for registering a listener, so it
    // is passed as a call argument rather than assigned here.
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectRegisterMessagingServiceListener(instance, messagingServiceProvider.get());
    // The only dependency declared on AmmRegistrationManagerImpl itself, so it is injected last.
    AmmRegistrationManagerImpl_MembersInjector.injectAmmServer(instance, ammServerProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the six Providers in a new factory.
   */
  public static AmmRegistrationManagerImpl_Factory create(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<AMMServerImpl> ammServerProvider) {
    return new AmmRegistrationManagerImpl_Factory(configurationProxyProvider, multimediaMessagingManagerProvider, preferencesProvider, networkReceiverProvider, messagingServiceProvider, ammServerProvider);
  }

  /**
   * Separated from get so that creating the object and injecting it are distinct steps.
   */
  public static AmmRegistrationManagerImpl newInstance() {
    return new AmmRegistrationManagerImpl();
  }
}
