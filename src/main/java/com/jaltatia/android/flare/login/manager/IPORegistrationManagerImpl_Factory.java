/*
 * Builds a fully wired IPORegistrationManagerImpl on each get(). The IP Office server and one
 * SharedPreferences are passed to the constructor. The other five dependencies are written
 * afterwards as fields, through the static helpers of
 * AbstractSdkBasedRegistrationManager_MembersInjector and
 * AbstractMessagingServiceRegistrationManager_MembersInjector. Because construction comes first,
 * the constructor runs before any of these fields is set.
 */
package com.jaltatia.android.flare.login.manager;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.IPOfficeServerImpl;
import com.jaltatia.android.flare.login.registration.AbstractMessagingServiceRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.login.registration.AbstractSdkBasedRegistrationManager_MembersInjector;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class IPORegistrationManagerImpl_Factory implements Factory<IPORegistrationManagerImpl> {
  private final Provider<IPOfficeServerImpl> ipoServerProvider;

  /**
   * Supplies the SharedPreferences given to the constructor. injectedPreferencesProvider is a
   * separate provider for the preferences field, and the two are not required to return the same
   * object.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> injectedPreferencesProvider;

  private final Provider<NetworkStatusReceiver> networkReceiverProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  public IPORegistrationManagerImpl_Factory(
      Provider<IPOfficeServerImpl> ipoServerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> injectedPreferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider) {
    this.ipoServerProvider = ipoServerProvider;
    this.preferencesProvider = preferencesProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.injectedPreferencesProvider = injectedPreferencesProvider;
    this.networkReceiverProvider = networkReceiverProvider;
    this.messagingServiceProvider = messagingServiceProvider;
  }

  /**
   * Every call builds a new object and nothing is cached here, so any reuse must come from
   * whatever wraps this factory. The configuration proxy is written first, then the four
   * messaging-service fields.
   */
  @Override
  public IPORegistrationManagerImpl get() {
    IPORegistrationManagerImpl instance =
        newInstance(ipoServerProvider.get(), preferencesProvider.get());
    AbstractSdkBasedRegistrationManager_MembersInjector.injectConfigurationProxy(
        instance, configurationProxyProvider.get());
    // The multimedia messaging manager is handed over as a Lazy, so it is requested only on the
    // first get() through this instance and reused after that.
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectMultimediaMessagingManager(
        instance, DoubleCheck.lazy(multimediaMessagingManagerProvider));
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectPreferences(
        instance, injectedPreferencesProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectNetworkReceiver(
        instance, networkReceiverProvider.get());
    AbstractMessagingServiceRegistrationManager_MembersInjector.injectRegisterMessagingServiceListener(
        instance, messagingServiceProvider.get());
    return instance;
  }

  public static IPORegistrationManagerImpl_Factory create(
      Provider<IPOfficeServerImpl> ipoServerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> injectedPreferencesProvider,
      Provider<NetworkStatusReceiver> networkReceiverProvider,
      Provider<MessagingService> messagingServiceProvider) {
    return new IPORegistrationManagerImpl_Factory(
        ipoServerProvider,
        preferencesProvider,
        configurationProxyProvider,
        multimediaMessagingManagerProvider,
        injectedPreferencesProvider,
        networkReceiverProvider,
        messagingServiceProvider);
  }

  /**
   * Performs the constructor step alone with no field injection, so a caller using it directly
   * must inject the five fields itself, for example with
   * IPORegistrationManagerImpl_MembersInjector.
   */
  public static IPORegistrationManagerImpl newInstance(
      IPOfficeServerImpl ipoServer, SharedPreferences sharedPreferences) {
    return new IPORegistrationManagerImpl(ipoServer, sharedPreferences);
  }
}
