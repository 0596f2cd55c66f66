/*
 * Injects fields into an IPORegistrationManagerImpl that already exists, setting the same five
 * fields the factory sets after construction. It holds no constructor dependencies, so the IP
 * Office server and the constructor's preferences play no part. injectMembers writes the
 * configuration proxy first, then the four fields handled by the messaging-service registration
 * manager's injector.
 */
package com.jaltatia.android.flare.login.manager;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class IPORegistrationManagerImpl_MembersInjector
    implements MembersInjector<IPORegistrationManagerImpl> {
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  /**
   * Supplies the field-level preferences; it matches injectedPreferencesProvider in the factory,
   * not the preferences passed to the constructor.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  public IPORegistrationManagerImpl_MembersInjector(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider) {
    this.configurationProxyProvider = configurationProxyProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.messagingServiceProvider = messagingServiceProvider;
  }

  /**
   * Like the constructor, this only stores providers, and nothing is fetched until injectMembers
   * runs.
   */
  public static MembersInjector<IPORegistrationManagerImpl> create(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider) {
    return new IPORegistrationManagerImpl_MembersInjector(
        configurationProxyProvider,
        multimediaMessagingManagerProvider,
        preferencesProvider,
        networkReceiverProvider,
        messagingServiceProvider);
  }

  /**
   * Each call takes a value from every provider except the multimedia messaging manager, which is
   * wrapped lazily and fetched only on the first get() through the injected Lazy. Calling this
   * twice on the same instance overwrites all five fields with new values from the providers.
   */
  @Override
  public void injectMembers(IPORegistrationManagerImpl instance) {
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(
        instance, configurationProxyProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectMultimediaMessagingManager(
        instance, DoubleCheck.lazy(multimediaMessagingManagerProvider));
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectNetworkReceiver(
        instance, networkReceiverProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectRegisterMessagingServiceListener(
        instance, messagingServiceProvider.get());
  }
}
