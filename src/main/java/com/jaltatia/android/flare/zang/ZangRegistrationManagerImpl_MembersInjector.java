/*
 * Dagger members injector that fills the injected fields of an already-constructed
 * ZangRegistrationManagerImpl. injectMembers resolves the same six providers as the factory, in
 * the same order: the SDK-based base field, the messaging base fields, then zangServer.
 * injectZangServer is static and writes the protected field directly, and
 * ZangRegistrationManagerImpl_Factory also calls it.
 */
package com.jaltatia.android.flare.zang;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.ZangMessagingServerImpl;
import com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Each injectMembers call pulls fresh values from the providers; nothing is cached here.
 */
public final class ZangRegistrationManagerImpl_MembersInjector implements MembersInjector<ZangRegistrationManagerImpl> {
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<ZangMessagingServerImpl> zangServerProvider;

  /**
   * Stores the providers without calling them.
   */
  public ZangRegistrationManagerImpl_MembersInjector(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<ZangMessagingServerImpl> zangServerProvider) {
    this.configurationProxyProvider = configurationProxyProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.messagingServiceProvider = messagingServiceProvider;
    this.zangServerProvider = zangServerProvider;
  }

  /**
   * Providers are passed by position, so their order must match the constructor's.
   */
  public static MembersInjector<ZangRegistrationManagerImpl> create(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<ZangMessagingServerImpl> zangServerProvider) {
    return new ZangRegistrationManagerImpl_MembersInjector(
        configurationProxyProvider,
        multimediaMessagingManagerProvider,
        preferencesProvider,
        networkReceiverProvider,
        messagingServiceProvider,
        zangServerProvider);
  }

  @Override
  public void injectMembers(ZangRegistrationManagerImpl instance) {
    // Base-class fields are set first, so they are in place before the subclass field is assigned.
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(
        instance, configurationProxyProvider.get());
    // A Lazy is injected, so the multimedia messaging manager is created only on first access.
    AbstractMessagingServiceRegistrationManager_MembersInjector
        .injectMultimediaMessagingManager(
            instance, DoubleCheck.lazy(multimediaMessagingManagerProvider));
    AbstractMessagingServiceRegistrationManager_MembersInjector
        .injectPreferences(instance, preferencesProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector
        .injectNetworkReceiver(instance, networkReceiverProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector
        .injectRegisterMessagingServiceListener(instance, messagingServiceProvider.get());
    // Same static setter the factory uses.
    injectZangServer(instance, zangServerProvider.get());
  }

  public static void injectZangServer(ZangRegistrationManagerImpl instance,
      ZangMessagingServerImpl zangServer) {
    // Plain field assignment; a null server from the provider is stored as is.
    instance.zangServer = zangServer;
  }
}
