/*
 * Dagger factory that builds a ZangRegistrationManagerImpl. get() first constructs through
 * newInstance with the no-argument constructor, then fills the injected fields: the SDK-based base
 * field first, then the messaging base fields, and zangServer last. get() does no caching, so each
 * call builds a new instance. The multimedia messaging manager is wrapped in DoubleCheck.lazy, so
 * it is resolved only on first use and then reused by that Lazy.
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

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per injected member, matching the member list injected in
 * ZangRegistrationManagerImpl_MembersInjector.
 */
public final class ZangRegistrationManagerImpl_Factory implements Factory<ZangRegistrationManagerImpl> {
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<ZangMessagingServerImpl> zangServerProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public ZangRegistrationManagerImpl_Factory(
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

  @Override
  public ZangRegistrationManagerImpl get() {
    // Construction comes first because the constructor takes no dependencies; every field below is
    // null until its inject call.
    ZangRegistrationManagerImpl instance = newInstance();
    // Superclass members are injected before subclass members, following the class hierarchy.
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(
        instance, configurationProxyProvider.get());
    // Passes a Lazy rather than an instance, deferring creation of the multimedia messaging
    // manager until the base class first asks for it.
    AbstractMessagingServiceRegistrationManager_MembersInjector
        .injectMultimediaMessagingManager(
            instance, DoubleCheck.lazy(multimediaMessagingManagerProvider));
    AbstractMessagingServiceRegistrationManager_MembersInjector
        .injectPreferences(instance, preferencesProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector
        .injectNetworkReceiver(instance, networkReceiverProvider.get());
    // The MessagingService instance is handed to the base injector method of this name.
    AbstractMessagingServiceRegistrationManager_MembersInjector
        .injectRegisterMessagingServiceListener(instance, messagingServiceProvider.get());
    // Reuses the members injector's static setter so both paths assign zangServer the same way.
    ZangRegistrationManagerImpl_MembersInjector.injectZangServer(instance, zangServerProvider.get());
    return instance;
  }

  /**
   * Argument order must match the constructor's, because the providers are passed through by
   * position.
   */
  public static ZangRegistrationManagerImpl_Factory create(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider,
      Provider<ZangMessagingServerImpl> zangServerProvider) {
    return new ZangRegistrationManagerImpl_Factory(
        configurationProxyProvider,
        multimediaMessagingManagerProvider,
        preferencesProvider,
        networkReceiverProvider,
        messagingServiceProvider,
        zangServerProvider);
  }

  /**
   * Returns an instance with no fields injected; callers must inject members before use.
   */
  public static ZangRegistrationManagerImpl newInstance() {
    return new ZangRegistrationManagerImpl();
  }
}
