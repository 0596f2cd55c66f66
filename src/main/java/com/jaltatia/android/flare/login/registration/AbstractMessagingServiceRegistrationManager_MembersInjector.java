/*
 * Fills the injected members of an AbstractMessagingServiceRegistrationManager from Dagger
 * providers. The constructor and create keep the five providers, and injectMembers draws from them
 * once per instance. It sets configurationProxy through the base class's injector, then this
 * class's three fields, and calls registerMessagingServiceListener last.
 */
package com.jaltatia.android.flare.login.registration;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AbstractMessagingServiceRegistrationManager_MembersInjector implements MembersInjector<AbstractMessagingServiceRegistrationManager> {
  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  public AbstractMessagingServiceRegistrationManager_MembersInjector(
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

  public static MembersInjector<AbstractMessagingServiceRegistrationManager> create(
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider) {
    return new AbstractMessagingServiceRegistrationManager_MembersInjector(configurationProxyProvider, multimediaMessagingManagerProvider, preferencesProvider, networkReceiverProvider, messagingServiceProvider);
  }

  @Override
  public void injectMembers(AbstractMessagingServiceRegistrationManager instance) {
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    // DoubleCheck.lazy wraps the provider, so no MultimediaMessagingManager is requested until the
    // first get(), as in logout's clearConversations call. Later get() calls on the same Lazy
    // return that same object.
    injectMultimediaMessagingManager(instance, DoubleCheck.lazy(multimediaMessagingManagerProvider));
    // The provider is expected to be bound under the DefaultSharedPreferences qualifier, which
    // also marks injectPreferences below.
    injectPreferences(instance, preferencesProvider.get());
    injectNetworkReceiver(instance, networkReceiverProvider.get());
    // This call runs after all the fields are set, so the listener is added to the
    // MessagingService only once networkReceiver and the other fields are in place. A callback
    // after that, such as a provider failure that reads networkReceiver.isConnected(), then finds
    // them set. Each call to injectMembers adds the listener once more.
    injectRegisterMessagingServiceListener(instance, messagingServiceProvider.get());
  }

  public static void injectMultimediaMessagingManager(
      AbstractMessagingServiceRegistrationManager instance,
      Lazy<MultimediaMessagingManager> multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(AbstractMessagingServiceRegistrationManager instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectNetworkReceiver(AbstractMessagingServiceRegistrationManager instance,
      NetworkStatusReceiver networkReceiver) {
    instance.networkReceiver = networkReceiver;
  }

  public static void injectRegisterMessagingServiceListener(
      AbstractMessagingServiceRegistrationManager instance, MessagingService messagingService) {
    instance.registerMessagingServiceListener(messagingService);
  }
}
